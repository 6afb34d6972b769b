/*
 * Forwards each message to android.util.Log at the matching level under one fixed tag, "----", so
 * all of them can be filtered together in logcat.
 */
package com.zalrevan.xinxun_counselor.utils.currency;

import android.util.Log;

public class MyLog {
	private static String TAG = "----";

	public static void D(String text) {
		Log.d(TAG, text);
	}

	public static void E(String text) {
		Log.e(TAG, text);
	}

	public static void I(String text) {
		Log.i(TAG, text);
	}

	public static void V(String text) {
		Log.v(TAG, text);
	}

	public static void W(String text) {
		Log.w(TAG, text);
	}

	public static void WTF(String text) {
		Log.wtf(TAG, text);
	}

}
