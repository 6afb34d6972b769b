package com.zalrevan.xinxun_counselor.utils.webutil;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.utils.currency.MString;
import com.zalrevan.xinxun_counselor.utils.currency.MyLog;
import com.zalrevan.xinxun_counselor.utils.httputil.HttpStringUtil;

/**
 * 页内链接：只有本应用的页面在带 JS 桥的 WebView 里打开，其他链接交给手机的浏览器
 */
public class WebUrlUtil {

	/** An http(s) link on the app's H5 host, or a page of the app's own bundle (toFile). */
	public static boolean isAppUrl(String url) {
		if (url.startsWith(MString.getInstence().fileHead)) {
			return true;
		}
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
				&& Uri.parse(HttpStringUtil.HeadH5).getHost().equalsIgnoreCase(uri.getHost());
	}

	/** Opens the link with the phone's browser (or the app for its scheme); without one, nothing opens. */
	public static void openOutside(Activity activity, String url) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			MyLog.I(MyApp.getLog() + "no app opens " + url);
		}
	}
}
