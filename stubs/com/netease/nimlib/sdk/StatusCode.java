// Stand-in for the IM SDK's (com.netease.nimlib) online status of the signed-in account.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN,
    LOGINING,
    LOGINED,
    /** 被其他端的登录踢掉 */
    KICKOUT;

    /** 这些状态下SDK不会自动重新登录，需要用户处理 */
    public boolean wontAutoLogin() {
        return this == KICKOUT;
    }
}
