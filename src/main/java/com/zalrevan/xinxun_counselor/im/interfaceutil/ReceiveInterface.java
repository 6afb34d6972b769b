package com.zalrevan.xinxun_counselor.im.interfaceutil;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * 当前界面接收IM的刷新：聊天消息列表和最近联系人列表
 */
public interface ReceiveInterface {
    /** 当前会话的消息有变化，messages为整个列表 */
    void hasNewItem(List<IMMessage> messages);

    /** 最近联系人有变化，recents为排好序的整个列表 */
    void updateHistoryItem(List<RecentContact> recents);
}
