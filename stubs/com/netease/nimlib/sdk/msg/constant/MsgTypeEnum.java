// Stand-in for the IM SDK's (com.netease.nimlib) message types, each with the tip shown for it.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    undef("未知消息"),
    text(""),
    image("[图片]"),
    audio("[语音]"),
    video("[视频]"),
    location("[位置]"),
    file("[文件]"),
    avchat("[音视频通话]"),
    notification("[通知消息]"),
    tip("[提醒消息]"),
    custom("[自定义消息]");

    private final String sendMessageTip;

    MsgTypeEnum(String sendMessageTip) {
        this.sendMessageTip = sendMessageTip;
    }

    public String getSendMessageTip() {
        return sendMessageTip;
    }
}
