/*
 * Writes debug text and exceptions to the Android log, all under one fixed tag.
 */
package com.zalrevan.xinxun_counselor.utils.currency;

import android.util.Log;

/**
 * 调试日志工具
 */
public class LogTool {
	private static String TAG = "LogTool";

	/** 打印一行文字 */
	public static void s(String text) {
		Log.i(TAG, "" + text);
	}

	/** 打印异常及其堆栈 */
	public static void ex(Throwable e) {
		// A null throwable logs "null"; the "" prefix turns a null message into "null" too.
		Log.e(TAG, e == null ? "null" : "" + e.getMessage(), e);
	}
}
