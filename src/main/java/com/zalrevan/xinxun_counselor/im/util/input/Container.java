/*
 * Unchanging bundle of one chat session's activity, partner account, avatar, nickname, session
 * type and proxy. It is shared by InputPanel and every action bound to it; switching sessions
 * means passing a new Container to InputPanel.reload.
 */
package com.zalrevan.xinxun_counselor.im.util.input;

import android.app.Activity;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.zalrevan.xinxun_counselor.im.interfaceutil.ModuleProxy;

/**
 * 一个会话的上下文：界面、对方帐号、头像、昵称、会话类型和界面提供的功能
 */
public class Container {
    public final Activity activity;
    public final String account;
    public final String avatar;
    public final String nickName;
    public final SessionTypeEnum sessionType;
    /**
     * The chat screen's sending and panel callbacks, used by the actions and by the panel.
     */
    public final ModuleProxy proxy;

    public Container(Activity activity, String account, String avatar, String nickName, SessionTypeEnum sessionType, ModuleProxy proxy) {
        this.activity = activity;
        this.account = account;
        this.avatar = avatar;
        this.nickName = nickName;
        this.sessionType = sessionType;
        this.proxy = proxy;
    }
}
