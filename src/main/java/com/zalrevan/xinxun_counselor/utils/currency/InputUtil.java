/*
 * Hides or shows the soft keyboard through the system InputMethodManager.
 */
package com.zalrevan.xinxun_counselor.utils.currency;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘开关工具
 * 
 * 
 */
public class InputUtil{

    public static void closeInput(Activity context){//关闭输入框

        try {
            InputMethodManager im = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // With no focused view getCurrentFocus returns null; the NullPointerException is
            // caught and nothing is hidden.
            im.hideSoftInputFromWindow(context.getCurrentFocus().getApplicationWindowToken(), 0);
        }catch (NullPointerException e){
        }
    }

    public static void openInput(Activity context,View  view){//点击开启输入框
        try{
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // Requests the keyboard for the given view, then toggles it with the hide-not-always
            // flag.
            imm.showSoftInput(view, 0);
            imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
        }catch(NullPointerException e) {
        }
    }

}
