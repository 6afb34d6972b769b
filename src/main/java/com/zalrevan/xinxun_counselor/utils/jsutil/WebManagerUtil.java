package com.zalrevan.xinxun_counselor.utils.jsutil;

import android.app.Activity;
import android.os.Bundle;

import com.zalrevan.xinxun_counselor.utils.currency.MString;

import java.util.ArrayList;
import java.util.List;

/**
 * 网页界面栈：记录打开的网页 activity，用于逐层或全部关闭
 */
public class WebManagerUtil {
	static WebManagerUtil instence;
	/** 按打开顺序保存，最后一个是最新的 */
	List<Activity> activityList = new ArrayList<>();

	public static WebManagerUtil getAppManager() {
		if (instence == null) {
			instence = new WebManagerUtil();
		}
		return instence;
	}

	public void addActivity(Activity activity) {
		purge();
		activityList.add(activity);
	}

	/** 关闭全部记录的界面 */
	public void finishAllActivity() {
		for (Activity activity : new ArrayList<>(activityList)) {
			activity.finish();
		}
		activityList.clear();
	}

	/** 关闭全部 cls 类型的界面 */
	public void finishActivity(Class<?> cls) {
		purge();
		for (int i = activityList.size() - 1; i >= 0; i--) {
			Activity activity = activityList.get(i);
			if (activity.getClass().equals(cls)) {
				activityList.remove(i);
				activity.finish();
			}
		}
	}

	/**
	 * Closes pages of type cls from the newest down. A number as code closes that many, e.g. "2"
	 * closes the newest two. Other text goes back to the newest page whose address contains it,
	 * closing the pages above it; when no page matches, only the newest page is closed.
	 */
	public void finishActivity(String code, Class<?> cls) {
		purge();
		List<Activity> pages = new ArrayList<>();
		for (Activity activity : activityList) {
			if (activity.getClass().equals(cls)) {
				pages.add(activity);
			}
		}
		int count;
		try {
			count = Integer.parseInt(code.trim());
		} catch (Exception e) {
			count = 1;
			for (int i = pages.size() - 1; i >= 0; i--) {
				if (getHttp(pages.get(i)).contains(code)) {
					count = pages.size() - 1 - i;
					break;
				}
			}
		}
		for (int i = pages.size() - 1; i >= 0 && count > 0; i--, count--) {
			activityList.remove(pages.get(i));
			pages.get(i).finish();
		}
	}

	private String getHttp(Activity activity) {
		Bundle extras = activity.getIntent() == null ? null : activity.getIntent().getExtras();
		String http = extras == null ? null : extras.getString(MString.getInstence().Http);
		return http == null ? "" : http;
	}

	/** 去掉已经结束的界面 */
	private void purge() {
		for (int i = activityList.size() - 1; i >= 0; i--) {
			if (activityList.get(i).isFinishing()) {
				activityList.remove(i);
			}
		}
	}
}
