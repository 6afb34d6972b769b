/*
 * Throttles repeated taps: each check compares the current time with the last accepted tap and
 * accepts only when enough time has passed, using one timestamp shared by all three checks.
 */
package com.zalrevan.xinxun_counselor.utils.currency;

import com.zalrevan.xinxun_counselor.MyApp;

/**
 * 检查点击时间， 防止频繁点击
 * 
 * @class CheckClickTime
 * 
 */
public class CheckClickTime {
	static CheckClickTime instence = null;

	public static CheckClickTime getInstence() {
		if (instence == null) {
			instence = new CheckClickTime();
		}
		return instence;
	}

	/**
	 * Shared by back, check and checkPhoto, so an accepted call of any one restarts the wait for
	 * all three; starting at 0 lets the first call pass.
	 */
	static long mExitTime = 0;
	static Boolean flag = true;
	static String v;

	public boolean back(String view) {
		if ((System.currentTimeMillis() - mExitTime) > 1000) {
			flag = true;
			mExitTime = System.currentTimeMillis();
		} else {
			ToastShow.showShort(MyApp.getApp().activity, "不要频繁操作！");
			flag = false;
		}
		return flag;
	}

	public boolean check() {
		if ((System.currentTimeMillis() - mExitTime) > 500) {
			flag = true;
			mExitTime = System.currentTimeMillis();
		} else {
			flag = false;
		}
		return flag;
	}

	/**
	 * 相册点击延迟时间较长
	 */
	public boolean checkPhoto(){
		if ((System.currentTimeMillis() - mExitTime) > 800) {
			flag = true;
			mExitTime = System.currentTimeMillis();
		} else {
			ToastShow.showShort(MyApp.getApp().activity, "不要频繁进行操作！");
			flag = false;
		}
		return flag;
	}

	public void clear() {
		mExitTime = 0;
	}

}
