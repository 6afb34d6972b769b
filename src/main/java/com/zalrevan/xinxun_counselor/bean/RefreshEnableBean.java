package com.zalrevan.xinxun_counselor.bean;

/**
 * The parameter of the page's RefreshEnable call.
 */
public class RefreshEnableBean {
    public int enable;//1 可下拉刷新

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }
}
