/*
 * Accumulates text or file body parameters into one RequestParams that getParams returns, logging
 * each key and value with the app name prefix; repeated calls keep adding to that same object.
 */
package com.zalrevan.xinxun_counselor.utils.httputil;

import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.utils.currency.MyLog;

import java.io.File;

import xutils.http.RequestParams;

public class ParamsUtil {
	RequestParams params = new RequestParams();
	public void addParams(String key , String val){
		this.params.addBodyParameter(key, val);
		MyLog.I(MyApp.appName+key+":"+val);
	}
	public void addParams(String key , File val){
		this.params.addBodyParameter(key, val);
		MyLog.I(MyApp.appName+key+":"+val);
	}
	public RequestParams getParams() {
		if(params == null){
			params = new RequestParams();
		}
		return params;
	}
}
