/*
 * Input panel action that opens AVChatActivity to call the session's account, as a voice or video
 * call depending on the type it is given.
 */
package com.zalrevan.xinxun_counselor.im.session.actions;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.zalrevan.xinxun_counselor.im.activity.avchat.AVChatActivity;

/**
 * 向对方发起语音或视频通话
 */
public class AVChatAction extends BaseAction {
    private final AVChatType avChatType;
    private final String account;

    public AVChatAction(AVChatType avChatType, String account) {
        // VIDEO gets the video call title; any other type gets the voice call title.
        super(avChatType == AVChatType.VIDEO ? "视频通话" : "语音通话");
        this.avChatType = avChatType;
        this.account = account;
    }

    @Override
    public void onClick() {
        // Reads the activity, avatar and nickname from the container, so setContainer must run
        // before a click. The call type is passed as its integer value.
        AVChatActivity.start(getActivity(), account, getContainer().avatar, getContainer().nickName,
                avChatType.getValue(), AVChatActivity.FROM_INTERNAL);
    }
}
