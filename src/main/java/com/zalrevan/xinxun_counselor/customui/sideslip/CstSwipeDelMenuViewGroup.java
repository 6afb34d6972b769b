/*
 * Row that reveals a menu by scrolling its own content sideways: onMeasure gives the first child
 * the full width and sums the other children into menuWidth, onLayout places all children in one
 * line from x = 0 so the menu starts just past the right edge, and the touch methods move
 * getScrollX() between 0 (closed) and menuWidth (fully open). onInterceptTouchEvent takes
 * horizontal drags from the children, onTouchEvent follows the finger, and on release a Scroller
 * animates the snap, advanced frame by frame in computeScroll.
 */
package com.zalrevan.xinxun_counselor.customui.sideslip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 侧滑删除菜单: the first child is the row's content and fills the width; the other children (the
 * delete button) sit to its right. Dragging left slides the menu in; on release the row snaps open
 * when dragged past half the menu width, else closed. smoothClose() slides it shut.
 */
public class CstSwipeDelMenuViewGroup extends ViewGroup {
    private final Scroller scroller;
    private final int touchSlop;
    /**
     * Total measured width of the visible children after the first; it is both the upper scroll
     * limit and the distance a full open slides.
     */
    private int menuWidth;
    /**
     * downX and downY are where the gesture began, used for the slop test; lastX is the previous
     * finger x, used for per-move deltas.
     */
    private float downX, downY, lastX;

    public CstSwipeDelMenuViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (i == 0) {
                int cw = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                // Content child: forced to exactly the row width, with its height from its own
                // layout params; that height becomes the row height.
                child.measure(cw, getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
                height = child.getMeasuredHeight();
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                menuWidth += child.getMeasuredWidth();
            }
        }
        // 菜单与内容同高
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                // A new touch stops any snap still running, so the finger takes over from the
                // current scroll position.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Claims the gesture only once horizontal travel passes the system touch slop and
                // exceeds vertical travel, so taps still reach the children and vertical scrolls
                // stay with the parent.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    // Stops ancestors from intercepting the rest of this drag; released again on
                    // up or cancel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // Returning true on down keeps the following events coming here when no child
                // consumed the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                // lastX minus the new x is positive when the finger moves left, which scrolls
                // further open; e.g. menuWidth 200, scroll 150 and an 80 px left move give target
                // 230, clamped to 200.
                int target = (int) (getScrollX() + lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth, target)), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Integer half: with menuWidth 200, a release at scroll 101 opens and at 100
                // closes.
                if (getScrollX() > menuWidth / 2) {
                    smoothOpen();
                } else {
                    smoothClose();
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void smoothOpen() {
        // Animates the remaining distance to fully open over 200 ms; computeScroll applies each
        // step.
        scroller.startScroll(getScrollX(), 0, menuWidth - getScrollX(), 0, 200);
        invalidate();
    }

    /** 平滑关闭菜单 **/
    public void smoothClose() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        if (getScrollX() != 0) {
            scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 200);
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            // Asks for another frame while the Scroller still runs, so the slide continues until
            // computeScrollOffset returns false.
            postInvalidate();
        }
    }
}
