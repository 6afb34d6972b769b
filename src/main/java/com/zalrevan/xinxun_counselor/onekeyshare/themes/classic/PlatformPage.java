/*
 * Builds a bottom-anchored dialog holding a grid of ShareSDK platforms and a cancel button, and
 * reports the outcome to OnekeyShareThemeImpl. The chosen flag links the two exits: a grid tap
 * sets it and then dismisses, so the shared dismiss listener answers cancel only when the panel
 * closed without a choice. Orientation requested through the protected helpers is saved once and
 * restored in that same listener.
 */
package com.zalrevan.xinxun_counselor.onekeyshare.themes.classic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.zalrevan.xinxun_counselor.customui.ui_gridview.MyGridView;
import com.zalrevan.xinxun_counselor.onekeyshare.CustomerLogo;
import com.zalrevan.xinxun_counselor.onekeyshare.OnekeyShareThemeImpl;

import java.util.ArrayList;

/**
 * 分享面板: a panel at the bottom of the screen with a grid of the share platforms and a cancel
 * button. Tapping a platform closes the panel and shares to it; closing it without a choice
 * answers the callback's cancel. Subclasses pick the orientation
 * and the grid adapter. The screen orientation asked for while the panel shows is given back when
 * it closes.
 */
public abstract class PlatformPage {
    private final OnekeyShareThemeImpl impl;
    private Context context;
    private Dialog dialog;
    private Integer oldOrientation;
    private boolean chosen;

    public PlatformPage(OnekeyShareThemeImpl impl) {
        this.impl = impl;
    }

    public void show(Context context) {
        this.context = context;
        onCreate();
    }

    public void onCreate() {
        // Copied into an Object list, since performItemClick handles grid items as either Platform
        // or CustomerLogo.
        ArrayList<Object> platformList = new ArrayList<Object>(ShareSDK.getPlatformList());
        PlatformPageAdapter adapter = newAdapter(platformList);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        MyGridView grid = new MyGridView(context);
        grid.setNumColumns(adapter.getNumColumns());
        grid.setAdapter(adapter);
        panel.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing while chosen is still false makes the dismiss listener send cancel.
                finish();
            }
        });
        panel.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(panel);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Runs on every dismissal, whether from the cancel button, the back key or a
                // chosen item, so a saved orientation is restored in each case.
                restoreOrientation();
                if (!chosen) {
                    impl.cancel();
                }
            }
        });
        // Bottom gravity and full width turn the dialog into a panel along the lower edge.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    protected abstract PlatformPageAdapter newAdapter(ArrayList<Object> platformList);

    /** 点击格子: 平台则分享, 自定义图标则执行其点击事件 **/
    public void performItemClick(View cell, Object item) {
        // chosen must be true before finish(), because the dismiss it causes would otherwise
        // report a cancel on top of the share.
        chosen = true;
        finish();
        // An item that is neither a Platform nor a CustomerLogo with a listener just closes the
        // panel, with no share and no cancel.
        if (item instanceof Platform) {
            impl.share((Platform) item);
        } else if (item instanceof CustomerLogo && ((CustomerLogo) item).listener != null) {
            ((CustomerLogo) item).listener.onClick(cell);
        }
    }

    public void finish() {
        // Does nothing before onCreate or once the dialog is gone, so repeated calls dismiss only
        // once.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    protected void requestLandscapeOrientation() {
        requestOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    protected void requestPortraitOrientation() {
        requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void requestOrientation(int orientation) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Only the first request saves the prior orientation, so several requests still
            // restore the one the activity had before the panel.
            if (oldOrientation == null) {
                oldOrientation = activity.getRequestedOrientation();
            }
            activity.setRequestedOrientation(orientation);
        }
    }

    private void restoreOrientation() {
        // Clearing the saved value lets a later show save it afresh; a non-Activity context never
        // saves or changes orientation.
        if (oldOrientation != null && context instanceof Activity) {
            ((Activity) context).setRequestedOrientation(oldOrientation);
            oldOrientation = null;
        }
    }
}
