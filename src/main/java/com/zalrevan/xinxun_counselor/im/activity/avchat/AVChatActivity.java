/*
 * Two static entry points fill the same intent extras and either store or clear the static
 * incomingData. onCreate reads them back and picks a branch: an incoming call shows the accept
 * button and waits, while an outgoing call hides it and dials at once. On success, accept and
 * outgoingCall start IMTimeUtil. hangOut hangs up by chatId, and closeChat resets the
 * AVChatProfile flag and the stored data before finishing. The static mAVChatActivity is set in
 * onCreate and cleared in onDestroy.
 */
package com.zalrevan.xinxun_counselor.im.activity.avchat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.activity.BaseActivity;
import com.zalrevan.xinxun_counselor.im.activity.avchat.avchatutil.AVChatProfile;
import com.zalrevan.xinxun_counselor.im.bean.UserBean;
import com.zalrevan.xinxun_counselor.im.util.HistoryValueUtil;
import com.zalrevan.xinxun_counselor.utils.IMTimeUtil;
import com.zalrevan.xinxun_counselor.utils.currency.MyLog;
import com.zalrevan.xinxun_counselor.utils.currency.ToastShow;
import com.zalrevan.xinxun_counselor.utils.imageutil.UriUtil;

/**
 * 音视频通话界面：来电（launch，由 MyApp 收到来电后打开）时接听或挂断，
 * 去电（start，订单咨询类型 2 语音 / 3 视频）时向对方发起呼叫。通话经 AVChatManager 进行。
 */
public class AVChatActivity extends BaseActivity implements View.OnClickListener {

    /** 来电 */
    public static final int FROM_BROADCASTRECEIVER = 0;
    /** 去电 */
    public static final int FROM_INTERNAL = 1;

    /**
     * Intent extra keys shared by launch, start and onCreate.
     */
    private static final String KEY_ACCOUNT = "KEY_ACCOUNT";
    private static final String KEY_AVATAR = "KEY_AVATAR";
    private static final String KEY_NICKNAME = "KEY_NICKNAME";
    private static final String KEY_CALL_TYPE = "KEY_CALL_TYPE";
    private static final String KEY_SOURCE = "KEY_SOURCE";

    /** 当前通话界面，接通后IMTimeUtil开始计时，咨询时间到时通过它挂断 */
    public static AVChatActivity mAVChatActivity;
    /** 来电数据，launch 时保存 */
    private static AVChatData incomingData;

    /**
     * The peer's IM account; it is the call target and also the fallback display name.
     */
    private String account;
    private int callType;
    private int source;
    /**
     * Taken from the incoming data or from the call's success callback, and used by accept and
     * hangOut; it stays 0 until one of those sets it.
     */
    private long chatId;

    private SimpleDraweeView avatarView;
    private TextView nameView;
    private TextView stateView;
    private TextView acceptButton;
    private TextView hangupButton;

    /**
     * 来电：data 为 IM 推来的通话数据
     */
    public static void launch(Context context, AVChatData data, int source) {
        // The AVChatData is not put in the intent; it is kept in this static field and read back
        // in onCreate.
        incomingData = data;
        // The caller's nickname and avatar come from HistoryValueUtil, looked up by the caller's
        // account.
        UserBean user = HistoryValueUtil.getUserInfo(data.getAccount());
        Intent intent = new Intent(context, AVChatActivity.class);
        // FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity context such as the
        // application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_ACCOUNT, data.getAccount());
        intent.putExtra(KEY_AVATAR, user.getAvater());
        intent.putExtra(KEY_NICKNAME, user.getNickName());
        // The type travels as an int; onCreate maps it back and treats any value other than video
        // as audio.
        intent.putExtra(KEY_CALL_TYPE, data.getChatType().getValue());
        intent.putExtra(KEY_SOURCE, source);
        context.startActivity(intent);
    }

    /**
     * 去电：callType 为 AVChatType 的 getValue()
     */
    public static void start(Context context, String account, String avatar, String nickName, int callType, int source) {
        // Clearing stale incoming data makes onCreate take the outgoing branch.
        incomingData = null;
        Intent intent = new Intent(context, AVChatActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_ACCOUNT, account);
        intent.putExtra(KEY_AVATAR, avatar);
        intent.putExtra(KEY_NICKNAME, nickName);
        intent.putExtra(KEY_CALL_TYPE, callType);
        intent.putExtra(KEY_SOURCE, source);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avchat);
        // Published before any call starts, so other code can reach this screen and hang it up.
        mAVChatActivity = this;
        AVChatProfile.getInstance().setAVChatting(true);

        Intent intent = getIntent();
        account = intent.getStringExtra(KEY_ACCOUNT);
        // A missing type is treated as audio, and a missing source as outgoing.
        callType = intent.getIntExtra(KEY_CALL_TYPE, AVChatType.AUDIO.getValue());
        source = intent.getIntExtra(KEY_SOURCE, FROM_INTERNAL);

