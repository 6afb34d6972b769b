// Stand-in for the IM SDK's (com.netease.nimlib) RecentContact: one session of the signed-in account with its latest
// message and unread count, as the in-process IM service saw it when it was made.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

/**
 * A class built from a message in this stub, whereas in the SDK RecentContact is an interface.
 */
public class RecentContact implements Serializable {
    private final String contactId;
    private final SessionTypeEnum sessionType;
    private final String recentMessageId;
    private final String fromAccount;
    private final String fromNick;
    private final MsgTypeEnum msgType;
    private final String content;
    private final MsgAttachment attachment;
    private final long time;
    private final int unreadCount;
    /**
     * Fixed at construction in this stub, while the SDK's recent contact also has setTag to change
     * it.
     */
    private final long tag;

    public RecentContact(String contactId, SessionTypeEnum sessionType, IMMessage last, String fromNick,
                         int unreadCount, long tag) {
        this.contactId = contactId;
        this.sessionType = sessionType;
        this.recentMessageId = last.getUuid();
        this.fromAccount = last.getFromAccount();
        this.fromNick = fromNick;
        this.msgType = last.getMsgType();
        this.content = last.getContent();
        this.attachment = last.getAttachment();
        this.time = last.getTime();
        this.unreadCount = unreadCount;
        this.tag = tag;
    }

    public String getContactId() {
        return contactId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public String getRecentMessageId() {
        return recentMessageId;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public String getFromNick() {
        return fromNick;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public String getContent() {
        return content;
    }

    public MsgAttachment getAttachment() {
        return attachment;
    }

    public long getTime() {
        return time;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public long getTag() {
        return tag;
    }

    @Override
    public String toString() {
        return "RecentContact{" + contactId + ", unread=" + unreadCount + ", " + msgType + "}";
    }
}
