/*
 * Passes touches to a subclass along with the bean, holder and position captured at construction.
 * It always returns false and discards the subclass result, so the touch is never consumed.
 */
package com.zalrevan.xinxun_counselor.listeners;

import android.view.MotionEvent;
import android.view.View;

public abstract class MOntouchListener implements View.OnTouchListener {
	Object bean;
	Object holder;
	int position;
	public MOntouchListener(Object bean,Object holder,int position) {
		this.bean=bean;
		this.holder=holder;
		this.position=position;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		onTouch(v, event, bean, holder, position);
		return false;
	}
	public abstract boolean onTouch(View v, MotionEvent event,Object bean,Object holder,int position);
	

}
