/*
 * Holds the message list of the one P2P conversation currently open and keeps it in step with the
 * NIM SDK, handing the list to MyApp.app.activity.hasNewItem whenever it changes. The expected
 * order is getIntence, then inIt to create the list and register observers, then a setUserInfo
 * overload, which sets the peer and adapter and starts the first server pull; addMoreLast and
 * addMoreHistory page through local history afterwards, and destroy unregisters everything. All
 * queries share one callback and the fields direction, remote and anchor, so a result is handled
 * by whatever direction is set when it arrives.
 */
package com.zalrevan.xinxun_counselor.im.util.messageutil;

import android.text.TextUtils;
import android.widget.Toast;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.im.adapter.MessageAdapter;
import com.zalrevan.xinxun_counselor.utils.currency.MyLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Describe:接收到的消息，但是监听刷新adapter
 */
public class ReceiveMessageUtil {
    /**
     * Page size for both server pulls and local queries; a page shorter than this is taken as the
     * end of history.
     */
    private static final int LOAD_MESSAGE_COUNT = 20;

    private static Comparator<IMMessage> comp = new Comparator<IMMessage>() {
        @Override
        public int compare(IMMessage o1, IMMessage o2) {
            // Oldest first: times 100 and 200 give -100, so the earlier message sorts before the
            // later one.
            long time = o1.getTime() - o2.getTime();
            return time == 0 ? 0 : (time < 0 ? -1 : 1);
        }
    };

    /**
     * Set by each request before its anchor is computed; the shared callback reads it when a
     * result arrives.
     */
    private QueryDirectionEnum direction = null;
    private List<IMMessage> list;
    private MessageAdapter adapter;
    /**
     * Last message used as a query anchor; reused when the list is empty, and compared against
     * single-message results to skip a repeat.
     */
    private IMMessage anchor;
    /**
     * True while a server pull is outstanding; server pages are reversed before being added, local
     * pages are not.
     */
    boolean remote = false;


    private RequestCallback<List<IMMessage>> callback = new RequestCallbackWrapper<List<IMMessage>>() {
        @Override
        public void onResult(int code, List<IMMessage> imMessages, Throwable throwable) {
            // Results with an error code, an exception or a null list are dropped without changing
            // any field.
            if (code == ResponseCode.RES_SUCCESS && throwable == null && imMessages != null) {
                //往上加载更早的消息
                if (direction == QueryDirectionEnum.QUERY_OLD) {
                    onAnchorContextMessageLoadedOld(imMessages);
                } else if (direction == QueryDirectionEnum.QUERY_NEW) {
                    // A full page may have more behind it, so it is appended without telling the
                    // UI and the next local page is requested from the new last message. Example:
                    // 45 newer messages arrive as 20, 20 and 5, and only the 5-message page
                    // triggers hasNewItem.
                    if (imMessages.size() >= LOAD_MESSAGE_COUNT) {
                        onAnchorContextMessageLoaded(imMessages, false);
                        getHistory(QueryDirectionEnum.QUERY_NEW, true);
                    } else {
                        onAnchorContextMessageLoaded(imMessages, true);
                    }
                }
                remote = false;
            }
        }
    };

    static ReceiveMessageUtil intence;

    /**
     * Created on the first call. destroy clears it so that a fresh instance is built.
     */
    public static ReceiveMessageUtil getIntence() {
        if (intence == null) {
            intence = new ReceiveMessageUtil();
        }
        return intence;
    }

    //初始化消息集合
    public void inIt() {
        // list must exist before any setUserInfo call, because the first pull computes its anchor
        // from list.size().
        list = new ArrayList<>();
        addMessageObserver();
        addReceiptObserver();
        addProgressObserver();
        registerObservers(true);
    }

    //获取需要的参数
    String nickName;
    SessionTypeEnum sessionType;
    String mAccount;
    String toAccount;

