/*
 * Refreshes the cached user profile: start asks the HTTP layer for user info with reply code 1.
 * The handler built in the constructor merges a successful reply into the app-wide userInfo, saves
 * it as JSON under "userinfo_login", then sends 1 to the caller's updateHandler.
 */
package com.zalrevan.xinxun_counselor.utils.login;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.bean.UserInfo;
import com.zalrevan.xinxun_counselor.utils.currency.SharedPreferencesTool;
import com.zalrevan.xinxun_counselor.utils.fastjson.FastJsonUtil;

public class InfoUtil {
	Handler updateHandler;

	public InfoUtil(Handler updateHandler) {
		addLoginHandler();
		this.updateHandler = updateHandler;
	}

	public void start() {
	 
		if (loginHandler!=null) {
			MyApp.getApp().HTTP.getUserInfo(loginHandler, 1);
		}
 
	}

	

	Handler loginHandler;

	private void addLoginHandler() {

		// Created without a Looper argument, so replies are handled on the thread that built this
		// InfoUtil; a reply that fails the check is dropped without any message.
		loginHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:// 用户信息返回
					if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
						UserInfo info = FastJsonUtil
								.JsonToLoginData((String) msg.obj);
						MyApp.getApp().userInfo.setInfoNo(info);
						SharedPreferencesTool.saveshare(MyApp.getApp().activity,
								"userinfo_login", ""
										+ JSON.toJSONString(MyApp.getApp().userInfo));
						if (updateHandler != null) {
							updateHandler.sendEmptyMessage(1);
						}

					}

					break;

				}

			}

		};

	}
}
