/*
 * Declares a callback that receives an ObservableScrollView with its new x, y and previous oldx,
 * oldy positions.
 */
package com.zalrevan.xinxun_counselor.interfaces;

import com.zalrevan.xinxun_counselor.customui.ui_scrollview.ObservableScrollView;

public interface ScrollViewListener {
    /**
     * 监听滑动
     */
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);

}
