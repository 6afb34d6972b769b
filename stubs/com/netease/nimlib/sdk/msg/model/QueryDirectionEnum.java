// Stand-in for the IM SDK's (com.netease.nimlib) history query direction from an anchor message.
package com.netease.nimlib.sdk.msg.model;

public enum QueryDirectionEnum {
    /** 查询比锚点时间更早的消息 */
    QUERY_OLD,
    /** 查询比锚点时间更晚的消息 */
    QUERY_NEW
}
