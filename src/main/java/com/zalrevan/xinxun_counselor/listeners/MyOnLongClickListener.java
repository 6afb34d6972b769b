package com.zalrevan.xinxun_counselor.listeners;

import android.view.View;

public abstract class MyOnLongClickListener implements View.OnLongClickListener {

    Object bean;
    public Object holder;
    int position;
    /**
     * Null when built with the three-argument constructor. It is not passed to the callback, so
     * subclasses read the field.
     */
    public Object value;

    public MyOnLongClickListener(Object bean, Object holder, int position, Object value) {
        this.bean = bean;
        this.holder = holder;
        this.position = position;
        this.value = value;
    }

    public MyOnLongClickListener(Object bean, Object holder, int position) {
        this.bean = bean;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        // The subclass result is returned, so a subclass that handles the long press consumes it
        // and the view delivers no normal click after it.
        return onLongClick(v,bean,holder,position);
    }
    public abstract boolean onLongClick(View v, Object bean, Object holder, int position);

}
