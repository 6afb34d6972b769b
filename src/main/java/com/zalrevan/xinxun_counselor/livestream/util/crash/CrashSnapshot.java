/*
 * Builds the crash log text: a count line first, then time, uncaught flag, package, app version,
 * device and OS lines, a blank line and the crash reason.
 */
package com.zalrevan.xinxun_counselor.livestream.util.crash;

import android.content.Context;
import android.os.Build;

import com.zalrevan.xinxun_counselor.utils.currency.VersionUtil;

/**
 * 崩溃日志的内容。第一行是 "count: N"，CrashSaver 下次读它累加次数。
 */
class CrashSnapshot {

    static String snapshot(Context context, boolean uncaught, String time, String crashReason, int count) {
        StringBuilder sb = new StringBuilder();
        // With count 3 and time "t", the text begins "count: 3\ntime: t\n"; the reason follows
        // after one empty line.
        sb.append("count: ").append(count).append("\n");
        sb.append("time: ").append(time).append("\n");
        sb.append("uncaught: ").append(uncaught).append("\n");
        sb.append("package: ").append(context.getPackageName()).append("\n");
        sb.append("version: ").append(VersionUtil.getVersionName(context))
                .append(" (").append(VersionUtil.getVersionCode(context)).append(")\n");
        sb.append("device: ").append(Build.MANUFACTURER).append(" ").append(Build.MODEL).append("\n");
        sb.append("android: ").append(Build.VERSION.RELEASE).append(" (API ").append(Build.VERSION.SDK_INT).append(")\n");
        sb.append("\n").append(crashReason).append("\n");
        return sb.toString();
    }
}
