/*
 * Declares one callback that takes an int settingFlag and returns nothing.
 */
package com.zalrevan.xinxun_counselor.interfaces;

public interface BottomPanelCallback {
    public void onBottomPanelClick(int settingFlag);
}
