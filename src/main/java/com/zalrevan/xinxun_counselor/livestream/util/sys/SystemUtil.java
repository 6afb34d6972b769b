/*
 * Reads the screen width in pixels from the context's current display metrics.
 */
package com.zalrevan.xinxun_counselor.livestream.util.sys;

import android.content.Context;

/**
 * 设备信息
 */
public class SystemUtil {

    /** 屏幕宽度（px） */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
