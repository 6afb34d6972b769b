package com.zalrevan.xinxun_counselor.utils.currency;

import android.content.Context;
import android.widget.Toast;

import com.zalrevan.xinxun_counselor.MyApp;

/**
 * 短提示工具
 */
public class ToastShow {

	/**
	 * A null context (no activity yet) falls back to the application. A null text shows nothing.
	 */
	public static void showShort(Context context, String text) {
		if (text == null) {
			return;
		}
		if (context == null) {
			context = MyApp.getApp();
		}
		if (context == null) {
			return;
		}
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
