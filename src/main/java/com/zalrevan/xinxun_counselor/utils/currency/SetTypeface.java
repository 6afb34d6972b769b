/*
 * Applies the app-wide font from MyApp before setting or appending text; append alone leaves the
 * current font unchanged.
 */
package com.zalrevan.xinxun_counselor.utils.currency;

import android.widget.Button;
import android.widget.TextView;

import com.zalrevan.xinxun_counselor.MyApp;

public class SetTypeface {
	public static void set(TextView textView,CharSequence text){
		textView.setTypeface(MyApp.app.getFont());
		textView.setText(text);
	}
	public static void setAppend(TextView textView,CharSequence text){
		textView.setTypeface(MyApp.app.getFont());
		textView.append(text);
	}
	public static void append(TextView textView,CharSequence text){
		textView.append(text);
	}
	/**
	 * Button extends TextView, so this overload does the same as the first one for Button-typed
	 * arguments.
	 */
	public static void set(Button textView,CharSequence text){
		textView.setTypeface(MyApp.app.getFont());
		textView.setText(text);
	}
}
