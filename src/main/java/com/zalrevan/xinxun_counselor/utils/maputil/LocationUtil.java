/*
 * Serves the web page's location requests. start() checks permission, picks a provider and
 * registers the single listener on the main looper. Each fix is turned into JSON by report() and
 * sent through callPage() as a javascript: URL that calls the page's registered callback. The
 * singleton's fields hold the state of the current request, and each start() overwrites them. Both
 * fail() and one-shot mode end in close(), which stops updates and drops the page's "Location"
 * callbacks.
 */
package com.zalrevan.xinxun_counselor.utils.maputil;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.activity.SystemActivity;
import com.zalrevan.xinxun_counselor.activity.WebActivity;
import com.zalrevan.xinxun_counselor.bean.JsFunctionBean;
import com.zalrevan.xinxun_counselor.bean.LocationBean;
import com.zalrevan.xinxun_counselor.utils.currency.MString;
import com.zalrevan.xinxun_counselor.utils.currency.MyLog;
import com.zalrevan.xinxun_counselor.utils.jsutil.JSFunctionCallBack;

import java.util.List;

/**
 * 定位工具：用系统 LocationManager 定位，把结果交给网页的 "Location" 回调。
 * The page gets '{"code":1,"latitude":..,"longitude":..,"accuracy":..,"altitude":..,"time":..,
 * "provider":".."}' on a position, or '{"code":0,"msg":".."}' when no position can be had.
 */
public class LocationUtil {
	static LocationUtil instence;
	/**
	 * Matched against each registered function's message, ignoring case, and cleared by close().
	 */
	static final String FUNCTION = "Location";
	/** 申请定位权限的请求码 */
	public static final int PERMISSION_CODE = 3001;

	/**
	 * Kept so that stopUpdates() can unregister the listener; it stays null until a start() gets
	 * past the permission check.
	 */
	LocationManager locationManager;
	/**
	 * True unless the request type is the "always" value; in one-shot mode the first fix closes
	 * everything.
	 */
	boolean once;
	/**
	 * Captured at start(); while it is null, every result is dropped.
	 */
	String callback;

	public static LocationUtil getInstence() {
		if (instence == null) {
			instence = new LocationUtil();
		}
		return instence;
	}

	/**
	 * A single listener instance, so removeUpdates(listener) cancels whatever start() registered,
	 * on any provider.
	 */
	private final LocationListener listener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			report(location);
			if (once) {
				close();
			}
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	/**
	 * Type "once" reports one position and stops; "always" reports every scanspan milliseconds
	 * until close(). openGps prefers satellites over the network. Without the location permission
	 * it is asked for and the page hears code 0.
	 */
	public void start(Activity activity, LocationBean bean) {
		// Stops updates from an earlier start(), possibly on another provider, before the new
		// request.
		stopUpdates();
		once = !MString.getInstence().ALWAYS.equals(bean.getType());
		callback = findCallback();
		Context context = activity.getApplicationContext();
		// Either the fine or the coarse permission is enough; permission is requested only when
		// both are missing.
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_CODE);
			// The permission request is asynchronous, so the page hears code 0 at once and no
			// updates are registered by this call.
			fail("没有定位权限");
			return;
		}
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		String provider = chooseProvider(bean.isOpenGps());
		if (provider == null) {
			fail("定位服务未开启");
			return;
		}
		try {
			// A negative scanspan is clamped to 0, and a minimum distance of 0 reports every fix.
			// The main looper runs the callbacks on the UI thread, where callPage() uses the
			// current activity.
			locationManager.requestLocationUpdates(provider, Math.max(bean.getScanspan(), 0), 0, listener, Looper.getMainLooper());
		} catch (SecurityException e) {
			fail("没有定位权限");
		}
	}

	/** 停止定位，并去掉网页的定位回调 */
	public void close() {
		stopUpdates();
		JSFunctionCallBack.getInstence().removeAll(FUNCTION);
	}

	private void stopUpdates() {
		if (locationManager != null) {
			locationManager.removeUpdates(listener);
		}
	}

	/**
	 * GPS is used first only when openGps is set, then network, then GPS anyway; e.g. openGps
	 * false with only GPS enabled still returns GPS. Null means no provider is enabled.
	 */
	private String chooseProvider(boolean openGps) {
		List<String> enabled = locationManager.getProviders(true);
		if (openGps && enabled.contains(LocationManager.GPS_PROVIDER)) {
			return LocationManager.GPS_PROVIDER;
		}
		if (enabled.contains(LocationManager.NETWORK_PROVIDER)) {
			return LocationManager.NETWORK_PROVIDER;
		}
		if (enabled.contains(LocationManager.GPS_PROVIDER)) {
			return LocationManager.GPS_PROVIDER;
		}
		return null;
	}

	/** 最新登记的 "Location" 回调名 */
	private String findCallback() {
		// Searches from the end, so the most recent registration wins.
		List<JsFunctionBean> list = JSFunctionCallBack.getInstence().getFunctionList();
		if (list != null) {
			for (int i = list.size() - 1; i >= 0; i--) {
				if (FUNCTION.equalsIgnoreCase(list.get(i).getMsg())) {
					return list.get(i).getCallback();
				}
			}
		}
		return null;
	}

	private void report(Location location) {
		JSONObject json = new JSONObject();
		json.put("code", 1);
		json.put("latitude", location.getLatitude());
		json.put("longitude", location.getLongitude());
		json.put("accuracy", location.getAccuracy());
		json.put("altitude", location.getAltitude());
		json.put("time", location.getTime());
		json.put("provider", location.getProvider());
		callPage(json.toJSONString());
	}

	private void fail(String msg) {
		JSONObject json = new JSONObject();
		json.put("code", 0);
		json.put("msg", msg);
		callPage(json.toJSONString());
		// close() stops updates and removes the page's callbacks, so nothing follows the error
		// message.
		once = true;
		close();
	}

	/** 与 MyApp.CallBack 相同的方式调用网页回调，只在当前界面是网页时送达 */
	private void callPage(String result) {
		if (callback == null) {
			return;
		}
		// The JSON reaches the callback as a single-quoted string argument, and script errors are
		// shown with alert.
		String url = "javascript:try{" + callback + "('" + result + "')}catch(e){alert(e)}";
		MyLog.I(MyApp.getLog() + url);
		// When the current screen is neither web activity, the result is dropped, while updates
		// keep running.
		if (MyApp.getApp().activity instanceof WebActivity) {
			((WebActivity) MyApp.getApp().activity).callBack(url);
		} else if (MyApp.getApp().activity instanceof SystemActivity) {
			((SystemActivity) MyApp.getApp().activity).callBack(url);
		}
	}
}
