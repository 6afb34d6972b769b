// Stand-in for the IM SDK's (com.netease.nimlib) outcome of a finished call.
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatRecordState {
    /** 接通过 */
    Success,
    /** 未接通 */
    Missed
}
