/*
 * Adapts CompoundButton checked-change callbacks so a subclass also receives the list position
 * fixed at construction, letting one handler class tell rows apart.
 */
package com.zalrevan.xinxun_counselor.listeners;

import android.widget.CompoundButton;

public abstract class MCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	int position;
	public MCheckedChangeListener(int position) {
		this.position=position;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		onCheckedChanged(buttonView, isChecked, position);
	}
	public abstract void onCheckedChanged(CompoundButton buttonView, boolean isChecked, int position);
	
	

}
