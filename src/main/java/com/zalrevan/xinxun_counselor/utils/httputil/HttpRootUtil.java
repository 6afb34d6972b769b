/*
 * Sends GET and POST requests and file downloads through one shared HttpUtils, and reports results
 * to the caller's Handler as messages. Get and Post attach the user's openIdent and send
 * asynchronously. On completion, successed forwards the body under the caller's what code, while
 * Failure turns the error into an ERROR message with readable text. Callers reach the shared
 * object through getInstence.
 */
package com.zalrevan.xinxun_counselor.utils.httputil;

import android.os.Handler;

import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.bean.UserInfo;
import com.zalrevan.xinxun_counselor.listeners.ListenerMethod;
import com.zalrevan.xinxun_counselor.utils.currency.MyLog;
import com.zalrevan.xinxun_counselor.utils.currency.MyMessage;

import java.io.File;

import xutils.HttpUtils;
import xutils.exception.HttpException;
import xutils.http.RequestParams;
import xutils.http.ResponseInfo;
import xutils.http.callback.RequestCallBack;
import xutils.http.client.HttpRequest;

/**
 * 网络连接工具类
 * 负责开启网络连接
 * 
 */
class HttpRootUtil {
	/**
	 * Every request uses this one client, and timeout and cache settings live on it. Each method
	 * therefore sets them again before sending, so a download's 60-second timeout does not carry
	 * over to a later GET or POST.
	 */
	private HttpUtils http;
	/**
	 * Set back to true whenever a GET or POST finishes; the onStart callbacks test it.
	 */
	private boolean isLoad = true;
	private static HttpRootUtil instence;
	public static boolean downloadFlag = true;

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	static HttpRootUtil getInstence() {
		if (instence == null) {
			instence = new HttpRootUtil();
		}
		return instence;
	}

	// 懒汉式单例模式
	public HttpRootUtil() {
		http = new HttpUtils();
	}

	/**
	 * 
	 * @param url
	 * @param handler
	 *            返回主线程
	 * @param what
	 *            用于区分不同的请求回执
	 */
	public void Get(String url, final Handler handler, final int what,
			final String... save) {

		if (MyApp.getApp().userInfo.getOpenIdent() != null) {
			if (!url.contains("?"))
				url = url + "?openIdent="
						+ MyApp.getApp().userInfo.getOpenIdent();
			else if (url.contains("?") && url.contains("="))
				url = url + "&openIdent="
						+ MyApp.getApp().userInfo.getOpenIdent();
		}

		// 设置缓存过期时间为0
		http.configCurrentHttpCacheExpiry(0);
		// 设置网络超时时间
		http.configSoTimeout(1000 * 10);

		// 日志中隐藏openIdent
		String openIdent = MyApp.getApp().userInfo.getOpenIdent();
		// The length check matters because replacing an empty string would insert "***" between
		// every character of the URL.
		MyLog.I(MyApp.getLog() + (openIdent != null && openIdent.length() > 0
				? url.replace(openIdent, "***") : url));
		// 连接模式使用HttpMethod.GET 发送方式使用ResponseInfo<String> 返回主线程值
		http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			// 连接开始
			public void onStart() {
				if (isLoad && what != HttpStringUtil.SUCCESSED2 && what != HttpStringUtil.SUCCESSED3) {
				}
			}

			// 连接过程中。。。
			public void onLoading(long total, long current, boolean isUploading) {

			}

			// 连接成功
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Runs after the asynchronous send completes, so the caller sees the result only
				// through the Handler message.
				successed(handler, what, responseInfo, save);
				isLoad = true;
			}

