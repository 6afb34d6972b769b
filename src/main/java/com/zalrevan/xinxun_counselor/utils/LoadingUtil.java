/*
 * Keeps one LoadingDialog per instance, created on the first start and reused afterwards. A
 * main-looper Handler holds at most one pending delayed close. Both start and closeDialogNow
 * cancel that pending close, so calling start during the one-second result display keeps the
 * dialog open.
 */
package com.zalrevan.xinxun_counselor.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalrevan.xinxun_counselor.customui.ui_dialog.LoadingDialog;

/**
 * 加载框工具：start 打开，setText 改文字，success/error 显示结果后一秒关闭，closeDialogNow 立即关闭
 */
public class LoadingUtil {
	/** success/error 的文字停留时间 */
	static final long CLOSE_DELAY = 1000;

	Context context;
	LoadingDialog dialog;
	/**
	 * Uses the main looper so the delayed close runs on the UI thread, whichever thread called
	 * success or error.
	 */
	Handler handler = new Handler(Looper.getMainLooper());

	public LoadingUtil(Context context) {
		this.context = context;
	}

	public void start() {
		start("加载中...");
	}

	/** 打开（或重新显示）加载框。activity 已结束时不显示 */
	public void start(String text) {
		// Cancels a close queued by success or error, which would otherwise dismiss the dialog
		// that is being shown again.
		handler.removeCallbacksAndMessages(null);
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		if (dialog == null) {
			dialog = new LoadingDialog(context);
			dialog.setCancelable(false);
		}
		dialog.setText(text);
		if (!dialog.isShowing()) {
			// The exception from show is ignored, so the dialog simply stays hidden.
			try {
				dialog.show();
			} catch (Exception e) {
			}
		}
	}

	public void setText(String text) {
		if (dialog != null) {
			dialog.setText(text);
		}
	}

	/** 成功，立即关闭 */
	public void success() {
		closeDialogNow();
	}

	/** 成功，显示 text 后关闭 */
	public void success(String text) {
		closeLater(text, false);
	}

	/** 成功，显示 text 后关闭加载框并结束所在的 activity */
	public void successFinish(String text) {
		closeLater(text, true);
	}

	/** 失败，显示 text 后关闭 */
	public void error(String text) {
		closeLater(text, false);
	}

	public void closeDialogNow() {
		handler.removeCallbacksAndMessages(null);
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
			}
		}
	}

	private void closeLater(String text, final boolean finish) {
		// The text changes only while the dialog is showing. The delayed close is still queued
		// either way, so successFinish finishes the activity even when no dialog was shown.
		if (dialog != null && dialog.isShowing()) {
			dialog.setText(text);
		}
		// Replaces any earlier pending close, so two quick results close the dialog only once, one
		// second after the later one.
		handler.removeCallbacksAndMessages(null);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				closeDialogNow();
				if (finish && context instanceof Activity) {
					((Activity) context).finish();
				}
			}
		}, CLOSE_DELAY);
	}
}
