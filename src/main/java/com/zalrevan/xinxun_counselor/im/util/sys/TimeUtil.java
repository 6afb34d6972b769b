/*
 * Formats call durations given in whole seconds, padding each field to two digits.
 */
package com.zalrevan.xinxun_counselor.im.util.sys;

/**
 * 通话时长显示
 */
public class TimeUtil {

    /** 秒数转 "mm:ss"，满一小时为 "HH:mm:ss"，如 75 为 "01:15"，3725 为 "01:02:05" */
    public static String secToTime(long time) {
        // Zero and negative input both show "00:00".
        if (time <= 0) {
            return "00:00";
        }
        long hour = time / 3600;
        long minute = time % 3600 / 60;
        long second = time % 60;
        if (hour > 0) {
            return unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
        }
        return unitFormat(minute) + ":" + unitFormat(second);
    }

    private static String unitFormat(long i) {
        // Values of 10 or more are neither padded nor cut, so 360000 seconds gives "100:00:00".
        return i < 10 ? "0" + i : "" + i;
    }
}