			// 连接失败
			@Override
			public void onFailure(HttpException error, String msg) {
				Failure(handler, error, msg, what);
				isLoad = true;
			}

		});

	}

	/**
	 * 
	 * @param url
	 * @param params
	 * @param handler
	 *            返回主线程
	 * @param what
	 *            用于区分不同的请求回执
	 * @param save
	 */
	public void Post(String url, RequestParams params, final Handler handler,
			final int what, final String... save) {
		// Unlike Get, Post puts openIdent in the request body rather than the URL, so the URL can
		// be logged as it is.
		MyLog.I(MyApp.getLog() + url);
		http.configCurrentHttpCacheExpiry(0);
		http.configSoTimeout(1000 * 10);

		// Creates an empty UserInfo when none exists, so the openIdent checks below have an object
		// to read.
		if (MyApp.getApp().userInfo == null) {
			MyApp.getApp().userInfo = new UserInfo();
		}

		if (MyApp.getApp().userInfo.getOpenIdent() != null
				&& MyApp.getApp().userInfo.getOpenIdent().length() > 0) {
			params.addBodyParameter("openIdent",
					MyApp.getApp().userInfo.getOpenIdent());
			MyLog.I(MyApp.getLog() + "openIdent=***");
		}
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					public void onStart() {
						if (isLoad) {
						}
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						successed(handler, what, responseInfo, save);
						isLoad = true;
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Failure(handler, error, msg, what);
						isLoad = true;
					}

				});
	}

	/**
	 * 下载文件
	 * 
	 * @param path
	 * @param newPath
	 */
	public void download(final String path, final String newPath,
			final String name, final String end, final Handler... uphandler) {
		// Checks the path newPath + name, while the file is written to newPath + name + end.
		File file = new File(newPath + name);
		if (file.exists()) {
		}

		http.configCurrentHttpCacheExpiry(0);
		http.configSoTimeout(60000);
		// The result callbacks here are empty, so the caller gets no message on success or
		// failure.
		http.download(path, newPath + name + end, true, true,
				new RequestCallBack<File>() {

					@Override
					public void onStart() {
						MyLog.I(MyApp.appName + "正在连接");
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {

					}

				});
	}

	/**
	 * 下载文件，目标文件已存在时不下载
	 * 
	 * @param path
	 * @param newPath
	 */
	public void download(final String path, final String newPath,
			final Handler... uphandler) {

		// Skips the download when a file already exists at newPath, so an existing file is never
		// replaced.
		File file = new File(newPath);
		if (file.exists()) {
		} else {
			http.configCurrentHttpCacheExpiry(0);
			http.configSoTimeout(60000);
			http.download(path, newPath, true, true,
					new RequestCallBack<File>() {

						@Override
						public void onStart() {
						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {

						}

						@Override
						public void onFailure(HttpException error, String msg) {
							// A partial file would be skipped as present by the next call.
							new File(newPath).delete();
							// Reports failure only when a handler was passed, and only to the
							// first one.
							if (uphandler.length > 0) {
								Failure(uphandler[0], error, msg, 0);
							}
						}

						@Override
						public void onSuccess(ResponseInfo<File> responseInfo) {

						}

					});
		}
	}

	/**
	 * 请求成功发送Message
	 * 
	 * @param handler
	 * @param what
	 * @param responseInfo
	 * @param save
	 */
	private void successed(Handler handler, int what,
			ResponseInfo<String> responseInfo, String... save) {

		// Detects a logged-out session from the body text. An "E10003" code or the "未登录" phrase
		// calls the login listener, and the body is still forwarded afterwards.
		if (responseInfo.result.contains("E10003")
				|| responseInfo.result.contains("未登录")) {
			ListenerMethod.function_login(0, "");
		}

		handler.sendMessage(MyMessage.getMessage(what, responseInfo.result));
		MyLog.I(MyApp.getLog() + "\nresponseInfo=" + responseInfo.result);
	}

	/**
	 * 请求失败，返回 99 Message
	 * 
	 * @param handler
	 * @param error
	 * @param msg
	 * @param what
	 */
	private void Failure(Handler handler, HttpException error, String msg,
			int what) {
		MyLog.I(MyApp.getLog() + " 错误代码：" + error.getExceptionCode());
		MyLog.I(MyApp.getLog() + "\n错误" + "=" + error);
		MyLog.I(MyApp.getLog() + "\n错误=" + msg);
		// Exception code 0 is split by its message. "timed out" gives a timeout text; otherwise
		// MyApp's NetWorkConnect flag chooses between the server-failure and no-network texts. Any
		// other code forwards msg as it is. Every branch sends HttpStringUtil.ERROR (99), so the
		// request's what never reaches the handler.
		switch (error.getExceptionCode()) {
		case 0:
			if (msg.contains("timed out")) {

				handler.sendMessage(MyMessage.getMessage(HttpStringUtil.ERROR, "请求超时！"));
			} else if (MyApp.getApp().NetWorkConnect)
				handler.sendMessage(MyMessage.getMessage(HttpStringUtil.ERROR, "服务器连接失败！"));
			else
				handler.sendMessage(MyMessage.getMessage(HttpStringUtil.ERROR,
						"当前无网络，请检查您的网络设置！"));

			break;

		default:
			handler.sendMessage(MyMessage.getMessage(HttpStringUtil.ERROR, msg));
			break;
		}
	}

}
