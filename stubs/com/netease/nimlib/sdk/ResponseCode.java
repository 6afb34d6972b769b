// Stand-in for the IM SDK's (com.netease.nimlib) response codes used by the in-process IM service.
package com.netease.nimlib.sdk;

public interface ResponseCode {
    int RES_SUCCESS = 200;
    /** 帐号或密码错误 */
    int RES_EPASSWORD = 302;
    /** 未登录 */
    int RES_UNLOGIN = 403;
    /** 参数错误 */
    int RES_EPARAM = 414;
    int RES_EXCEPTION = 1000;
}
