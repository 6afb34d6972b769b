// Stand-in for the IM SDK's (com.netease.nimlib) session types.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    None,
    /** 单聊 */
    P2P,
    /** 群聊 */
    Team
}