    //第一次进入的时候设置先设置
    public void setUserInfo(RecentContact item, MessageAdapter adapter,String toAccount) {
        // A null contact returns with no field changed and no load started.
        if (item == null)
            return;
        this.adapter = adapter;
        this.toAccount = toAccount;
        nickName = item.getFromNick();
        sessionType = item.getSessionType();
        // mAccount is the logged-in account from MyApp's userInfo, while toAccount is the peer
        // passed in by the caller.
        mAccount = MyApp.getApp().userInfo.getAccid();
        loadFromRemote(QueryDirectionEnum.QUERY_NEW, false);
    }
    //第一次进入的时候设置先设置
    public void setUserInfo(RecentContact item, MessageAdapter adapter) {
        if (item == null)
            return;
        this.adapter = adapter;
        this.toAccount = item.getContactId();
        nickName = item.getFromNick();
        sessionType = item.getSessionType();
        mAccount = MyApp.getApp().userInfo.getAccid();
        loadFromRemote(QueryDirectionEnum.QUERY_NEW, false);
    }

    /**
     * 设置查询过程中必要的参数，所有条件设置完毕之后调用loadFromRemote
     */
    public void setUserInfo(String contactId, String fromNick, SessionTypeEnum sessionType, MessageAdapter adapter) {
        this.adapter = adapter;
        this.toAccount = contactId;
        nickName = fromNick;
        this.sessionType = sessionType;
        mAccount = MyApp.getApp().userInfo.getAccid();
        // The pull starts here immediately, so inIt must already have run.
        loadFromRemote(QueryDirectionEnum.QUERY_NEW, false);
    }


    //刷新最后一条新的信息
    public void addMoreLast() {
        //查询最新的20条消息
        getHistory(QueryDirectionEnum.QUERY_NEW, true);
    }

    //加载更多历史纪录
    public void addMoreHistory() {
        // Pages older messages from local storage, anchored at the current first message; they are
        // prepended.
        getHistory(QueryDirectionEnum.QUERY_OLD, true);
    }

    // process for remote
    private void loadFromRemote(QueryDirectionEnum directionEnum, boolean asc) {
        remote = true;
        // direction is set before anchor() is evaluated on the next call, since anchor() picks the
        // first or last message by it.
        direction = directionEnum;

        NIMClient.getService(MsgService.class)
                .pullMessageHistory(anchor(), LOAD_MESSAGE_COUNT, asc)
                .setCallback(callback);
    }

    //加载本地历史消息
    private void getHistory(QueryDirectionEnum directionEnum, boolean asc) {
        // Clearing remote keeps local pages from being reversed.
        remote = false;
        direction = directionEnum;
        NIMClient.getService(MsgService.class)
                .queryMessageListEx(anchor(), direction, LOAD_MESSAGE_COUNT, asc)
                .setCallback(callback);
    }

    //查询的条件（向上还是向下）
    private IMMessage anchor() {
        if (list.size() == 0) {
            // An empty message for toAccount with time 0 is used when there are no messages and no
            // earlier anchor.
            return anchor == null ? MessageBuilder.createEmptyMessage(toAccount, sessionType, 0) : anchor;
        } else {
            IMMessage msg;
            int index;
            if (direction == QueryDirectionEnum.QUERY_NEW) {
                // QUERY_NEW anchors on the newest message at the end, any other direction on the
                // oldest at index 0; with three messages, QUERY_NEW picks index 2.
                index = list.size() - 1;
            } else {
                index = 0;
            }
            msg = list.get(index);
            anchor = list.get(index);
            return msg;
        }
    }

