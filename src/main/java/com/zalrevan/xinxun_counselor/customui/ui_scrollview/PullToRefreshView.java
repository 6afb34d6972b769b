/*
 * A gesture state machine drives the two tips. onInterceptTouchEvent watches moves and claims the
 * gesture only after it passes the touch slop, in a direction where the content can scroll no
 * further and a listener exists. onTouchEvent then sizes the tip to half the finger travel and, on
 * release, either opens it through startRefresh or collapses it. pulling tracks the current
 * gesture and refreshing tracks the open tip; while a tip is open, no new pull starts. The
 * content's weight is set only in onFinishInflate, for a child declared in the layout.
 */
package com.zalrevan.xinxun_counselor.customui.ui_scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 上下拉刷新容器: a vertical layout around one scrolling child (a list). Pulling down while the
 * child is at its top opens a header, pulling up while it is at its end opens a footer; released
 * past the header height, the header or footer stays open with "加载中..." and its listener runs,
 * until onHeaderRefreshComplete / onFooterRefreshComplete closes it.
 */
public class PullToRefreshView extends LinearLayout {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    /**
     * Values for pulling and refreshing: no tip, the header tip or the footer tip.
     */
    private static final int NONE = 0, HEADER = 1, FOOTER = 2;

    private final TextView headerView;
    private final TextView footerView;
    /**
     * 50 dp in pixels, used both as the release threshold and as the height of an open tip; at
     * density 3 it is 150 px.
     */
    private final int refreshHeight;
    /**
     * Minimum travel before a move counts as a drag, so taps and small jitters still reach the
     * content.
     */
    private final int touchSlop;
    private boolean hasHeadView = true, hasFootView = true;
    private OnHeaderRefreshListener headerListener;
    private OnFooterRefreshListener footerListener;
    /**
     * downY anchors the slop test; lastY is where the pull was claimed, and the tip height is
     * measured from it.
     */
    private float downY, lastY;
    private int pulling = NONE;
    private int refreshing = NONE;

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Both tips start detached and are added with height 0 in onFinishInflate.
        headerView = makeTip(context);
        footerView = makeTip(context);
    }

    private TextView makeTip(Context context) {
        TextView tip = new TextView(context);
        tip.setGravity(Gravity.CENTER);
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tip.setTextColor(0xff999999);
        return tip;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Looked up before the tips are added, so this is the first child declared in the layout.
        View content = content();
        if (content != null) {
            // 内容占据头尾之外的全部高度, 头尾展开时内容相应变矮
            LayoutParams lp = (LayoutParams) content.getLayoutParams();
            lp.height = 0;
            lp.weight = 1;
            content.setLayoutParams(lp);
        }
        // The header goes at index 0 so it sits above the content; the footer is appended last.
        addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    public void setHasHeadView(boolean hasHeadView) {
        this.hasHeadView = hasHeadView;
    }

    public void setHasFootView(boolean hasFootView) {
        this.hasFootView = hasFootView;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        footerListener = listener;
    }

    /** 内容控件: 头尾之间的第一个子控件 **/
    private View content() {
        // Returns the first child that is neither tip; with no such child it returns null, and a
        // pull is then never claimed.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a tip is open, touches pass straight to the content.
        if (refreshing != NONE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture resets pulling, so a pull left over from an earlier gesture
                // does not carry over.
                downY = lastY = ev.getY();
                pulling = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                View content = content();
                // With a touch slop of 24 px, for example, a 10 px move is ignored and the child
                // keeps scrolling.
                if (content == null || Math.abs(dy) < touchSlop) {
                    break;
                }
                // A pull down needs the header enabled, a header listener, and content already at
                // its top (canScrollVertically(-1) false); a pull up mirrors this at the bottom.
                if (dy > 0 && hasHeadView && headerListener != null && !content.canScrollVertically(-1)) {
                    pulling = HEADER;
                } else if (dy < 0 && hasFootView && footerListener != null && !content.canScrollVertically(1)) {
                    pulling = FOOTER;
                }
                if (pulling != NONE) {
                    // lastY moves to the claim point, so the tip grows from 0 rather than jumping
                    // by the slop already travelled.
                    lastY = ev.getY();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a claimed pull, the layout's default touch handling applies.
        if (pulling == NONE) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // 阻尼: 拉动距离的一半
                int distance = (int) Math.max(0, Math.abs(ev.getY() - lastY) / 2);
                // Height is half the travel from lastY; a 120 px drag gives 60 px, which at
                // density 1 (threshold 50) shows the release prompt. Because of Math.abs, dragging
                // back past lastY makes the tip grow again.
                TextView tip = pulling == HEADER ? headerView : footerView;
                setTipHeight(tip, distance);
                if (pulling == HEADER) {
                    tip.setText(distance >= refreshHeight ? "松开刷新" : "下拉刷新");
                } else {
                    tip.setText(distance >= refreshHeight ? "松开加载" : "上拉加载更多");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                TextView view = pulling == HEADER ? headerView : footerView;
                // The decision uses the tip's last set height, not the release point; below
                // refreshHeight the tip collapses.
                if (view.getLayoutParams().height >= refreshHeight) {
                    startRefresh(pulling);
                } else {
                    setTipHeight(view, 0);
                }
                // Cleared in both cases, so any events before the next ACTION_DOWN fall back to
                // super.
                pulling = NONE;
                return true;
        }
        // Any other action during a pull is consumed.
        return true;
    }

    private void startRefresh(int which) {
        // Set before the listener runs, so a listener that finishes at once and calls the matching
        // complete method clears it again.
        refreshing = which;
        TextView tip = which == HEADER ? headerView : footerView;
        tip.setText("加载中...");
        // The tip snaps to exactly refreshHeight, however far the pull reached.
        setTipHeight(tip, refreshHeight);
        if (which == HEADER) {
            headerListener.onHeaderRefresh(this);
        } else {
            footerListener.onFooterRefresh(this);
        }
    }

    private void setTipHeight(View tip, int height) {
        // The cast holds because the tips were added with LinearLayout params in onFinishInflate.
        LayoutParams lp = (LayoutParams) tip.getLayoutParams();
        lp.height = height;
        tip.setLayoutParams(lp);
    }

    /** 头部刷新完成 **/
    public void onHeaderRefreshComplete() {
        // The tip always collapses, but refreshing is cleared only if the header was the open one,
        // so finishing the header does not end a footer load.
        setTipHeight(headerView, 0);
        if (refreshing == HEADER) {
            refreshing = NONE;
        }
    }

    /** 底部加载完成 **/
    public void onFooterRefreshComplete() {
        setTipHeight(footerView, 0);
        if (refreshing == FOOTER) {
            refreshing = NONE;
        }
    }
}
