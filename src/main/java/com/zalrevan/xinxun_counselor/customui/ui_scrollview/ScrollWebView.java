/*
 * Sorts every scroll change into top, bottom or between, and reports exactly one matching listener
 * method after the base class has handled the scroll. Nothing is reported while no listener is
 * set.
 */
package com.zalrevan.xinxun_counselor.customui.ui_scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that tells its listener whether the page sits at its top (pull-to-refresh may start),
 * at its end, or somewhere between.
 */
public class ScrollWebView extends WebView {

    public interface OnScrollChangeListener {
        /** 页面滑到中间 **/
        void onScrollChanged(int l, int t, int oldl, int oldt);

        /** 页面在顶部 **/
        void onPageTop(int l, int t, int oldl, int oldt);

        /** 页面滑到底部 **/
        void onPageEnd(int l, int t, int oldl, int oldt);
    }

    private OnScrollChangeListener listener;

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener == null) {
            return;
        }
        // 内容高度(缩放后)减去可见高度即为最大滚动距离
        float contentHeight = getContentHeight() * getScale();
        if (t <= 0) {
            listener.onPageTop(l, t, oldl, oldt);
        } else if (contentHeight - (getHeight() + t) <= 1) {
            listener.onPageEnd(l, t, oldl, oldt);
        } else {
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
