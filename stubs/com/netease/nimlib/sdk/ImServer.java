// Stand-in for the IM cloud service behind the IM SDK (com.netease.nimlib): an in-process server that keeps the
// accounts, the messages of every session, unread counts and the online status of this device, and tells the
// registered observers on the main Looper.
//
// Public hooks for tests (the other side of a chat, e.g. the customer's client):
//   receive(from, message) / receiveText(from, text)  a second account sends a message to the signed-in one
//   kickByOtherDevice(account)                        the account logs in on another device; this one is kicked
//   putUser(account, name, avatar)                     sets an account's profile
//   messagesBetween(a, b)                              the P2P messages of two accounts, oldest first
//   reset()                                            forgets everything
// Incoming calls: AVChatManager.getInstance().incomingCall(from, type, extra).
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ImServer {
    private static ImServer instance;

    public static synchronized ImServer getInstance() {
        if (instance == null) {
            instance = new ImServer();
        }
        return instance;
    }

    /** 所有回调都在主线程执行 */
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public final Observers<StatusCode> statusObservers = new Observers<StatusCode>();
    public final Observers<List<IMMessage>> receiveObservers = new Observers<List<IMMessage>>();
    public final Observers<List<RecentContact>> recentObservers = new Observers<List<RecentContact>>();
    public final Observers<List<MessageReceipt>> receiptObservers = new Observers<List<MessageReceipt>>();
    public final Observers<AttachmentProgress> progressObservers = new Observers<AttachmentProgress>();

    private final Map<String, NimUserInfo> users = new HashMap<String, NimUserInfo>();
    /** 本设备登录的帐号 */
    private String account;
    private final List<IMMessage> messages = new ArrayList<IMMessage>();
    /** key: 帐号 + "\n" + 会话id */
    private final Map<String, Integer> unread = new HashMap<String, Integer>();
    private String chattingAccount = "";
    private MsgAttachmentParser parser;
    private long lastTime;

    public synchronized long now() {
        long time = System.currentTimeMillis();
        if (time <= lastTime) {
            time = lastTime + 1;
        }
        lastTime = time;
        return time;
    }

    // ---------------------------------------------------------------- accounts

    public synchronized String getAccount() {
        return account;
    }

    public synchronized int login(LoginInfo info) {
        // Any non-empty account and token are accepted here, whereas the real IM service checks
        // the token against the account and fails the login when they do not match.
        if (info == null || isEmpty(info.getAccount()) || isEmpty(info.getToken())) {
            return ResponseCode.RES_EPASSWORD;
        }
        account = info.getAccount();
        ensureUser(account);
        // Both status changes are reported at once with no network step, unlike the real SDK,
        // which passes through connecting states while it reaches the server.
        setStatus(StatusCode.LOGINING);
        setStatus(StatusCode.LOGINED);
        return ResponseCode.RES_SUCCESS;
    }

    public synchronized void logout() {
        account = null;
        chattingAccount = "";
        setStatus(StatusCode.UNLOGIN);
    }

    private void setStatus(StatusCode code) {
        statusObservers.notify(code);
    }

    public synchronized NimUserInfo getUser(String account) {
        return account == null ? null : users.get(account);
    }

    public synchronized String getName(String account) {
        NimUserInfo user = getUser(account);
        return user == null ? null : user.getName();
    }

    private void ensureUser(String account) {
        if (account != null && !users.containsKey(account)) {
            users.put(account, new NimUserInfo(account, "", ""));
        }
    }

    // ---------------------------------------------------------------- messages

    public synchronized void setParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    public synchronized void setChattingAccount(String account) {
        chattingAccount = account == null ? "" : account;
    }

    /** 本设备发出一条消息 */
    public synchronized int send(IMMessage message) {
        if (account == null) {
            return ResponseCode.RES_UNLOGIN;
        }
        if (message == null || isEmpty(message.getToAccount()) || !account.equals(message.getFromAccount())) {
            return ResponseCode.RES_EPARAM;
        }
        if (!messages.contains(message)) {
            deliver(message);
        }
        if (message.getAttachment() instanceof FileAttachment) {
            long size = ((FileAttachment) message.getAttachment()).getSize();
            // Upload progress is reported only once, already complete, instead of growing step by
            // step as a real file upload does.
            progressObservers.notify(new AttachmentProgress(message.getUuid(), size, size));
        }
        return ResponseCode.RES_SUCCESS;
    }

    /** 存下消息，记未读，并通知本设备登录的帐号 */
    public synchronized void deliver(IMMessage message) {
        String from = message.getFromAccount();
        String to = message.getToAccount();
        ensureUser(from);
        messages.add(message);
        if (message.getSessionType() == SessionTypeEnum.P2P) {
            ensureUser(to);
            boolean reading = to.equals(account) && from.equals(chattingAccount);
            if (!reading) {
                String key = to + "\n" + from;
                Integer count = unread.get(key);
                unread.put(key, count == null ? 1 : count + 1);
            }
        }
        if (account != null && (account.equals(from) || account.equals(to))) {
            if (!account.equals(from)) {
                receiveObservers.notify(Collections.singletonList(message));
            }
            recentObservers.notify(Collections.singletonList(recent(message.getSessionId(), message.getSessionType())));
        }
    }

    /** 本设备登录帐号在某个会话中的消息，旧的在前 */
    public synchronized List<IMMessage> session(String sessionId, SessionTypeEnum sessionType) {
        List<IMMessage> list = new ArrayList<IMMessage>();
        for (IMMessage message : messages) {
            if (message.getSessionType() != sessionType) {
                continue;
            }
            if (sessionType == SessionTypeEnum.P2P) {
                if (account != null && sessionId != null
                        && ((account.equals(message.getFromAccount()) && sessionId.equals(message.getToAccount()))
                        || (sessionId.equals(message.getFromAccount()) && account.equals(message.getToAccount())))) {
                    list.add(message);
                }
            } else if (sessionId != null && sessionId.equals(message.getToAccount())) {
                list.add(message);
            }
        }
        return list;
    }

    public synchronized List<IMMessage> findByUuid(List<String> uuids) {
        List<IMMessage> list = new ArrayList<IMMessage>();
        for (IMMessage message : messages) {
            if (uuids.contains(message.getUuid())) {
                list.add(message);
            }
        }
        return list;
    }

    public synchronized void delete(IMMessage message) {
        messages.remove(message);
    }

    /** 本设备登录帐号的最近会话，新的在前 */
    public synchronized List<RecentContact> recentContacts() {
        List<RecentContact> list = new ArrayList<RecentContact>();
        if (account == null) {
            return list;
        }
        Map<String, IMMessage> last = new LinkedHashMap<String, IMMessage>();
        for (IMMessage message : messages) {
            boolean mine = account.equals(message.getFromAccount()) || account.equals(message.getToAccount());
            // Team messages are listed for any signed-in account because no team membership is
            // kept here, while the real service lists only the teams the account belongs to.
            if (mine || message.getSessionType() == SessionTypeEnum.Team) {
                last.put(message.getSessionType() + "\n" + message.getSessionId(), message);
            }
        }
        for (IMMessage message : last.values()) {
            list.add(recent(message.getSessionId(), message.getSessionType()));
        }
        Collections.sort(list, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact o1, RecentContact o2) {
                return Long.compare(o2.getTime(), o1.getTime());
            }
        });
        return list;
    }

    private RecentContact recent(String sessionId, SessionTypeEnum sessionType) {
        List<IMMessage> list = session(sessionId, sessionType);
        IMMessage last = list.get(list.size() - 1);
        Integer count = unread.get(account + "\n" + sessionId);
        return new RecentContact(sessionId, sessionType, last, getName(last.getFromAccount()),
                count == null ? 0 : count, 0);
    }

    public synchronized void clearUnread(String sessionId, SessionTypeEnum sessionType) {
        Integer count = unread.remove(account + "\n" + sessionId);
        if (count != null && count > 0 && !session(sessionId, sessionType).isEmpty()) {
            recentObservers.notify(Collections.singletonList(recent(sessionId, sessionType)));
        }
    }

    /** 登录帐号读过了from发来的、不晚于time的消息 */
    public synchronized void markRead(String from, long time) {
        for (IMMessage message : session(from, SessionTypeEnum.P2P)) {
            if (from.equals(message.getFromAccount()) && message.getTime() <= time) {
                message.setRemoteRead(true);
            }
        }
    }

    // ---------------------------------------------------------------- hooks for tests and the start command

    /**
     * 帐号from把message发给message的接收方（通常是本设备登录的帐号，用MessageBuilder以它为会话id创建）。
     * 自定义附件经注册的解析器重新解析，和真的经过网络一样。
     */
    public synchronized IMMessage receive(String from, IMMessage message) {
        if (isEmpty(message.getToAccount())) {
            throw new IllegalStateException("message has no receiver (nobody signed in?)");
        }
        message.setFromAccount(from);
        message.setTime(now());
        if (message.getMsgType() == MsgTypeEnum.custom && parser != null && message.getAttachment() != null) {
            message.setAttachment(parser.parse(message.getAttachment().toJson(true)));
        }
        deliver(message);
        return message;
    }

    /** 帐号from给本设备登录的帐号发一条文字消息 */
    public synchronized IMMessage receiveText(String from, String text) {
        return receive(from, MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, text));
    }

    /** account在另一台设备登录：本设备若登录着它，就被踢下线 */
    public synchronized boolean kickByOtherDevice(String account) {
        if (account == null || !account.equals(this.account)) {
            return false;
        }
        this.account = null;
        setStatus(StatusCode.KICKOUT);
        return true;
    }

    public synchronized void putUser(String account, String name, String avatar) {
        users.put(account, new NimUserInfo(account, name, avatar));
    }

    public synchronized List<IMMessage> messagesBetween(String a, String b) {
        List<IMMessage> list = new ArrayList<IMMessage>();
        for (IMMessage message : messages) {
            if (message.getSessionType() == SessionTypeEnum.P2P
                    && ((a.equals(message.getFromAccount()) && b.equals(message.getToAccount()))
                    || (b.equals(message.getFromAccount()) && a.equals(message.getToAccount())))) {
                list.add(message);
            }
        }
        return list;
    }

    public void reset() {
        synchronized (this) {
            clear();
        }
        AVChatManager.getInstance().reset();
    }

    private void clear() {
        users.clear();
        messages.clear();
        unread.clear();
        account = null;
        chattingAccount = "";
        statusObservers.clear();
        receiveObservers.clear();
        recentObservers.clear();
        receiptObservers.clear();
        progressObservers.clear();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
