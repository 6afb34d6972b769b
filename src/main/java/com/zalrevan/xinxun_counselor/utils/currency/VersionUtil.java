/*
 * Reads this app's own version name and code from the package manager. Both getters share one
 * lookup that uses MyApp.getApp() when no context is given. The lookup turns any failure into
 * null, which the getters map to "" or 0.
 */
package com.zalrevan.xinxun_counselor.utils.currency;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.zalrevan.xinxun_counselor.MyApp;

/**
 * 读取本应用的版本信息
 */
public class VersionUtil {

	/** 版本名，读取失败时为 "" */
	public static String getVersionName(Context context) {
		PackageInfo info = getInfo(context);
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	/** 版本号，读取失败时为 0 */
	public static int getVersionCode(Context context) {
		PackageInfo info = getInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	private static PackageInfo getInfo(Context context) {
		if (context == null) {
			context = MyApp.getApp();
		}
		try {
			// Flags 0 asks for the basic package info only, which includes the version fields.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			return null;
		}
	}
}
