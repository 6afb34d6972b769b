package com.zalrevan.xinxun_counselor.listeners;

import android.view.MotionEvent;
import android.view.View;

public abstract class MOntouchListener implements View.OnTouchListener {
	Object bean;
	Object holldler;
	int position;
	public MOntouchListener(Object bean,Object holldler,int position) {
		this.bean=bean;
		this.holldler=holldler;
		this.position=position;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		onTouch(v, event, bean, holldler, position);
		// The subclass result is ignored. Returning false leaves the touch unconsumed, so other
		// handling of the event still runs.
		return false;
	}
	public abstract boolean onTouch(View v, MotionEvent event,Object bean,Object holldler,int position);
	

}
