package com.zalrevan.xinxun_counselor.utils.currency;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 列表时间显示工具
 */
public class TimeUtil {

	/**
	 * ms is a time in milliseconds as text. Under a minute ago gives "刚刚", under an hour "N分钟前",
	 * under a day "N小时前", the same year "MM-dd HH:mm", otherwise "yyyy-MM-dd". A future time
	 * counts as an older one. Text that is no number gives "".
	 */
	public static String listTime(String ms) {
		long time;
		try {
			time = Long.parseLong(ms.trim());
		} catch (Exception e) {
			return "";
		}
		long between = System.currentTimeMillis() - time;
		if (between >= 0) {
			if (between < 60 * 1000L) {
				return "刚刚";
			}
			if (between < 60 * 60 * 1000L) {
				return between / (60 * 1000L) + "分钟前";
			}
			if (between < 24 * 60 * 60 * 1000L) {
				return between / (60 * 60 * 1000L) + "小时前";
			}
		}
		Calendar now = Calendar.getInstance();
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(time);
		if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
			return format("MM-dd HH:mm", time);
		}
		return format("yyyy-MM-dd", time);
	}

	/** 毫秒转 "yyyy-MM-dd" */
	public static String time_L(long time) {
		return format("yyyy-MM-dd", time);
	}

	/** 毫秒（文字）转 "yyyy-MM-dd"，不是数字时为 "" */
	public static String time_L(String time) {
		try {
			return time_L(Long.parseLong(time.trim()));
		} catch (Exception e) {
			return "";
		}
	}

	/** 秒数转分钟文字，如 "1800" 为 "30分钟"，不是数字时为 "" */
	public static String betweenTimeLongMin(String second) {
		try {
			return Long.parseLong(second.trim()) / 60 + "分钟";
		} catch (Exception e) {
			return "";
		}
	}

	/** "yyyy-MM-dd HH:mm" 转毫秒，无法解析时为 0 */
	public static long stringToDatahh(String time) {
		try {
			Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(time.trim());
			return date.getTime();
		} catch (Exception e) {
			return 0;
		}
	}

	private static String format(String pattern, long time) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
	}
}
