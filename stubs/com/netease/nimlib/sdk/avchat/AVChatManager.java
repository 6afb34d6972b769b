// Stand-in for the IM SDK's (com.netease.nimlib) AVChatManager: audio/video calls on the in-process IM service, with no
// camera, microphone or media transport. One call at a time. An outgoing call is answered at once; hanging up leaves a
// call-record message (AVChatAttachment) in the session.
// Hook for tests and the start command: incomingCall(from, type, extra) rings the signed-in account.
package com.netease.nimlib.sdk.avchat;

import android.os.SystemClock;

import com.netease.nimlib.sdk.ImServer;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.Observers;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.ResultFuture;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class AVChatManager {
    private static AVChatManager instance;

    public static synchronized AVChatManager getInstance() {
        if (instance == null) {
            instance = new AVChatManager();
        }
        return instance;
    }

    private final Observers<AVChatData> incomingObservers = new Observers<AVChatData>();
    private AVChatData current;
    private boolean outgoing;
    /** 接通时刻，0表示还没接通 */
    private long connectedAt;
    private long lastChatId;

    public void observeIncomingCall(Observer<AVChatData> observer, boolean register) {
        incomingObservers.register(observer, register);
    }

    public synchronized void call(String account, AVChatType type, String extra, RequestCallback<AVChatData> callback) {
        if (ImServer.getInstance().getAccount() == null) {
            ResultFuture.<AVChatData>failed(ResponseCode.RES_UNLOGIN).setCallback(callback);
            return;
        }
        if (current != null || account == null || account.length() == 0) {
            ResultFuture.<AVChatData>failed(ResponseCode.RES_EPARAM).setCallback(callback);
            return;
        }
        current = new AVChatData(++lastChatId, account, type, extra);
        outgoing = true;
        // The outgoing call counts as connected at once, unlike the real SDK, where a call
        // connects only after the callee accepts it.
        connectedAt = SystemClock.elapsedRealtime();
        ResultFuture.success(current).setCallback(callback);
    }

    /** 接听正在响铃的来电 */
    public synchronized void accept(long chatId, RequestCallback<Void> callback) {
        if (current == null || current.getChatId() != chatId || outgoing || connectedAt > 0) {
            ResultFuture.<Void>failed(ResponseCode.RES_EPARAM).setCallback(callback);
            return;
        }
        connectedAt = SystemClock.elapsedRealtime();
        ResultFuture.<Void>success(null).setCallback(callback);
    }

    /** 挂断（或拒接）当前通话 */
    public synchronized void hangUp(long chatId, RequestCallback<Void> callback) {
        if (current == null || current.getChatId() != chatId) {
            ResultFuture.<Void>failed(ResponseCode.RES_EPARAM).setCallback(callback);
            return;
        }
        end();
        ResultFuture.<Void>success(null).setCallback(callback);
    }

    // ---------------------------------------------------------------- hooks for tests and the start command

    /** from给本设备登录的帐号打来电话；没人登录或正在通话时返回null */
    public synchronized AVChatData incomingCall(String from, AVChatType type, String extra) {
        if (ImServer.getInstance().getAccount() == null || current != null) {
            return null;
        }
        current = new AVChatData(++lastChatId, from, type, extra);
        outgoing = false;
        connectedAt = 0;
        incomingObservers.notify(current);
        return current;
    }

    public synchronized void reset() {
        current = null;
        incomingObservers.clear();
    }

    private void end() {
        String me = ImServer.getInstance().getAccount();
        AVChatRecordState state = connectedAt > 0 ? AVChatRecordState.Success : AVChatRecordState.Missed;
        int seconds = connectedAt > 0 ? (int) ((SystemClock.elapsedRealtime() - connectedAt) / 1000) : 0;
        if (me != null) {
            String from = outgoing ? me : current.getAccount();
            String to = outgoing ? current.getAccount() : me;
            ImServer.getInstance().deliver(new IMMessage(from, to, SessionTypeEnum.P2P, MsgTypeEnum.avchat, "",
                    new AVChatAttachment(current.getChatType(), state, seconds), ImServer.getInstance().now()));
        }
        current = null;
        connectedAt = 0;
    }
}
