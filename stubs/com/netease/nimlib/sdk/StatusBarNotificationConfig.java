// Stand-in for the IM SDK's (com.netease.nimlib) status-bar notification settings (kept, not shown by the stand-in).
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
    public Class<? extends android.app.Activity> notificationEntrance;
    public int notificationSmallIconId;
    public int ledARGB;
    public int ledOnMs;
    public int ledOffMs;
}
