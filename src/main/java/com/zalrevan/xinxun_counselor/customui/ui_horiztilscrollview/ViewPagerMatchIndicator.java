package com.zalrevan.xinxun_counselor.customui.ui_horiztilscrollview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrevan.xinxun_counselor.bean.ColumnBean;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 标题栏: one tab per column title (with its unread count when above 0) in a horizontal
 * strip, with an underline under the selected tab. Tapping a tab turns the pager to that page; the page listener calls setBar to move
 * the mark. With match set, the tabs share the width equally; otherwise they keep their own width
 * and the strip scrolls.
 */
public class ViewPagerMatchIndicator extends HorizontalScrollView {
    private final LinearLayout tabsLayout;
    private final List<TextView> tabs = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectTextColor = 0xff40c864;
    private int unSelectTextColor = 0xffd8d8d8;
    private int current;

    public ViewPagerMatchIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsLayout = new LinearLayout(context);
        tabsLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * @param tabPadding 每个标题左右的内边距 (px)
     * @param selected   初始选中的位置
     * @param list       栏目, 标题取自 getTitle(), 未读数 num 大于 0 时显示在标题后
     * @param viewPager  点击标题时切换的 ViewPager
     * @param match      标题是否平分宽度
     */
    public void setParams(int tabPadding, int selected, List<ColumnBean> list, final ViewPager viewPager, boolean match) {
        tabsLayout.removeAllViews();
        tabs.clear();
        setFillViewport(match);
        for (int i = 0; i < list.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(list.get(i).getTitle() + (list.get(i).num > 0 ? "(" + list.get(i).num + ")" : ""));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(position);
                    }
                    setBar(position);
                }
            });
            LinearLayout.LayoutParams lp = match
                    ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            tabsLayout.addView(tab, lp);
            tabs.add(tab);
        }
        setBar(selected);
    }

    public void setSelectTextColor(int color) {
        selectTextColor = color;
        applyColors();
    }

    public void setUnSelectTextColor(int color) {
        unSelectTextColor = color;
        applyColors();
    }

    /** 选中第 position 个标题 **/
    public void setBar(int position) {
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        current = position;
        applyColors();
        final TextView tab = tabs.get(position);
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
            }
        });
        invalidate();
    }

    private void applyColors() {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setTextColor(i == current ? selectTextColor : unSelectTextColor);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (current < tabs.size()) {
            TextView tab = tabs.get(current);
            float lineHeight = 2 * getResources().getDisplayMetrics().density;
            linePaint.setColor(selectTextColor);
            canvas.drawRect(tab.getLeft(), getHeight() - lineHeight, tab.getRight(), getHeight(), linePaint);
        }
    }
}
