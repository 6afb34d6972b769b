/*
 * Shows system messages saved to a local file, in pages of endNum items, without any network
 * request. findView reads the whole saved list into alllist once, and getNews copies the next
 * slice of it into list, then posts a Message whose code 0 or 100 the handler forwards to 1, which
 * binds or updates MsgBeanAdapter. Pull-to-refresh and each resume after the first restart at
 * offset 0 from that in-memory copy, while addMore appends the following page.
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
import com.zalrevan.xinxun_counselor.adapter.MsgBeanAdapter;
import com.zalrevan.xinxun_counselor.bean.LabelBean;
import com.zalrevan.xinxun_counselor.bean.MsgListBean;
import com.zalrevan.xinxun_counselor.customui.ui_listview.refreshlist.SwipeRefreshListView;
import com.zalrevan.xinxun_counselor.im.util.StringUtil;
import com.zalrevan.xinxun_counselor.utils.currency.ToastShow;
import com.zalrevan.xinxun_counselor.utils.fastjson.FastJsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息
 */
public class SystemListFragment extends BaseFragment {


    SwipeRefreshListView column_linear;

    /**
     * Index in alllist of the next item to copy; getNews advances it by endNum on every call.
     */
    int startNum = 0;
    int endNum = 15;

    MsgBeanAdapter adapter;// 适配器

    List<MsgListBean> list;// 数据
    /**
     * Everything read from the saved file; list holds only the pages shown so far.
     */
    List<MsgListBean> alllist;// 数据
    LabelBean bean;
    /**
     * findView already loads the first page, so the first onResume skips its reload and only later
     * resumes reload page one.
     */
    boolean isFirst = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View settingLayout = inflater.inflate(R.layout.fragment_systemlist,
                container, false);
        findView(settingLayout);
        return settingLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirst == false) {// 重新刷新系统信息列表

            startNum = 0;
            getNews(0);

        }
        isFirst = false;
    }

    @Override
    public void Refresh() {
        super.Refresh();
    }


    @Override
    public void addMore() {
        super.addMore();
        getNews(100);
    }

    @Override
    void findView(View v) {
        column_linear = (SwipeRefreshListView) v.findViewById(R.id.column_linear);
        // A new list view needs its own adapter, also when this fragment kept the old one.
        adapter = null;

        column_linear.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                startNum = 0;
                getNews(0);
            }
        });

        // Read once per view; later refreshes page through this copy and do not read the file
        // again.
        alllist = getList("redsystemfile");
        getNews(0);

        super.findView(v);
    }


    // 更新适配器
    private void updateAdapter() {
        // Messages can arrive when no list view has been bound, so nothing is drawn then.
        if (column_linear != null) {
            if (list == null) {
                list = new ArrayList<>();
            }

            if (adapter == null) {//如果没有适配器，就创建一个
                adapter = new MsgBeanAdapter(getActivity(), list);
                column_linear.setAdapter(adapter);
                column_linear.setFragment(baseFragment);
                column_linear.setCanScroll(true);
            } else {
                adapter.setList(list);
                column_linear.update();
            }

            column_linear.setRefreshing(false);
            column_linear.removeFooterView();
        }
    }

    /**
     * Created when the field is initialised, so it runs on the looper of the thread that builds
     * the fragment; getNews does its copying at once and this only defers the redraw.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {

                    handler.sendEmptyMessage(1);
                    break;
                }

                case 1: {// 刷新列表
                    if (list == null) {
                        list = new ArrayList<>();
                    }

                    updateAdapter();
                    break;
                }
                case 100: {

                    handler.sendEmptyMessage(1);
                    break;
                }
            }
        }
    };


    // 获取新：刷新新的数据
    private void getNews(int what) {

        if (list == null) {
            list = new ArrayList<>();
        }

        // Size before copying, compared afterwards to tell whether this call added anything.
        int start = list.size();
        if (alllist != null) {
            if (alllist.size() > 0) {
                // A refresh empties list before copying, so page one replaces the items rather
                // than doubling them.
                if (what == 0) {
                    list.clear();
                }
                for (int num = 0; num < alllist.size(); num++) {

                    // Copies indexes startNum to startNum + endNum - 1: with 20 saved items and
                    // startNum 15, items 15 to 19 are added and the loop runs out before reaching
                    // the cap.
                    if (num >= startNum) {

                        list.add(alllist.get(num));
                    }
                    // 每页最多取 endNum 条
                    if (num >= (startNum + endNum - 1)) {
                        break;
                    }
                }
            }
        } else {
            if (alllist == null) {
                alllist = new ArrayList<>();
            }
            if (list == null) {
                list = new ArrayList<>();
            }
        }

        // No growth on a load-more call means the saved copy has nothing left; a refresh stays
        // silent.
        if (list.size() == start) {
            if (what != 0) {
                ToastShow.showShort(getActivity(), "没有数据了！");
            }
        }
        // Advances even when nothing was added, so with 20 saved items startNum goes 15, 30, 45 on
        // repeated loads.
        startNum += endNum;

        handler.sendEmptyMessage(what);
    }

    // 获取以前保存的系统消息
    private List<MsgListBean> getList(String key) {
        List<MsgListBean> beanList = null;
        // A missing or empty file gives null here, which getNews later replaces with an empty
        // alllist.
        String jsonString = MyApp.getApp().FILE.ReadFileData(key);

        if (!StringUtil.isEmpty(jsonString)) {
            // 有，就查看
            beanList = FastJsonUtil.JsonToGetMsgListBean(jsonString);
        }

        return beanList;
    }

}
