// Stand-in for the IM SDK's (com.netease.nimlib) IMMessage: one message of the in-process IM service. Session id and
// direction are read from the signed-in account's side.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.ImServer;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.Map;
import java.util.UUID;

/**
 * A class with a public constructor in this stub, whereas in the SDK IMMessage is an interface and
 * messages are made through MessageBuilder.
 */
public class IMMessage implements Serializable {
    private final String uuid;
    private String fromAccount;
    /** 单聊时是接收方帐号，群聊时是群id */
    private final String toAccount;
    private final SessionTypeEnum sessionType;
    private final MsgTypeEnum msgType;
    private final String content;
    private MsgAttachment attachment;
    private Map<String, Object> remoteExtension;
    private long time;
    private boolean remoteRead;

    public IMMessage(String fromAccount, String toAccount, SessionTypeEnum sessionType, MsgTypeEnum msgType,
                     String content, MsgAttachment attachment, long time) {
        this.uuid = UUID.randomUUID().toString();
        this.fromAccount = fromAccount;
        this.toAccount = toAccount;
        this.sessionType = sessionType;
        this.msgType = msgType;
        this.content = content;
        this.attachment = attachment;
        this.time = time;
    }

    public String getUuid() {
        return uuid;
    }

    /** 单聊时是对方帐号 */
    public String getSessionId() {
        String me = ImServer.getInstance().getAccount();
        if (sessionType != SessionTypeEnum.P2P || fromAccount == null || fromAccount.equals(me)) {
            return toAccount;
        }
        return fromAccount;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getToAccount() {
        return toAccount;
    }

    public MsgDirectionEnum getDirect() {
        String me = ImServer.getInstance().getAccount();
        return fromAccount != null && fromAccount.equals(me) ? MsgDirectionEnum.Out : MsgDirectionEnum.In;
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

    public void setAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
    }

    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /** 发出的消息是否已被对方读过 */
    public boolean isRemoteRead() {
        return remoteRead;
    }

    public void setRemoteRead(boolean remoteRead) {
        this.remoteRead = remoteRead;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IMMessage && uuid.equals(((IMMessage) o).uuid);
    }

    @Override
    public int hashCode() {
        return uuid.hashCode();
    }
}
