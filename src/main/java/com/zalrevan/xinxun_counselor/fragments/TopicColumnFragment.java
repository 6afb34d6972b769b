/*
 * Shows a list of column articles for one label in a pull-to-refresh list view. The label is kept
 * both in a field and in the fragment arguments, and onCreateView rebuilds it from the arguments
 * when the field is empty. findView wires the list view, creates the message handler and starts a
 * first refresh. refreshingList fills the shared list in memory and posts message 1, which the
 * handler uses to create or update the adapter and stop the refresh indicator. Pull-to-refresh
 * restarts at offset 0, and load-more appends.
 */
package com.zalrevan.xinxun_counselor.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.adapter.ColumnAdapter;
import com.zalrevan.xinxun_counselor.bean.AriticleBean;
import com.zalrevan.xinxun_counselor.bean.LabelBean;
import com.zalrevan.xinxun_counselor.beanlistitem.ColumnListBean;
import com.zalrevan.xinxun_counselor.customui.ui_listview.refreshlist.SwipeRefreshListView;
import com.zalrevan.xinxun_counselor.utils.currency.ToastShow;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题专栏
 */
public class TopicColumnFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * List view from the layout; it also owns the refresh spinner and the load-more footer that
     * the handler turns off.
     */
    SwipeRefreshListView column_linear;
    ColumnAdapter adapter;
    /**
     * Offset passed to refreshingList; onRefresh resets it to 0, which refreshingList treats as a
     * full reload.
     */
    int startNum = 0;
    int endNum = 15;

    /**
     * Label whose id is appended to each item's topic text; null after the system re-creates the
     * fragment until onCreateView restores it.
     */
    LabelBean bean;
    /**
     * Shared by refreshingList and the handler; whichever runs first creates it, and the adapter
     * is handed this same reference.
     */
    List<ColumnListBean> list;

    /**
     * Set by addGetListDataHandler; refreshingList sends through it, so it must exist before the
     * first refresh.
     */
    private Handler listHandler;

    /**
     * The one the system calls when it re-creates the fragment; the label comes back from the
     * arguments that the other constructor set.
     */
    public TopicColumnFragment() {
    }

    /**
     * Used by the factory; copies id and title into the arguments so that a fragment re-created
     * through the empty constructor can rebuild its label.
     */
    TopicColumnFragment(LabelBean bean) {
        this.bean = bean;
        Bundle args = new Bundle();
        args.putInt("id", bean.getId());
        args.putString("title", bean.getTitle());
        setArguments(args);
    }

    public static TopicColumnFragment getTopicColumnFragment(LabelBean bean) {
        return new TopicColumnFragment(bean);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Rebuilds the label from the id and title the other constructor saved; this must happen
        // before findView, whose first refresh reads bean.getId().
        if (bean == null) {
            bean = new LabelBean();
            bean.setId(getArguments().getInt("id"));
            bean.setTitle(getArguments().getString("title"));
        }
        View settingLayout = inflater.inflate(R.layout.fragment_topiccolumn, container, false);
        findView(settingLayout);
        return settingLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list on every resume; Refresh itself only defers to BaseFragment.
        Refresh();
    }

    @Override
    public void Refresh() {
        super.Refresh();
    }

    @Override
    public void invalidateView() {
        super.invalidateView();
    }

    @Override
    void findView(View v) {
        column_linear = (SwipeRefreshListView) v.findViewById(R.id.column_linear);
        column_linear.setOnRefreshListener(this);
        // A new list view needs its own adapter, also when this fragment kept the old one.
        adapter = null;
        // The handler must be created before onRefresh, because refreshingList posts to it at
        // once.
        addGetListDataHandler();
        onRefresh();
        super.findView(v);
    }

    @Override
    public void onRefresh() {
        startNum = 0;
        refreshingList(startNum);
    }

    /**
     * Shows the footer, then passes 100; any nonzero start takes the append branch, so each call
     * adds exactly one item, and the handler removes the footer afterwards.
     */
    @Override
    public void addMore() {
        super.addMore();
        column_linear.setIsAddMore();
        refreshingList(100);
    }

    /**
     * 获取列表数据
     */
    private void refreshingList(int start) {
        if (list == null) {
            list = new ArrayList<>();
        }
        // A start of 0 clears the list and adds five entries whose topic text ends in the label
        // id; for id 7 the first is "#话题0#7". Timestamps are epoch seconds as strings.
        if (start == 0) {
            list.clear();
            list.add(new ColumnListBean(3, new AriticleBean("#话题0#" + bean.getId(), 12, System.currentTimeMillis() / 1000 + "", 121, "标题1", "钢铁是怎样炼成的钢铁是怎样炼成的钢铁是怎样炼成的", "标题4", "钢铁是怎样炼成的钢铁是怎样炼成的", System.currentTimeMillis() / 1000 + "", 23, "标题3", "钢铁是怎样炼成的sdsd钢铁是怎样炼成的钢铁是怎样炼成的", System.currentTimeMillis() / 1000 + "", "职场关系", "32", "http://pic23.nipic.com/20120908/10639194_105138442151_2.jpg", "http://img01.taopic.com/141128/240418-14112P9345826.jpg")));
            list.add(new ColumnListBean(3, new AriticleBean("#话题1#" + bean.getId(), 12, System.currentTimeMillis() / 1000 + "", 121, "标题1", "钢铁是怎样炼成的钢铁是怎样炼成的钢铁是怎样炼成的", "标题1", "钢铁是怎样炼成的钢铁是怎样炼成的", System.currentTimeMillis() / 1000 + "", 23, "标题3", "钢铁是怎样炼成的sdsd钢铁是怎样炼成的钢铁是怎样炼成的", System.currentTimeMillis() / 1000 + "", "职场关系", "32", "http://pic23.nipic.com/20120908/10639194_105138442151_2.jpg", "http://img01.taopic.com/141128/240418-14112P9345826.jpg")));
            list.add(new ColumnListBean(3, new AriticleBean("#话题2#" + bean.getId(), 12, System.currentTimeMillis() / 1000 + "", 121, "标题1", "钢铁是怎样炼成的钢铁是怎样炼成的钢铁是怎样炼成的", "标题2", "钢铁是怎样炼成的钢铁是怎样炼成的", System.currentTimeMillis() / 1000 + "", 23, "标题3", "钢铁是怎样炼成的sdsd钢铁是怎样炼成的钢铁是怎样炼成的", System.currentTimeMillis() / 1000 + "", "职场关系", "32", "http://pic23.nipic.com/20120908/10639194_105138442151_2.jpg", "http://img01.taopic.com/141128/240418-14112P9345826.jpg")));
            list.add(new ColumnListBean(3, new AriticleBean("#话题3#" + bean.getId(), 12, System.currentTimeMillis() / 1000 + "", 121, "标题1", "钢铁是怎样炼成的钢铁是怎样炼成的钢铁是怎样炼成的", "标题3", "钢铁是怎样炼成的钢铁是怎样炼成的", System.currentTimeMillis() / 1000 + "", 23, "标题3", "钢铁是怎样炼成的sdsd钢铁是怎样炼成的钢铁是怎样炼成的", System.currentTimeMillis() / 1000 + "", "职场关系", "32", "http://pic23.nipic.com/20120908/10639194_105138442151_2.jpg", "http://img01.taopic.com/141128/240418-14112P9345826.jpg")));
            list.add(new ColumnListBean(3, new AriticleBean("#话题4#" + bean.getId(), 12, System.currentTimeMillis() / 1000 + "", 121, "标题1", "钢铁是怎样炼成的钢铁是怎样炼成的钢铁是怎样炼成的", "标题4", "钢铁是怎样炼成的钢铁是怎样炼成的", System.currentTimeMillis() / 1000 + "", 23, "标题3", "钢铁是怎样炼成的sdsd钢铁是怎样炼成的钢铁是怎样炼成的", System.currentTimeMillis() / 1000 + "", "职场关系", "32", "http://pic23.nipic.com/20120908/10639194_105138442151_2.jpg", "http://img01.taopic.com/141128/240418-14112P9345826.jpg")));
            // The adapter update runs later from the handler's message queue, not inline here.
            listHandler.sendEmptyMessage(1);
        } else {
            // Appends one entry to whatever is already listed.
            list.add(new ColumnListBean(3, new AriticleBean("#话题add#" + bean.getId(), 12, System.currentTimeMillis() / 1000 + "", 121, "标题1", "钢铁是怎样炼成的钢铁是怎样炼成的钢铁是怎样炼成的", "标题4", "钢铁是怎样炼成的钢铁是怎样炼成的", System.currentTimeMillis() / 1000 + "", 23, "标题3", "钢铁是怎样炼成的sdsd钢铁是怎样炼成的钢铁是怎样炼成的", System.currentTimeMillis() / 1000 + "", "职场关系", "32", "http://pic23.nipic.com/20120908/10639194_105138442151_2.jpg", "http://img01.taopic.com/141128/240418-14112P9345826.jpg")));
            listHandler.sendEmptyMessage(1);
        }
    }

    private void addGetListDataHandler() {
        // Built in findView, so it uses that thread's looper; each call replaces the previous
        // handler.
        listHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // The first message after findView creates the adapter over the shared list
                    // and attaches it (adapter was nulled there, so a new view gets a new
                    // adapter); later messages pass the same list back and ask the view to update.
                    case 1:
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        if (adapter == null) {
                            adapter = new ColumnAdapter(getActivity(), list);
                            column_linear.setAdapter(adapter);
                            column_linear.setFragment(baseFragment);
                            column_linear.setCanScroll(true);
                        } else {
                            adapter.setList(list);
                            column_linear.update();
                        }
                        // Runs in both branches, so the spinner and footer stop after any reload
                        // or append.
                        column_linear.setRefreshing(false);
                        column_linear.removeFooterView();
                        break;
                    // Stops the spinner and shows msg.obj, which must be a String, as a short
                    // toast on MyApp's current activity.
                    case 99:
                        column_linear.setRefreshing(false);
                        ToastShow.showShort(MyApp.getApp().activity, (String) msg.obj);
                        break;
                }
            }
        };
    }
}
