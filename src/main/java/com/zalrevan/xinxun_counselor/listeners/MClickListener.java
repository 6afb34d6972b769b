/*
 * Binds a click handler to a row's bean, holder and position, captured at construction, and
 * forwards each click to the four-argument abstract onClick. The value and value2 fields are
 * public and are not passed to onClick, so subclasses read them directly; constructors that omit
 * them leave them null.
 */
package com.zalrevan.xinxun_counselor.listeners;

import android.view.View;

public abstract class MClickListener implements View.OnClickListener{

    Object bean;
    public  Object holder;
    int position;
    public  Object value;
    public  Object value2;


    public MClickListener(Object bean, Object holder, int position, Object value) {
        this.bean = bean;
        this.holder = holder;
        this.position = position;
        this.value = value;
    }

    public MClickListener(Object bean, Object holder, int position) {
        this.bean = bean;
        this.holder = holder;
        this.position = position;
    }
    public MClickListener(Object bean, Object holder, int position, Object value,Object value2) {
        this.bean = bean;
        this.holder = holder;
        this.position = position;
        this.value = value;
        this.value2=value2;
    }

    @Override
    public void onClick(View v) {
        onClick(v,bean,holder,position);
    }
    public abstract void onClick(View v, Object bean, Object holder, int position);
}
