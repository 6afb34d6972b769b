/*
 * Adds push-to-talk recording and a "+" menu to the chat screen's bottom bar. The constructor
 * inflates the panel into the bottom layout, numbers the actions by list position, binds each one
 * to the current Container and order id, and wires the touch and click handlers. Holding the voice
 * button drives the recorder, whose callbacks reset the button and send the audio. The "+" menu
 * lists the action titles plus an optional sticker entry. The activity must forward its results to
 * onActivityResult, which routes them by request code.
 */
package com.zalrevan.xinxun_counselor.im.util.input;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.im.session.actions.BaseAction;
import com.zalrevan.xinxun_counselor.im.session.emoji.StickerManager;
import com.zalrevan.xinxun_counselor.im.util.messageutil.AudioRecordUtils;
import com.zalrevan.xinxun_counselor.im.util.messageutil.SendMessageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面底部的输入面板：文字由界面自己发送，这里加上"按住说话"和"+"（各个操作和贴图）
 */
public class InputPanel implements IAudioRecordCallback {
    /** 一段语音最长秒数 */
    private static final int MAX_RECORD_SECONDS = 60;

    /**
     * Replaced by reload; the actions are rebound to the new value at the same time.
     */
    private Container container;
    private final View root;
    /**
     * List order fixes each action's index, which is also its row in the "+" dialog.
     */
    private final List<BaseAction> actions;
    /**
     * Attached to every message this panel or its actions send.
     */
    private int orderId;
    /**
     * May be null, which turns off stickers and drops results that no action claims.
     */
    private SessionCustomization customization;
    private final TextView audioButton;
    private final AudioRecordUtils recorder = new AudioRecordUtils();
    /**
     * True from the button press until a recorder callback calls recordEnded.
     */
    private boolean recording;
    /**
     * The most recently shown dialog, either the action menu or the sticker list; collapse
     * dismisses it.
     */
    private AlertDialog dialog;

    public InputPanel(Container container, View root, List<BaseAction> actions, int orderId) {
        this.container = container;
        this.root = root;
        this.actions = actions;
        this.orderId = orderId;
        LinearLayout bottom = (LinearLayout) root.findViewById(R.id.messageActivityBottomLayout);
        LayoutInflater.from(container.activity).inflate(R.layout.im_input_panel, bottom, true);
        // Indexes are set before bindActions, and the request codes depend on them.
        for (int i = 0; i < actions.size(); i++) {
            actions.get(i).setIndex(i);
        }
        bindActions();
        audioButton = (TextView) root.findViewById(R.id.im_input_audio);
        audioButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Press starts recording. Release passes false and a cancelled gesture passes true
                // to the recorder; the outcome arrives through the record callbacks.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startRecord();
                        break;
                    case MotionEvent.ACTION_UP:
                        endRecord(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        endRecord(true);
                        break;
                }
                // Consuming every event keeps the up and cancel events coming to this view.
                return true;
            }
        });
        root.findViewById(R.id.im_input_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMore();
            }
        });
    }

    public void setCustomization(SessionCustomization customization) {
        this.customization = customization;
    }

    /** 换一个会话 */
    public void reload(Container container, SessionCustomization customization, int orderId) {
        // Swaps the session state and rebinds every action so later sends use the new account and
        // order id.
        this.container = container;
        this.customization = customization;
        this.orderId = orderId;
        bindActions();
    }

    private void bindActions() {
        for (BaseAction action : actions) {
            action.setContainer(container);
            action.setOrderId(orderId);
        }
    }

    /** 收起弹出的操作列表和软键盘 */
    public void collapse(boolean immediately) {
        // Dismisses only a dialog that is still showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        InputMethodManager imm = (InputMethodManager) container.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(root.getWindowToken(), 0);
        }
    }

    public boolean isRecording() {
        return recording;
    }

    /** 请求码由某个操作发出时交给它，否则交给定制 */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For example, 257 goes to action 0 with code 1; a code such as 100 gives index -1 and
        // goes to the customization.
        int index = BaseAction.indexOfRequestCode(requestCode);
        if (index >= 0 && index < actions.size()) {
            actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        } else if (customization != null) {
            customization.onActivityResult(container.activity, requestCode, resultCode, data);
        }
    }

    /** "+"：列出各个操作，有贴图时最后一项是贴图 */
    private void showMore() {
        // The sticker row appears only when the customization allows it and at least one sticker
        // category exists.
        final boolean withSticker = customization != null && customization.withSticker
                && !StickerManager.getInstance().getCategories().isEmpty();
        List<String> titles = new ArrayList<>();
        for (BaseAction action : actions) {
            titles.add(action.getTitle());
        }
        if (withSticker) {
            titles.add("贴图");
        }
        // The proxy is told the panel expanded before the dialog opens.
        container.proxy.onInputPanelExpand();
        dialog = new AlertDialog.Builder(container.activity)
                .setItems(titles.toArray(new String[titles.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Rows past the actions can only be the sticker entry.
                        if (which < actions.size()) {
                            actions.get(which).onClick();
                        } else {
                            showStickers();
                        }
                    }
                })
                .show();
    }

    private void showStickers() {
        // stickers and names are filled side by side, so a dialog row index picks the matching
        // category and file pair.
        final List<String[]> stickers = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (String category : StickerManager.getInstance().getCategories()) {
            for (String item : StickerManager.getInstance().getStickers(category)) {
                stickers.add(new String[]{category, item});
                names.add(category + "/" + item);
            }
        }
        dialog = new AlertDialog.Builder(container.activity)
                .setItems(names.toArray(new String[names.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The customization builds the attachment; if it returns null, nothing is
                        // sent.
                        MsgAttachment attachment = customization.createStickerAttachment(stickers.get(which)[0], stickers.get(which)[1]);
                        if (attachment != null) {
                            send(MessageBuilder.createCustomMessage(container.account, container.sessionType, attachment));
                        }
                    }
                })
                .show();
    }

    private void startRecord() {
        // A repeated press while recording is ignored.
        if (recording) {
            return;
        }
        recording = true;
        audioButton.setText("松开发送");
        // Records AAC audio capped at MAX_RECORD_SECONDS (60).
        recorder.start(container.activity, RecordType.AAC, MAX_RECORD_SECONDS, this);
    }

    private void endRecord(boolean cancel) {
        // A release with no recording in progress is ignored.
        if (!recording) {
            return;
        }
        recorder.cancel(cancel);
    }

    private void recordEnded() {
        // Clears the flag and restores the button label so the next press can record.
        recording = false;
        audioButton.setText("按住说话");
    }

    private void send(IMMessage message) {
        // Tags the order id the same way BaseAction.sendMessage does, then hands the message to
        // the proxy.
        SendMessageUtils.setRemoteExtension(message, orderId);
        container.proxy.sendMessage(message);
    }

    @Override
    public void onRecordReady() {
    }

    @Override
    public void onRecordStart(File audioFile, RecordType recordType) {
    }

    @Override
    public void onRecordSuccess(File audioFile, long audioLength, RecordType recordType) {
        // The button is reset before sending, and the recorder's length is passed on as the audio
        // duration.
        recordEnded();
        send(MessageBuilder.createAudioMessage(container.account, container.sessionType, audioFile, audioLength));
    }

    @Override
    public void onRecordFail() {
        recordEnded();
    }

    @Override
    public void onRecordCancel() {
        recordEnded();
    }

    @Override
    public void onRecordReachedMaxTime(int maxTime) {
    }
}
