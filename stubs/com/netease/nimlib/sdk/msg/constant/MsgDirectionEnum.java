// Stand-in for the IM SDK's (com.netease.nimlib) message direction, seen from the signed-in account.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    /** 发出去的消息 */
    Out,
    /** 接收到的消息 */
    In
}
