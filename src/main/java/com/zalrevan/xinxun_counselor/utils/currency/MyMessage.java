/*
 * Builds a Handler message from the shared pool that carries a function code and a payload.
 */
package com.zalrevan.xinxun_counselor.utils.currency;

import android.os.Message;

/**
 * 生成 Handler 消息：what 为功能码，obj 为数据
 */
public class MyMessage {

	public static Message getMessage(int what, Object obj) {
		Message message = Message.obtain();
		message.what = what;
		message.obj = obj;
		return message;
	}
}
