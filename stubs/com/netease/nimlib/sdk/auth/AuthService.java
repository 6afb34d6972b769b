// Stand-in for the IM SDK's (com.netease.nimlib) AuthService: logs this device in and out of the in-process IM service.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.ImServer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.ResultFuture;

public class AuthService {
    /** 帐号和token都不能为空，否则回调onFailed(302) */
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        int code = ImServer.getInstance().login(info);
        if (code != ResponseCode.RES_SUCCESS) {
            return ResultFuture.failed(code);
        }
        return ResultFuture.success(info);
    }

    public void logout() {
        ImServer.getInstance().logout();
    }
}
