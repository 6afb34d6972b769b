/*
 * Forwards RadioGroup selection changes to the subclass together with the bean, holder and
 * position given at construction, so one listener per row identifies which row's group changed.
 */
package com.zalrevan.xinxun_counselor.listeners;

import android.widget.RadioGroup;

public abstract class MRadioGroup implements RadioGroup.OnCheckedChangeListener {

	Object bean;
	Object holder;
	int position;
	public MRadioGroup(Object bean, Object holder, int position) {
		super();
		this.bean = bean;
		this.holder = holder;
		this.position = position;
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		onCheckedChanged(group, checkedId,bean,holder,position);
	}
	public abstract void onCheckedChanged(RadioGroup group, int checkedId,Object bean, Object holder, int position);

}
