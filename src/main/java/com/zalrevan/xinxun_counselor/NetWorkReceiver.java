/*
 * Broadcast receiver that rechecks network connectivity through the application instance on every
 * broadcast it receives.
 */
package com.zalrevan.xinxun_counselor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetWorkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MyApp.getApp().checkNetWorkConnect();
    }
}
