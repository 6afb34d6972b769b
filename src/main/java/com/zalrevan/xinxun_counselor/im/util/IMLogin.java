/*
 * Logs the current user into the NIM chat server with an account and token, and reports the result
 * to the caller's Handler. One instance is created lazily by getInstence. The sticker manager is
 * initialized before the login request is sent. On success, the logged-in user's real name, avatar
 * and gender go into FriendDataUtil and the handler receives what=2. Failure and exception both
 * send what=99 with a text message in obj.
 */
package com.zalrevan.xinxun_counselor.im.util;

import android.os.Handler;
import android.os.Message;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.im.friend.FriendDataUtil;
import com.zalrevan.xinxun_counselor.im.session.emoji.StickerManager;
import com.zalrevan.xinxun_counselor.utils.currency.MyLog;

public class IMLogin {//登陆聊天服务器
    static IMLogin instence;

    public static IMLogin getInstence() {
        if (instence == null) {
            instence = new IMLogin();
        }
        return instence;
    }

    public void login(String account, String token, final Handler handler) {
        MyLog.I(MyApp.getLog() + "开始登录聊天服务器！");
        StickerManager.getInstance().init();
        // 登录
        LoginInfo info = new LoginInfo(account, token);
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        MyLog.I(MyApp.getLog() + " 登录聊天服务器success！");
                        // A sex value of 0 maps to "男" (male) and any other value to "女" (female).
                        FriendDataUtil.getIntence().setMyUser(MyApp.getApp().userInfo.getRealname(), MyApp.getApp().userInfo.getAvatar(), MyApp.getApp().userInfo.getSex() == 0 ? "男" : "女");
                        System.out.println("onSuccess");
                        handler.sendEmptyMessage(2);
                    }

                    @Override
                    public void onFailed(int code) {
                        MyLog.I(MyApp.getLog() + " 登录服务器失败！");
                        System.out.println("onFailed   " + code);
                        Message message = new Message();
                        message.what = 99;
                        // The SDK's failure code is appended to the message text so the receiver
                        // can display it.
                        message.obj = "登录服务器失败: " + code;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        MyLog.I(MyApp.getLog() + " 登录服务器失败：" + exception.getMessage());
                        System.out.println("onException   " + exception.getMessage());
                        Message message = new Message();
                        message.what = 99;
                        // The exception detail goes only to the logs, and the handler receives
                        // this fixed text.
                        message.obj = "无效输入";
                        handler.sendMessage(message);
                    }
                };
        // The callback fires only when the SDK finishes the request, so the handler passed in must
        // stay valid until then.
        NIMClient.getService(AuthService.class).login(info).setCallback(callback);
    }

}
