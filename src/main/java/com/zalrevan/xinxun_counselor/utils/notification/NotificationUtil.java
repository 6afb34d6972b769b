/*
 * Shows a system notification with the given title and text that opens notificationIntent when
 * tapped, using a lazily created shared instance and a NotificationManager cached on the app
 * object.
 */
package com.zalrevan.xinxun_counselor.utils.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.NotificationCompat;

import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.R;

public class NotificationUtil {
	static NotificationUtil instence;

	public static NotificationUtil getInstence() {

		if (instence == null) {
			instence = new NotificationUtil();
		}

		return instence;
	}

	public void inIt(Intent notificationIntent, String title, String value) {

	
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so its extras are
		// replaced by those of the latest intent.
		PendingIntent contentIntent = PendingIntent.getActivity(MyApp.getApp().activity,
				0, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		if (MyApp.getApp().mNotificationManager == null) {
			MyApp.getApp().mNotificationManager = (NotificationManager) MyApp.getApp().activity
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}

		Notification mNotification = new NotificationCompat.Builder(

				MyApp.getApp().activity)

		// 设置通知的默认效果，震动，声音等
				.setDefaults(Notification.DEFAULT_SOUND
						| Notification.DEFAULT_VIBRATE
						| Notification.DEFAULT_LIGHTS)

				// 设置通知的小图标
				.setSmallIcon(R.mipmap.ic_launcher)

				// 设置通知的标题
				.setContentTitle(title)

				// 设置通知的内容
				.setContentText(value)

				// 设置通知的点击后发出的PendingIntent
				.setContentIntent(contentIntent)

				// 点击后取消
				.setAutoCancel(true)

				.build();

		// The fixed id 0 means each call replaces the previous notification instead of adding
		// another.
		MyApp.getApp().mNotificationManager.notify(0, mNotification);

	}

}
