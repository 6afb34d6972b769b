/*
 * Wraps a ListView built in code in the pull-down refresh layout and adds a bottom "load more"
 * step driven by the list's scroll state. Three flags govern that step: canScroll permits it,
 * addingMore blocks repeats while a page fetches, and footerShown keeps the footer attached at
 * most once. Only the page registered through either setFragment overload is called back, and
 * registering one clears the other. Because the list is private, callers reach it only through
 * setAdapter, setOnItemClickListener and update.
 */
package com.zalrevan.xinxun_counselor.customui.ui_listview.refreshlist;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalrevan.xinxun_counselor.activity.BaseActivity;
import com.zalrevan.xinxun_counselor.fragments.BaseFragment;

/**
 * 下拉刷新 + 上拉加载更多的列表. Pulling down calls the OnRefreshListener's onRefresh (from
 * SwipeRefreshLayout). When the user scrolls to the last row and loading more is allowed
 * (setCanScroll(true)), a "加载中..." footer shows and the page set with setFragment gets addMore();
 * the page calls removeFooterView() when its rows have arrived, which also allows the next load.
 */
public class SwipeRefreshListView extends SwipeRefreshLayout {
    private final ListView listView;
    private final View footerView;
    /**
     * Whether footerView is currently attached to the list; guards both adding and removing so
     * neither happens twice.
     */
    private boolean footerShown;
    private boolean canScroll;
    /**
     * Set by setIsAddMore and cleared only by removeFooterView, so no further addMore call is made
     * until the page calls removeFooterView.
     */
    private boolean addingMore;
    private BaseFragment fragment;
    private BaseActivity activity;

    public SwipeRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        // The ListView becomes the single child that SwipeRefreshLayout tracks for its pull-down
        // gesture.
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        footerView = makeFooter(context);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only a scroll by the user ending on the last row asks for more, so a short list
                // does not keep loading by itself.
                if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
                        && view.getLastVisiblePosition() >= view.getCount() - 1) {
                    // loadMore does its own checks, so reaching the bottom while loading is
                    // disabled or already running does nothing. With 20 rows and no footer,
                    // getCount() is 20 and a last visible position of 19 passes the test; once the
                    // footer is attached it counts as an extra row.
                    loadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * Sizes are dp values scaled by density; at density 2 the padding becomes 20 px and the
     * spinner 40 by 40 px.
     */
    private View makeFooter(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout footer = new LinearLayout(context);
        footer.setOrientation(LinearLayout.HORIZONTAL);
        footer.setGravity(Gravity.CENTER);
        int pad = (int) (10 * density);
        footer.setPadding(pad, pad, pad, pad);
        ProgressBar bar = new ProgressBar(context);
        int size = (int) (20 * density);
        footer.addView(bar, new LinearLayout.LayoutParams(size, size));
        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setTextColor(0xff999999);
        text.setPadding(pad, 0, 0, 0);
        footer.addView(text);
        return footer;
    }

    private void loadMore() {
        // Nothing happens when loading is disabled, a load is already running, a pull-down refresh
        // is in progress, or no page is registered.
        if (!canScroll || addingMore || isRefreshing() || (fragment == null && activity == null)) {
            return;
        }
        // The footer and flag are set before the callback, so an addMore that calls
        // removeFooterView at once still leaves both flags cleared.
        setIsAddMore();
        if (fragment != null) {
            // At most one of fragment and activity is non-null, because each setFragment overload
            // clears the other.
            fragment.addMore();
        } else {
            activity.addMore();
        }
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    /** 加载更多时回调此页面的 addMore() **/
    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
        this.activity = null;
    }

    /** 加载更多时回调此页面的 addMore() **/
    public void setFragment(BaseActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    /** 是否允许滑到底部加载更多 **/
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    /** 标记正在加载更多, 显示底部加载中 **/
    public void setIsAddMore() {
        addingMore = true;
        if (!footerShown) {
            // Added as not selectable, so a tap on the footer does not reach the item click
            // listener.
            listView.addFooterView(footerView, null, false);
            footerShown = true;
        }
    }

    /** 加载完成, 去掉底部加载中 **/
    public void removeFooterView() {
        addingMore = false;
        if (footerShown) {
            listView.removeFooterView(footerView);
            footerShown = false;
        }
    }

    /** 数据变化后刷新列表 **/
    public void update() {
        // Once a footer has been added, ListView wraps the adapter in a HeaderViewListAdapter, so
        // the caller's adapter is unwrapped before it is notified.
        ListAdapter adapter = listView.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        // Adapters that do not extend BaseAdapter are not notified.
        if (adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
    }
}
