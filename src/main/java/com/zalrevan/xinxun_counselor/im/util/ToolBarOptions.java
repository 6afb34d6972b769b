/*
 * Mutable toolbar settings whose defaults are the launcher logo, a dark back icon, navigation
 * enabled and titleId 0.
 */
package com.zalrevan.xinxun_counselor.im.util;

import com.zalrevan.xinxun_counselor.R;

public class ToolBarOptions {
    public int titleId = 0;
    public int logoId = R.mipmap.ic_launcher;
    public int navigateId = R.mipmap.nim_actionbar_dark_back_icon;
    public boolean isNeedNavigate = true;
    public String titleString;
}
