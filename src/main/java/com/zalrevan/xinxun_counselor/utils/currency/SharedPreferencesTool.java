/*
 * Reads and writes strings, ints and booleans in one private preferences file, Android_app,
 * swallowing any exception; getters return the default passed in when the key is absent or the
 * read fails.
 */
package com.zalrevan.xinxun_counselor.utils.currency;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取工具 Android 系统自带的
 * 
 * @class SharedPreferencesTool
 */
public class SharedPreferencesTool {

	static String DB_Name = "Android_app";

	public static void saveshare(Context context, String key, String value) {
		try {
			// Mode 0 is MODE_PRIVATE, and commit writes synchronously before returning.
			SharedPreferences share = context.getSharedPreferences(DB_Name, 0);
			SharedPreferences.Editor edit = share.edit();
			edit.putString(key, value);
			edit.commit();
		} catch (Exception e) {

		}

	}

	public static void saveshare(Context context, String key, int value) {
		try {
			SharedPreferences share = context.getSharedPreferences(DB_Name, 0);
			SharedPreferences.Editor edit = share.edit();
			edit.putInt(key, value);
			edit.commit();
		} catch (Exception e) {

		}
	}

	/**
	 * A null Boolean fails on unboxing in putBoolean; the exception is caught and nothing is
	 * saved.
	 */
	public static void saveshare(Context context, String key, Boolean value) {
		try {
			SharedPreferences share = context.getSharedPreferences(DB_Name, 0);
			SharedPreferences.Editor edit = share.edit();
			edit.putBoolean(key, value);
			edit.commit();
		} catch (Exception e) {

		}
	}

	public static String getshare(Context context, String key, String value) {
		try {
			SharedPreferences share = context.getSharedPreferences(DB_Name, 0);
			value = share.getString(key, value);
		} catch (Exception e) {

		}
		return value;

	}

	public static int getshare(Context context, String key, int value) {
		try {
			SharedPreferences share = context.getSharedPreferences(DB_Name, 0);
			// A key stored as another type throws ClassCastException here, which is caught, so the
			// default comes back: a key saved as "5" read with default 0 gives 0.
			value = share.getInt(key, value);
		} catch (Exception e) {

		}
		return value;

	}

	public static Boolean getshare(Context context, String key, Boolean value) {
		try {
			SharedPreferences share = context.getSharedPreferences(DB_Name, 0);
			value = share.getBoolean(key, value);
		} catch (Exception e) {

		}
		return value;
	}
}
