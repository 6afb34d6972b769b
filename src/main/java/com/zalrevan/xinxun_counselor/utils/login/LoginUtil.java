/*
 * Drives a multi-step login: an HTTP login (reply code 0), a user-info fetch (code 1), then an IM
 * login, all reporting back to one handler that updates a loading dialog. Success (code 2) caches
 * userInfo in shared preferences and opens HomePageActivity; failures show an error and send 4 to
 * the optional errorHandler. loginIM skips the HTTP steps by restoring the cached profile and
 * going straight to the IM step, and outLogin blanks the cached password and profile.
 */
package com.zalrevan.xinxun_counselor.utils.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.activity.HomePageActivity;
import com.zalrevan.xinxun_counselor.bean.UserInfo;
import com.zalrevan.xinxun_counselor.im.util.IMLogin;
import com.zalrevan.xinxun_counselor.utils.LoadingUtil;
import com.zalrevan.xinxun_counselor.utils.currency.IntentToActivity;
import com.zalrevan.xinxun_counselor.utils.currency.MString;
import com.zalrevan.xinxun_counselor.utils.currency.SharedPreferencesTool;
import com.zalrevan.xinxun_counselor.utils.fastjson.FastJsonUtil;

public class LoginUtil {
	LoadingUtil loadingUtil;

	public LoginUtil() {

	}

	Handler errorHandler;

	public LoginUtil(Handler errorHandler) {

		this.errorHandler = errorHandler;
	}

	String text;

	String phone = "";
	String psw = "";

	/**
	 * The optional text replaces the default loading message and is kept in the text field; only
	 * its first element is used.
	 */
	public void Login(Activity activity, String phone, String psw,
			String... text) {
		this.phone = phone;
		this.psw = psw;
		// A fresh handler is made on each call, so replies to earlier calls still reach the
		// handler object that was passed with them.
		addLoginHandler();
		this.activity = activity;
		if (loadingUtil == null) {
			loadingUtil = new LoadingUtil(activity);
		}

		if (text == null || text.length == 0) {

			loadingUtil.start("登录中...");
		}

		else {

			this.text = text[0];
			loadingUtil.start(text[0]);
		}

		// Only the phone number is trimmed; the password is sent as given and later saved as
		// given.
		MyApp.getApp().HTTP.login(loginHandler, phone.trim(), psw);

	}

	Activity activity;

	public void loginIM(Activity activity) {
		addLoginHandler();
		this.activity = activity;
		// When the in-memory profile has no openIdent, it is rebuilt from the JSON cached under
		// "userinfo_login"; an empty cache leaves it untouched.
		if (MyApp.getApp().userInfo == null
				|| MyApp.getApp().userInfo.getOpenIdent() == null
				|| MyApp.getApp().userInfo.getOpenIdent().length() == 0) {
			if (SharedPreferencesTool.getshare(activity, "userinfo_login", "")
					.length() > 0) {
				UserInfo info = FastJsonUtil.JsonToLoginData(SharedPreferencesTool
						.getshare(activity, "userinfo_login", ""));
				MyApp.getApp().userInfo.setInfo(info);
			}
		}

		if (MyApp.getApp().userInfo != null) {
			if (loadingUtil == null) {
				loadingUtil = new LoadingUtil(activity);
			}
			loadingUtil.start("正在自动登录...");
			text = "正在自动登录...";
			// Code 3 skips both HTTP steps and goes straight to the IM login with the stored
			// accid.
			loginHandler.sendEmptyMessage(3);
		}

	}

	Handler loginHandler;

	private void addLoginHandler() {

		loginHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:// 登录第一步
					if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
						UserInfo info = FastJsonUtil
								.JsonToLoginData((String) msg.obj);
						MyApp.getApp().userInfo.setInfo(info);
						// 登陆第一步成功
						SharedPreferencesTool.saveshare(MyApp.getApp().activity,
								MString.getInstence().username, phone);
						SharedPreferencesTool.saveshare(MyApp.getApp().activity,
								MString.getInstence().userpwd, psw);
						loadingUtil.setText("登录中...");
						// 执行登陆第二步
						MyApp.getApp().HTTP.getUserInfo(loginHandler, 1);

					} else {
						if (errorHandler != null) {
							errorHandler.sendEmptyMessage(4);
						}
						loadingUtil.error(FastJsonUtil
								.JsonToCheck_String((String) msg.obj));
					}
					break;
				case 1:// 登录第二步
					if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
						UserInfo info = FastJsonUtil
								.JsonToLoginData((String) msg.obj);

						MyApp.getApp().userInfo.setInfoNo(info);
						MyApp.getApp().setAlias();
						loadingUtil.setText("登录中...");
						// The accid is passed both as the account and as the token.
						IMLogin.getInstence().login(
								MyApp.getApp().userInfo.getAccid(),
								MyApp.getApp().userInfo.getAccid(),
								loginHandler);
					} else {
						if (errorHandler != null) {
							errorHandler.sendEmptyMessage(4);
						}
						loadingUtil.error(FastJsonUtil
								.JsonToCheck_String((String) msg.obj));
					}

					break;
				case 3:

					loadingUtil.setText("登录中...");
					IMLogin.getInstence().login(
							MyApp.getApp().userInfo.getAccid(),
							MyApp.getApp().userInfo.getAccid(), loginHandler);

					break;

				case 2:// IM登陆成功，进入主页面
					loadingUtil.success("登录成功");
					// The full profile is cached only here, after the IM login, and this is what
					// loginIM later restores.
					SharedPreferencesTool.saveshare(MyApp.getApp().activity,
							"userinfo_login", ""
									+ JSON.toJSONString(MyApp.getApp().userInfo));
					// 打开新页
					IntentToActivity.intentFinish(activity,
							HomePageActivity.class);

					break;
				// Codes 2 and 99 are not sent within this class; the message text carried by 99 is
				// shown as the error.
				case 99:// 登陆出错
					loadingUtil.error((String) msg.obj);
					if (errorHandler != null) {
						errorHandler.sendEmptyMessage(4);
					}
					break;
				}

			}

		};

	}

	public void outLogin() {

		// The username key is left in place; only the password and the cached profile are blanked.
		SharedPreferencesTool.saveshare(MyApp.getApp().activity,
				MString.getInstence().userpwd, "");

		SharedPreferencesTool.saveshare(MyApp.getApp().activity,
				"userinfo_login",  "");
		MyApp.getApp().userInfo.clear();
		NIMClient.getService(AuthService.class).logout();
	}

	public void onDestroy() {
		if (loadingUtil != null)
			loadingUtil.closeDialogNow();

	}

}
