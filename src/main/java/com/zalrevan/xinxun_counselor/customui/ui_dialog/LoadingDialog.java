/*
 * Modal loading indicator built in code: the constructor stacks a ProgressBar and a TextView on a
 * rounded dark panel and makes the window background transparent so only the panel shows; setText
 * swaps the message before or after show. dp is shared with UpdateDialog for pixel sizes.
 */
package com.zalrevan.xinxun_counselor.customui.ui_dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框: a spinner with one line of text under it on a dark rounded panel. The text can be
 * changed while the dialog shows (setText).
 */
public class LoadingDialog extends Dialog {
    private TextView textView;

    public LoadingDialog(Context context) {
        this(context, "加载中...");
    }

    public LoadingDialog(Context context, String text) {
        super(context);
        // Must come before setContentView, as a window feature cannot be requested once content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(context, 20);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setPadding(pad, pad, pad, pad);
        panel.setMinimumWidth(dp(context, 120));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xcc000000);
        bg.setCornerRadius(dp(context, 8));
        panel.setBackground(bg);
        panel.addView(new ProgressBar(context));
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setPadding(0, dp(context, 10), 0, 0);
        textView.setText(text);
        panel.addView(textView);
        setContentView(panel);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Taps outside the panel do not close it; the back key is not affected by this call.
        setCanceledOnTouchOutside(false);
    }

    /** 更新提示文字 **/
    public void setText(String text) {
        textView.setText(text);
    }

    static int dp(Context context, float dp) {
        // Rounds to the nearest pixel; e.g. 20 dp at density 2.625 is 52.5, plus 0.5 gives 53.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
