package com.zalrevan.xinxun_counselor.listeners;

import android.view.View;

/**
 * Carries the bean, holder and position captured at construction. A recycled row needs a new
 * listener to report its new position.
 */
public abstract class MClickListener implements View.OnClickListener{

    Object bean;
    public  Object holldler;
    int position;
    public  Object value;
    public  Object value2;


    public MClickListener(Object bean, Object holldler, int position, Object value) {
        this.bean = bean;
        this.holldler = holldler;
        this.position = position;
        this.value = value;
    }

    public MClickListener(Object bean, Object holldler, int position) {
        this.bean = bean;
        this.holldler = holldler;
        this.position = position;
    }
    public MClickListener(Object bean, Object holldler, int position, Object value,Object value2) {
        this.bean = bean;
        this.holldler = holldler;
        this.position = position;
        this.value = value;
        this.value2=value2;
    }

    @Override
    public void onClick(View v) {
        // value and value2 are not forwarded, so subclasses read them as fields. They stay null
        // with the shorter constructors.
        onClick(v,bean,holldler,position);
    }
    public abstract void onClick(View v, Object bean, Object holldler, int position);
}