    // 加载聊天历史记录
    /**
     * 如果只查询到一条消息，且就是锚点消息或列表最后一条，就不添加
     */
    private void onAnchorContextMessageLoaded(List<IMMessage> messages, boolean isEnd) {
        if (messages != null) {
            // Counted before filtering, so a single result skipped below still counts as 1 toward
            // the end-of-history toast.
            int loadCount = messages.size();
            if (remote) {
                Collections.reverse(messages);
            }

            if (messages.size() == 1
                    && list != null
                    && list.size() > 0) {
                // Example: the list ends with message X and the query anchored on X returns only
                // X; isLast is true and nothing is added.
                boolean isAnchor = (anchor != null
                        && anchor.getUuid().equals(messages.get(0).getUuid()));

                IMMessage message = list.get(list.size() - 1);
                boolean isLast = message.getUuid().equals(messages.get(0).getUuid());

                if (!isAnchor && !isLast) {
                    list.addAll(messages);
                }
            } else {
                list.addAll(messages);
            }

            // Only the last page of a chain refreshes the UI; full pages before it are appended
            // silently.
            if (isEnd) {
                MyApp.app.activity.hasNewItem(list);
            }

            NIMClient.getService(MsgService.class).clearUnreadCount(toAccount, sessionType);

            // Read markers are recomputed from this page only, not the whole list.
            updateReceipt(messages);
            if (loadCount < LOAD_MESSAGE_COUNT) {
                Toast.makeText(MyApp.app.activity, "没有更多消息了！",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 添加在顶部
     */
    private void onAnchorContextMessageLoadedOld(List<IMMessage> messages) {
        if (messages != null) {

            if (remote) {
                Collections.reverse(messages);
            }
            // Prepended without the single-message repeat check used for newer pages, and the UI
            // is refreshed on every page, short or full.
            list.addAll(0, messages);
            MyApp.app.activity.hasNewItem(list);

            NIMClient.getService(MsgService.class).clearUnreadCount(toAccount, sessionType);
        }
    }

    //注冊監聽
    private void registerObservers(boolean register) {
        // true adds and false removes all three observers, so inIt must have built them first.
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(incomingMessageObserver, register);
        service.observeMessageReceipt(messageReceiptObserver, register);
        service.observeAttachmentProgress(attachmentProgressObserver, register);
    }

    //接收消息的監聽
    Observer<List<IMMessage>> incomingMessageObserver;

    //添加接收消息的監聽
    private void addMessageObserver() {
        incomingMessageObserver = new Observer<List<IMMessage>>() {
            @Override
            public void onEvent(List<IMMessage> imMessages) {
                if (imMessages == null || imMessages.isEmpty()) {
                    return;
                }

                boolean needRefresh = false;
                List<IMMessage> addedListItems = new ArrayList<>(imMessages.size());
                for (IMMessage msg : imMessages) {
                    // Messages of any other peer, and all non-P2P messages, are skipped.
                    if (!isMyMessage(msg)) {
                        continue;
                    }
                    /**
                     * 判断重复消息
                     */
                    if (list.contains(msg)) {
                        continue;
                    }
                    MyLog.I(MyApp.getLog() + "  getMsgType:" + msg.getMsgType());
                    MyLog.I(MyApp.getLog() + "  getMsgType:" + msg.getMsgType().getSendMessageTip());
                    list.add(msg);
                    addedListItems.add(msg);

                    if (addedListItems.size() > 0) {
                        needRefresh = true;
                    }
                }
                if (needRefresh) {
                    // The whole list is re-sorted by time after appending, so a message older than
                    // the current tail lands in place.
                    sortMessages(list);
                    MyApp.app.activity.hasNewItem(list);
                }

                // Runs for every non-empty batch, even when nothing was added for this
                // conversation.
                sendReceipt(); // 发送已读回执
            }
        };

    }

    //**** 消息已读回執*************************************************************************************************************************//

    //消息被看过监听者
    private Observer<List<MessageReceipt>> messageReceiptObserver;
    //附件上传进度监听者
    Observer<AttachmentProgress> attachmentProgressObserver;

    //判断消息是否属于当前单聊会话
    public boolean isMyMessage(IMMessage message) {
        // Before setUserInfo, toAccount is null and no message matches.
        return message.getSessionType() == SessionTypeEnum.P2P && message.getSessionId() != null
                && message.getSessionId().equals(toAccount);
    }

    //发送已看回执（P2P）
    public void sendReceipt() {
        if (toAccount == null || sessionType != SessionTypeEnum.P2P) {
            return;
        }
        IMMessage lastMsg = getLastReceivedMessage();
        // lastMsg is null when no received message qualifies, the check then fails, and no receipt
        // is sent.
        if (sendReceiptCheck(lastMsg)) {
            // 发送已读回执
            NIMClient.getService(MsgService.class).sendMessageReceipt(toAccount, lastMsg);
        }
    }

    //获取最后一条收到消息
    private IMMessage getLastReceivedMessage() {
        IMMessage lastMsg = null;
        int index = list.size() - 1;
        // Scans from the newest end and stops at the first incoming message that is not a tip or
        // notification. Example: [in A, out B, tip C] returns A.
        for (int i = index; i >= 0; i--) {
            IMMessage msg = list.get(i);
            if (sendReceiptCheck(msg)) {
                lastMsg = msg;
                break;
            }
        }
        return lastMsg;
    }

    // 收到的消息，且不是提示或通知消息，才发送已读回执
    private boolean sendReceiptCheck(IMMessage msg) {
        return msg != null
                && msg.getDirect() == MsgDirectionEnum.In
                && msg.getMsgType() != MsgTypeEnum.tip
                && msg.getMsgType() != MsgTypeEnum.notification;
    }

    //消息被看過了
    public void receiveReceipt() {
        updateReceipt(list);
        refreshMessageList();
    }

    public void updateReceipt(List<IMMessage> messages) {

        // Only the newest outgoing P2P message the peer has read passes its uuid to the adapter.
        // Example: [out A read, out B read, out C unread] passes B; an empty list changes nothing.
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (receiveReceiptCheck(messages.get(i))) {
                adapter.setUuid(messages.get(i).getUuid());
                break;
            }
        }
    }

    // 判断是否应该更新已读标签
    private boolean receiveReceiptCheck(IMMessage msg) {
        return msg != null
                && msg.getSessionType() == SessionTypeEnum.P2P
                && msg.getDirect() == MsgDirectionEnum.Out &&
                msg.getMsgType() != MsgTypeEnum.tip
                && msg.getMsgType() != MsgTypeEnum.notification
                && msg.isRemoteRead();
    }

    // 刷新消息列表
    public void refreshMessageList() {
        // Posted through runOnUiThread of MyApp.app.activity, so callers on any thread can use it.
        MyApp.app.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyApp.app.activity.hasNewItem(list);
            }
        });
    }