        avatarView = (SimpleDraweeView) findViewById(R.id.avchat_avatar);
        nameView = (TextView) findViewById(R.id.avchat_name);
        stateView = (TextView) findViewById(R.id.avchat_state);
        acceptButton = (TextView) findViewById(R.id.avchat_accept);
        hangupButton = (TextView) findViewById(R.id.avchat_hangup);
        acceptButton.setOnClickListener(this);
        hangupButton.setOnClickListener(this);

        String avatar = intent.getStringExtra(KEY_AVATAR);
        // An empty avatar leaves the image unset; an empty nickname falls back to the account on
        // the next line.
        if (avatar != null && avatar.length() > 0) {
            avatarView.setImageURI(UriUtil.getUri(avatar));
        }
        String nickName = intent.getStringExtra(KEY_NICKNAME);
        nameView.setText(nickName == null || nickName.length() == 0 ? account : nickName);

        String typeName = callType == AVChatType.VIDEO.getValue() ? "视频" : "语音";
        // The incoming branch needs both the source and the stored data; an incoming launch whose
        // data has been cleared becomes an outgoing call to the same account.
        if (source == FROM_BROADCASTRECEIVER && incomingData != null) {
            chatId = incomingData.getChatId();
            stateView.setText("邀请你进行" + typeName + "通话");
            acceptButton.setVisibility(View.VISIBLE);
        } else {
            acceptButton.setVisibility(View.GONE);
            stateView.setText("正在呼叫...");
            outgoingCall();
        }
    }

    /** 发起呼叫，附带自己的昵称和头像（对方 MyApp 从 extra 的 name / avatar 读取） */
    private void outgoingCall() {
        // The extra JSON carries the caller's own name and avatar to the callee; if a put throws,
        // the error is logged and the call proceeds with whatever was built.
        org.json.JSONObject extra = new org.json.JSONObject();
        try {
            extra.put("name", MyApp.getApp().userInfo.getRealname());
            extra.put("avatar", MyApp.getApp().userInfo.getAvatar());
        } catch (Exception e) {
            MyLog.E(MyApp.getLog() + e.toString());
        }
        AVChatType type = callType == AVChatType.VIDEO.getValue() ? AVChatType.VIDEO : AVChatType.AUDIO;
        AVChatManager.getInstance().call(account, type, extra.toString(), new RequestCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData data) {
                // The service's call id is kept for hangOut, and timing starts as soon as the call
                // is placed.
                chatId = data.getChatId();
                stateView.setText("等待对方接听...");
                IMTimeUtil.getInstence().start();
            }

            @Override
            public void onFailed(int code) {
                ToastShow.showShort(AVChatActivity.this, "呼叫失败：" + code);
                // A failed call closes through closeChat directly, without hangUp.
                closeChat();
            }

            @Override
            public void onException(Throwable exception) {
                ToastShow.showShort(AVChatActivity.this, "呼叫失败！");
                closeChat();
            }
        });
    }

    /** 接听来电 */
    private void accept() {
        // Answers using the chatId read from incomingData in onCreate.
        AVChatManager.getInstance().accept(chatId, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                acceptButton.setVisibility(View.GONE);
                stateView.setText("通话中");
                IMTimeUtil.getInstence().start();
            }

            @Override
            public void onFailed(int code) {
                ToastShow.showShort(AVChatActivity.this, "接听失败：" + code);
                // A failed accept hangs up by chatId and closes the screen.
                hangOut();
            }

            @Override
            public void onException(Throwable exception) {
                ToastShow.showShort(AVChatActivity.this, "接听失败！");
                hangOut();
            }
        });
    }

    /** 挂断电话并关闭界面 */
    public void hangOut() {
        // With a null callback the result is not awaited; the screen closes right away.
        AVChatManager.getInstance().hangUp(chatId, null);
        closeChat();
    }

    /**
     * Resets the busy flag and the stored incoming data before finishing, so a later onCreate
     * reads no stale call.
     */
    private void closeChat() {
        AVChatProfile.getInstance().setAVChatting(false);
        incomingData = null;
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.avchat_accept:
                accept();
                break;
            case R.id.avchat_hangup:
                hangOut();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back ends the call and closes the screen instead of leaving the call running.
        hangOut();
    }

    @Override
    protected void onDestroy() {
        // Cleared only if the static reference still points here, so a newer call screen stays
        // reachable.
        if (mAVChatActivity == this) {
            mAVChatActivity = null;
        }
        // Also reset here, for exits that never pass through closeChat.
        AVChatProfile.getInstance().setAVChatting(false);
        super.onDestroy();
    }
}
