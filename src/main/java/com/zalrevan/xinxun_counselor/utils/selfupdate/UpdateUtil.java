/*
 * Checks the server for a newer app version and, when one is found, shows an update dialog that
 * downloads the APK. One shared instance is used, and each getInstence call rebuilds the loading
 * dialog for the current activity. The caller's successHandler gets code + 1 whenever the flow
 * ends: no update, a failed check, a declined dialog or a finished download. Confirming the update
 * first sends code itself unless upgrade is 1.
 */
package com.zalrevan.xinxun_counselor.utils.selfupdate;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.bean.SystemVersionBean;
import com.zalrevan.xinxun_counselor.customui.ui_dialog.UpdateDialog;
import com.zalrevan.xinxun_counselor.utils.LoadingUtil;
import com.zalrevan.xinxun_counselor.utils.apk.APKAsyncTask;
import com.zalrevan.xinxun_counselor.utils.currency.ToastShow;
import com.zalrevan.xinxun_counselor.utils.currency.VersionUtil;
import com.zalrevan.xinxun_counselor.utils.fastjson.FastJsonUtil;

public class UpdateUtil {

	SystemVersionBean bean;
	UpdateDialog dialog = null;
	private Handler handler;

	public void reInit() {
		loadingUtil = new LoadingUtil(MyApp.getApp().activity);
	}

	UpdateUtil() {
		addHandler();
	}

	UpdateUtil(Handler mhandler) {
		handler = mhandler;
	}

	static UpdateUtil instence;

	public static UpdateUtil getInstence() {
		if (instence == null) {
			instence = new UpdateUtil();
		}
		instence.reInit();
		return instence;
	}

	/**
	 * The handler argument is used only when no instance exists yet; an existing instance keeps
	 * its handler.
	 */
	public static UpdateUtil getInstence(Handler handler) {
		if (instence == null) {
			instence = new UpdateUtil(handler);
		}
		instence.reInit();
		return instence;
	}

	LoadingUtil loadingUtil;

	/**
	 * Clears any earlier caller so no message is sent, and code 0 makes a no-update result show
	 * the toast.
	 */
	public void checkUpdate() {
		successHandler = null;
		code = 0;
		loadingUtil.start("请稍等...");
		MyApp.getApp().HTTP.getCheckUpdateVersion(handler);

	}

	Handler successHandler;
	int code;

	public void checkUpdate(Handler successHandler, int code) {
		this.successHandler = successHandler;
		this.code = code;
		loadingUtil.start("请稍等...");
		MyApp.getApp().HTTP.getCheckUpdateVersion(handler);

	}

	void addHandler() {
		this.handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
						loadingUtil.success();
						bean = FastJsonUtil
								.JsonToSystemVersionBean((String) msg.obj);
						String versionName = VersionUtil
								.getVersionName(MyApp.getApp().activity);
						// An update is offered only if the server version is non-empty, differs
						// from the version name, and its digits form a larger number than the
						// version code.
						if (bean.getVersion() != null
								&& bean.getVersion().length() > 0
								&& !bean.getVersion().equals(versionName)
								&& check(bean.getVersion())) {
							// 服务器最新版本和当前版本不一致,有新版
							showUpdateDialog(bean);
						} else {
							loadingUtil.closeDialogNow();
							// Only the plain check (code 0) shows the toast; callers passing
							// another code are told through successHandler instead.
							if (code == 0) {
								ToastShow.showShort(MyApp.getApp().activity,
										"暂无更新！");
							}
							if (successHandler != null) {
								successHandler.sendEmptyMessage(code + 1);
							}
						}
					} else {
						loadingUtil.error(FastJsonUtil
								.JsonToCheck_String((String) msg.obj));
						if (successHandler != null) {
							successHandler.sendEmptyMessage(code + 1);
						}
					}
					break;
				case 99:
					loadingUtil.error((String) msg.obj);
					if (successHandler != null) {
						successHandler.sendEmptyMessage(code + 1);
					}
					break;
				}

			}

		};

	}

	/**
	 * Strips the dots and compares as an integer: "1.2.3" becomes 123 and counts as newer only if
	 * the version code is below 123. Any parse failure, such as a letter in the string, counts as
	 * not newer.
	 */
	private boolean check(String code) {
		try {
			code = code.replace(".", "");
			int numCode = Integer.parseInt(code);
			int versionCode = VersionUtil
					.getVersionCode(MyApp.getApp().activity);
			if (numCode > versionCode) {
				return true;
			}
			return false;
		} catch (Exception e) {
			return false;
		}

	}

	public void onDestroy() {
		if (loadingUtil != null) {
			loadingUtil.closeDialogNow();
		}
	}

	private void showUpdateDialog(final SystemVersionBean bean) {
		dialog = new UpdateDialog(MyApp.app.activity, bean,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MyApp.getApp().wasUpdateInvoked = true;
						// When upgrade is 1 the caller hears nothing until the download task calls
						// back.
						if (!(bean != null && bean.getUpgrade() == 1)
								&& successHandler != null) {
							successHandler.sendEmptyMessage(code);
						}
						dialog.dismiss();
						// 执行下载APK的任务
						APKAsyncTask apkAsyncTask = new APKAsyncTask(
								MyApp.getApp().activity, bean.getDownload_addr());
						apkAsyncTask.setCallFinishBack(new APKAsyncTask.CallFinishBack() {

							@Override
							public void Back() {
								if (successHandler != null) {
									successHandler.sendEmptyMessage(code + 1);
								}

							}
						});
						apkAsyncTask.execute();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (successHandler != null) {
							successHandler.sendEmptyMessage(code + 1);
						}
					}
				});
		dialog.setCancelable(false);// 用户需要和对话框进行交互
		dialog.show();
	}
}
