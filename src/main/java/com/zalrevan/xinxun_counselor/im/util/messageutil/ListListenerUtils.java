/*
 * Thin wrappers over the NIM MsgService for message history: reading a local page around an
 * anchor, deleting one message or a whole session's history, and pulling roaming history from the
 * server. No state is kept between calls; each method fetches the service from NIMClient on every
 * call.
 */
package com.zalrevan.xinxun_counselor.im.util.messageutil;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.List;

/**
 * 描述： 监听List
 */

public class ListListenerUtils {

    //加载历史记录
    public void getHistory(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {

        // Reads local messages next to anchor in the given direction, at most limit of them, with
        // asc setting the order of the returned list.
        NIMClient.getService(MsgService.class)
                .queryMessageListEx(anchor, direction, limit, asc)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> messages, Throwable exception) {

                    }
                });
    }

    //删除单条消息
    public void deleteMessage(IMMessage message) {


        // Removes just the given message from local history; the rest of its session stays.
        NIMClient.getService(MsgService.class).deleteChattingHistory(message);
    }

    //清空聊天记录
    public void deleteAllMessage(String contactId, SessionTypeEnum sessionType) {

        NIMClient.getService(MsgService.class).clearChattingHistory(contactId, sessionType);
    }

    public void addHistoryListener() {

    }

    /**
     * 漫游消息的翻页查询
     *
     * @param anchor    锚点消息
     * @param toTime    结束时间点
     * @param limit     查询消息的条数上限
     * @param direction 查询方向
     * @param persist   是否保存到本地
     */
    public void getPullHistory(IMMessage anchor, long toTime, int limit, QueryDirectionEnum direction, boolean persist){
        // This form adds an end time and a direction to the pull; the shorter overload below takes
        // only anchor, limit and persist.
        NIMClient.getService(MsgService.class).pullMessageHistoryEx(anchor,toTime, limit,direction, persist);
    }

    /**
     * 漫游消息的翻页查询
     *
     * @param anchor  锚点消息
     * @param limit   查询消息的条数上限
     * @param persist 是否保存到本地
     */
    public void getPullHistory(IMMessage anchor,  int limit, boolean persist){
        NIMClient.getService(MsgService.class).pullMessageHistory(anchor, limit, persist);
    }
}
