/*
 * Builds the app's pop-up dialogs on the activity MyApp currently holds. Every dialog inflates its
 * own layout, replaces a null or empty message with 无, and dismisses itself from its buttons. The
 * instance methods open nothing unless CheckClickTime allows it, which limits rapid repeat taps.
 * The static displayFrame and delectFrame skip that check and report the user's choice by sending
 * a message to the caller's Handler.
 */
package com.zalrevan.xinxun_counselor.utils;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.bean.LabelBean;
import com.zalrevan.xinxun_counselor.customui.ui_dialog.ActivityDialog;
import com.zalrevan.xinxun_counselor.customui.ui_dialog.ListChoiceDialog;
import com.zalrevan.xinxun_counselor.utils.currency.CheckClickTime;

import java.util.List;

/**
 * @名称: DialogUtil.java
 * @功能: 通用弹窗控制类
 */
public class DialogUtil {
    static DialogUtil instence;

    /**
     * Returns the shared instance, creating it on the first call.
     */
    public static DialogUtil getInstence() {
        if (instence == null) {
            instence = new DialogUtil();
        }
        return instence;
    }

    /**
     * The error dialog opened most recently. Each dialog's button dismisses that dialog itself.
     */
    Dialog errorDialog;

    /**
     * 错误弹出框
     *
     * @param error 错误信息，为空时显示"无"
     */
    public void openErrorDialog(String error) {
        // When the click-time check fails, the call does nothing and no dialog appears.
        if (CheckClickTime.getInstence().check()) {
            if (errorDialog != null) {
                errorDialog = null;
            }
            // The click handler captures this local final dialog, so its button closes this dialog
            // even after errorDialog points at a newer one.
            final Dialog dialog = errorDialog = new Dialog(MyApp.getApp().activity, R.style.promoteDialogStyle);
            View view = LayoutInflater.from(MyApp.getApp().activity).inflate(R.layout.dialog_display, null);
            TextView title = (TextView) view.findViewById(R.id.displayframe_title);
            TextView words = (TextView) view.findViewById(R.id.displayframe_words);
            TextView button = (TextView) view.findViewById(R.id.displayframe_button);
            if (error == null || error.length() == 0) {
                error = "无";
            }
            // The title is always 异常; only the message text comes from the caller.
            title.setText("异常");
            words.setText(error);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            errorDialog.setContentView(view);
            errorDialog.show();
        }
    }

    /**
     * 开启弹窗选择器
     */
    public void openButtonChoiceDialog() {
        // Guarded by the same click-time check as the error dialog.
        if (CheckClickTime.getInstence().check()) {
            ActivityDialog activityDialog = new ActivityDialog(MyApp.getApp().activity);
            activityDialog.show();
        }
    }

    public void openListChoiceDialog(View v, List<LabelBean> labelList, Handler handler, int choice) {
        if (CheckClickTime.getInstence().check()) {
            // The view, labels, handler and choice are passed through unchanged; ListChoiceDialog
            // decides how they are shown and reported.
            ListChoiceDialog listChoiceDialog = new ListChoiceDialog(MyApp.getApp().activity, v, labelList, handler, choice);
            listChoiceDialog.show();
        }
    }

    /**
     * 提示框，点击按钮后发送 backcode
     */
    public static void displayFrame(String opinion, Handler handler, int backcode) {
        // Static and unguarded; it reuses the error dialog's layout but leaves the title as the
        // layout defines it.
        Dialog dialog = new Dialog(MyApp.getApp().activity, R.style.promoteDialogStyle);
        View view = LayoutInflater.from(MyApp.getApp().activity).inflate(R.layout.dialog_display, null);
        TextView words = (TextView) view.findViewById(R.id.displayframe_words);
        TextView button = (TextView) view.findViewById(R.id.displayframe_button);
        if (opinion == null || opinion.length() == 0) {
            opinion = "无";
        }
        words.setText(opinion);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // backcode goes out as an empty message's what, and it is sent before the dialog
                // closes.
                handler.sendEmptyMessage(backcode);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }


    /**
     * 带确认和取消按钮的提示框，VALUE 可指定两个按钮的文字
     */
    public static void displayFrame(String opinion, final Handler handler, final Message backcode, String... VALUE) {
        // Uses the two-button layout, with the confirm button sending backcode and the cancel
        // button only closing the dialog.
        final Dialog dialog = new Dialog(MyApp.getApp().activity, R.style.promoteDialogStyle);
        View view = LayoutInflater.from(MyApp.getApp().activity).inflate(R.layout.dialog_displayanddimiss, null);
        TextView words = (TextView) view.findViewById(R.id.displayframe_words);
        TextView button = (TextView) view.findViewById(R.id.displayframe_button);
        TextView cancel = (TextView) view.findViewById(R.id.promptbox_cancel);
        if (opinion == null || opinion.length() == 0) {
            opinion = "无";
        }
        words.setText(opinion);
        // The button texts change only when at least two strings are given, so passing ("确定",
        // "取消") sets both, while a single string leaves both buttons at their layout defaults.
        if (VALUE != null && VALUE.length > 1) {
            button.setText(VALUE[0]);
            cancel.setText(VALUE[1]);
        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // backcode is sent as is; because Android refuses to send a Message that is still
                // queued, each call needs its own Message object.
                handler.sendMessage(backcode);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling sends nothing to the handler.
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }


    /**
     * 删除确认框
     */
    public static void delectFrame(String opinion, Handler handler, Message backcode) {
        // Static and unguarded; the message text itself is the confirm target, so tapping it sends
        // backcode and closes the dialog.
        Dialog dialog = new Dialog(MyApp.getApp().activity, R.style.promoteDialogStyle);
        View view = LayoutInflater.from(MyApp.getApp().activity).inflate(R.layout.dialog_delectitem, null);
        TextView words = (TextView) view.findViewById(R.id.displayframe_words);
        if (opinion == null || opinion.length() == 0) {
            opinion = "无";
        }
        words.setText(opinion);
        words.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handler.sendMessage(backcode);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }
}
