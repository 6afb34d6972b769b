/*
 * A lazily created single holder of one busy flag, which the call screen sets when it opens and
 * clears when it closes or is destroyed.
 */
package com.zalrevan.xinxun_counselor.im.activity.avchat.avchatutil;

/**
 * 音视频通话状态：是否正在通话中（全局共享一份）
 */
public class AVChatProfile {

    private static AVChatProfile instance;

    private boolean isAVChatting = false;

    public static AVChatProfile getInstance() {
        if (instance == null) {
            instance = new AVChatProfile();
        }
        return instance;
    }

    public void setAVChatting(boolean chatting) {
        isAVChatting = chatting;
    }
}
