package com.zalrevan.xinxun_counselor.utils.currency;

import android.content.Context;

/**
 * 尺寸工具
 */
public class Util {

	/** dp 转 px，四舍五入 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds the result, e.g. 3 dp at density 1.5 gives 4.5 + 0.5
		// = 5.0, so 5.
		return (int) (dpValue * scale + 0.5f);
	}

	/** 屏幕宽度（px） */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