    // 创建消息已读回执观察者
    private void addReceiptObserver() {
        messageReceiptObserver = new Observer<List<MessageReceipt>>() {
            @Override
            public void onEvent(List<MessageReceipt> messageReceipts) {
                // The receipts themselves are not inspected; any receipt event recomputes the
                // marker over the whole list.
                receiveReceipt();
            }
        };

    }

    // 创建附件上传进度观察者
    private void addProgressObserver() {
        attachmentProgressObserver = new Observer<AttachmentProgress>() {
            @Override
            public void onEvent(AttachmentProgress progress) {
                onAttachmentProgressChange(progress);
            }
        };
    }


    // 更新附件上传进度
    private void onAttachmentProgressChange(AttachmentProgress progress) {
        // Progress for a message not in this list gives -1 and is ignored.
        int index = getItemIndex(progress.getUuid());
        if (index >= 0 && index < list.size()) {
            IMMessage item = list.get(index);
            // Fraction of the upload done: 512 of 2048 bytes gives 0.25. Because of the float
            // cast, a total of 0 yields NaN or Infinity rather than an exception.
            float value = (float) progress.getTransferred() / progress.getTotal();
            adapter.putProgress(item, value);
            MyApp.app.activity.hasNewItem(list);
        }
    }

    private int getItemIndex(String uuid) {
        for (int i = 0; i < list.size(); i++) {
            IMMessage item = list.get(i);
            // TextUtils.equals treats two nulls as equal and does not throw on a null uuid.
            if (TextUtils.equals(item.getUuid(), uuid)) {
                return i;
            }
        }
        return -1;
    }

    private void sortMessages(List<IMMessage> list) {
        if (list.size() == 0) return;
        Collections.sort(list, comp);
    }

    /**
     * 回收监听
     */
    public void destroy() {
        // Observers are removed using the same instances that were registered; after intence is
        // cleared, the next getIntence builds a new object that needs inIt and setUserInfo again.
        registerObservers(false);
        intence = null;
    }
}
