// Stand-in for the IM SDK's (com.netease.nimlib) MsgService: sends and stores messages, answers history and
// recent-contact queries of the signed-in account on the in-process IM service.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.ImServer;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.ResultFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This stub is a class that callers construct, whereas in the SDK MsgService is an interface that
 * the SDK hands out.
 */
public class MsgService {
    /** 没有正在聊天的会话 */
    public static final String MSG_CHATTING_ACCOUNT_NONE = "";

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        ImServer.getInstance().setParser(parser);
    }

    /**
     * resend is ignored and the result is settled before the call returns, whereas the SDK sends
     * over the network and completes the future later.
     */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        int code = ImServer.getInstance().send(message);
        return code == ResponseCode.RES_SUCCESS ? ResultFuture.<Void>success(null) : ResultFuture.<Void>failed(code);
    }

    public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        return ImServer.getInstance().findByUuid(uuids);
    }

    /** 从锚点往前取更早的消息，新的在前 */
    public InvocationFuture<List<IMMessage>> pullMessageHistory(IMMessage anchor, int limit, boolean persist) {
        return ResultFuture.success(page(anchor, QueryDirectionEnum.QUERY_OLD, 0, limit, false));
    }

    /** toTime为0时不限时间 */
    public InvocationFuture<List<IMMessage>> pullMessageHistoryEx(IMMessage anchor, long toTime, int limit,
                                                                  QueryDirectionEnum direction, boolean persist) {
        return ResultFuture.success(page(anchor, direction, toTime, limit, direction == QueryDirectionEnum.QUERY_NEW));
    }

    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction,
                                                                int limit, boolean asc) {
        return ResultFuture.success(page(anchor, direction, 0, limit, asc));
    }

    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return ResultFuture.success(ImServer.getInstance().recentContacts());
    }

    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        ImServer.getInstance().clearUnread(account, sessionType);
    }

    /**
     * sessionType is ignored and only the account is kept in this stub, while the SDK takes both
     * to identify the chatting session.
     */
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        ImServer.getInstance().setChattingAccount(account);
    }

    /** 告诉对方：他发来的、不晚于message的消息都已读 */
    public void sendMessageReceipt(String account, IMMessage message) {
        ImServer.getInstance().markRead(account, message.getTime());
    }

    public void deleteChattingHistory(IMMessage message) {
        ImServer.getInstance().delete(message);
    }

    public void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        for (IMMessage message : ImServer.getInstance().session(account, sessionType)) {
            ImServer.getInstance().delete(message);
        }
    }

    /**
     * 锚点所在会话里锚点之前(QUERY_OLD)或之后(QUERY_NEW)最靠近锚点的limit条，asc为true时旧的在前。
     * 锚点时间为0并向前查时从最新一条开始；bound不为0时是另一端的时间界限。
     */
    private List<IMMessage> page(IMMessage anchor, QueryDirectionEnum direction, long bound, int limit, boolean asc) {
        List<IMMessage> all = ImServer.getInstance().session(anchor.getSessionId(), anchor.getSessionType());
        long anchorTime = anchor.getTime();
        List<IMMessage> found = new ArrayList<IMMessage>();
        for (IMMessage message : all) {
            if (message.equals(anchor)) {
                continue;
            }
            long time = message.getTime();
            if (direction == QueryDirectionEnum.QUERY_OLD) {
                if ((anchorTime == 0 || time < anchorTime) && time >= bound) {
                    found.add(message);
                }
            } else if (time > anchorTime && (bound == 0 || time <= bound)) {
                found.add(message);
            }
        }
        if (found.size() > limit) {
            found = direction == QueryDirectionEnum.QUERY_OLD
                    ? new ArrayList<IMMessage>(found.subList(found.size() - limit, found.size()))
                    : new ArrayList<IMMessage>(found.subList(0, limit));
        }
        if (!asc) {
            Collections.reverse(found);
        }
        return found;
    }
}
