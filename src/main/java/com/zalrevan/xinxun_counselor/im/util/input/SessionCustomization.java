/*
 * Holds per-session chat screen settings: a sticker-button flag, extra actions, and two hooks that
 * subclasses can override, whose defaults build nothing and ignore page results.
 */
package com.zalrevan.xinxun_counselor.im.util.input;

import android.app.Activity;
import android.content.Intent;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.zalrevan.xinxun_counselor.im.session.actions.BaseAction;

import java.util.ArrayList;

/**
 * 会话界面的定制：是否有贴图、贴图消息的附件、额外的操作
 */
public class SessionCustomization {
    /** 是否显示贴图按钮 */
    public boolean withSticker;

    /** 加在内置操作后面的操作，可以为null */
    public ArrayList<BaseAction> actions;

    /** 选中的贴图做成的附件，返回null时不发送 */
    public MsgAttachment createStickerAttachment(String category, String item) {
        // The base returns null, so unless a subclass overrides this, a picked sticker yields no
        // message.
        return null;
    }

    /** 不属于任何操作的页面返回结果 */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
