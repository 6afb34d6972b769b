/*
 * Update prompt built in code: a title, the version text from SystemVersionBean and a row of two
 * equal-width buttons. The later button dismisses and then calls laterListener, while the update
 * button gets updateListener unchanged, so that listener alone decides whether the dialog closes.
 * bean may be null; then the version line shows only its label and both buttons stay visible.
 */
package com.zalrevan.xinxun_counselor.customui.ui_dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrevan.xinxun_counselor.bean.SystemVersionBean;

/**
 * 版本更新对话框: shows the server's new version with "立即更新" and "以后再说". The update
 * button runs the caller's update listener (which dismisses the dialog and starts the download);
 * the later button closes the dialog and runs the skip listener. A forced upgrade (upgrade == 1)
 * has no later button.
 */
public class UpdateDialog extends Dialog {

    public UpdateDialog(Context context, SystemVersionBean bean, final View.OnClickListener updateListener,
                        final View.OnClickListener laterListener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = LoadingDialog.dp(context, 20);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(pad, pad, pad, pad);
        panel.setMinimumWidth(LoadingDialog.dp(context, 260));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(LoadingDialog.dp(context, 8));
        panel.setBackground(bg);

        TextView title = new TextView(context);
        title.setText("发现新版本");
        title.setTextColor(0xff333333);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setGravity(Gravity.CENTER);
        panel.addView(title);

        TextView version = new TextView(context);
        // A null bean or null version prints only the label.
        version.setText("最新版本：" + (bean != null && bean.getVersion() != null ? bean.getVersion() : ""));
        version.setTextColor(0xff666666);
        version.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        version.setGravity(Gravity.CENTER);
        version.setPadding(0, pad / 2, 0, pad);
        panel.addView(version);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button later = new Button(context);
        later.setText("以后再说");
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before laterListener runs; a null laterListener just closes the
                // dialog.
                dismiss();
                if (laterListener != null) {
                    laterListener.onClick(v);
                }
            }
        });
        if (bean != null && bean.getUpgrade() == 1) {
            // 强制更新, no way to skip
            later.setVisibility(View.GONE);
        }
        // Width 0 with weight 1 splits the row evenly; when later is GONE it takes no share, so
        // update fills the row.
        buttons.addView(later, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button update = new Button(context);
        update.setText("立即更新");
        // No dismiss here: the dialog stays open unless updateListener closes it, and a null
        // listener leaves the button with no action.
        update.setOnClickListener(updateListener);
        buttons.addView(update, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        panel.addView(buttons);

        setContentView(panel);
        Window window = getWindow();
        if (window != null) {
            // Transparent window background so only the rounded white panel shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
