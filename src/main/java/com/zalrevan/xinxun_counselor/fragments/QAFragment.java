/*
 * Shows a paged question-and-answer list that can be filtered by category and sorted, loaded
 * through MyApp's HTTP helper. findView wires the clicks and pull-to-refresh, builds the two
 * Handlers and requests the categories; initialization and onRefresh then load the first page.
 * Replies arrive as Messages on listHandler, whose `what` code picks the action: 0 replaces the
 * list, 100 appends a page, 1 redraws, and 2 and 3 store a new category or sort id and reload. The
 * popups are given listHandler, and startNum, id and soft_id are the shared state that every
 * request reads.
 */
package com.zalrevan.xinxun_counselor.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.adapter.QAListAdapter;
import com.zalrevan.xinxun_counselor.bean.CateBean;
import com.zalrevan.xinxun_counselor.bean.ChoiceApplyTypeBean;
import com.zalrevan.xinxun_counselor.beanlistitem.QABean;
import com.zalrevan.xinxun_counselor.customui.ui_listview.refreshlist.SwipeRefreshListView;
import com.zalrevan.xinxun_counselor.listeners.ListenerMethod;
import com.zalrevan.xinxun_counselor.utils.PopWindowUtil;
import com.zalrevan.xinxun_counselor.utils.currency.ToastShow;
import com.zalrevan.xinxun_counselor.utils.fastjson.FastJsonUtil;

import java.util.ArrayList;
import java.util.List;

public class QAFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {


    RelativeLayout allclassification;
    TextView allclassification_text;
    RelativeLayout comprehensiveranking;
    TextView comprehensiveranking_text;
    SimpleDraweeView putquestions;
    SwipeRefreshListView listview;

    List<QABean> list;
    QAListAdapter adapter;

    /**
     * Offset of the next page to request; reset to 0 on refresh and set to the list size after
     * each successful reply.
     */
    int startNum = 0;
    /**
     * Page size, not an end index: a request asks for startNum to startNum + endNum, so after a
     * first page of 15 items the next one covers 15 to 30.
     */
    int endNum = 15;
    /**
     * Empty means no category filter; case 2 turns a chosen "0" into this empty value.
     */
    String id = "";// 分类ID
    /**
     * Case 3 falls back to "1" for an empty or "0" choice, and onClick offers "1" and "2" as the
     * two sort options.
     */
    String soft_id = "1"; // 排序ID

    /**
     * Filled by handler from the category reply and passed to the two-level popup.
     */
    List<CateBean> cateBeanList;//分类

    Handler handler;
    private Handler listHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View settingLayout = inflater.inflate(R.layout.fragment_qa,
                container, false);
        findView(settingLayout);
        return settingLayout;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void Refresh() {
        super.Refresh();
    }

    @Override
    void findView(View v) {
        listview = (SwipeRefreshListView) v.findViewById(R.id.qa_list);
        allclassification = (RelativeLayout) v.findViewById(R.id.allclassification);
        allclassification_text = (TextView) v.findViewById(R.id.allclassification_text);
        comprehensiveranking = (RelativeLayout) v.findViewById(R.id.comprehensiveranking);
        comprehensiveranking_text = (TextView) v.findViewById(R.id.comprehensiveranking_text);
        putquestions = (SimpleDraweeView) v.findViewById(R.id.putquestions);

        allclassification.setOnClickListener(this);
        comprehensiveranking.setOnClickListener(this);
        putquestions.setOnClickListener(this);

        listview.setOnRefreshListener(this);

        // Both Handlers must exist before getCate runs, since the category request is given
        // handler and the popups are given listHandler.
        addGetListDataHandler();
        addHandler();

        getCate();

        super.findView(v);
    }

    /**
     * 获取问题分类
     */
    private void getCate() {
        MyApp.getApp().HTTP.getCate(handler);
    }

    private void addHandler() {

        // Only what == 0, the category reply as a JSON string, is handled. The old categories are
        // cleared first, so a reply that fails JsonToCheck or parses to null leaves an empty list
        // rather than stale entries.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0: {
                        if (cateBeanList == null) {
                            cateBeanList = new ArrayList<CateBean>();
                        }
                        cateBeanList.clear();

                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            List<CateBean> list = FastJsonUtil.JsonToCateBeanList((String) msg.obj);
                            if (list != null) {
                                cateBeanList.addAll(list);
                            }
                        }

                        break;
                    }
                }

            }
        };
    }

    @Override
    void initialization() {
        super.initialization();
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        // The sort options are rebuilt on each click; the second value of each is the id that ends
        // up in soft_id.
        List<ChoiceApplyTypeBean> list = new ArrayList<>();
        list.add(new ChoiceApplyTypeBean("最新提问", "1"));
        list.add(new ChoiceApplyTypeBean("最多回答", "2"));

        // Dispatch goes by the view's tag string, not its id, so each clickable view needs the
        // matching tag set in the layout.
        switch ((String) v.getTag()) {
            case "allclassification": {
                PopWindowUtil.popChoiceTwoLevel(getActivity(), v, allclassification_text, cateBeanList, listHandler);
                break;
            }
            case "comprehensiveranking"://综合排名
            {

                PopWindowUtil.popChoice(getActivity(), v, comprehensiveranking_text, list, listHandler);
                break;
            }
            case "putquestions":// 发布问题
            {
                ListenerMethod.founction_questionadd();
                break;
            }
        }
    }

    private void refreshingList(int what) {
        // `what` comes back as the reply's message code: 0 from onRefresh replaces the list, and
        // 100 from addMore appends to it.
        MyApp.getApp().HTTP.getQuestionList(listHandler, id, startNum, startNum + endNum, soft_id, what);
    }

    /**
     * 获取问答列表数据Handler
     */
    private void addGetListDataHandler() {
        listHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // First page or refresh: the list is emptied before parsing, so on a failed
                    // check the old items vanish and a toast shows the server's message.
                    case 0: {
                        if (list == null) {
                            list = new ArrayList<QABean>();
                        }
                        list.clear();

                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            List<QABean> beanList = FastJsonUtil.JsonToGetQABean((String) msg.obj);
                            if (beanList != null) {
                                if (beanList.size() > 0) {
                                    list.addAll(beanList);
                                }
                            }
                            // startNum follows the item count, so a short page of 7 makes the next
                            // request start at 7.
                            startNum = list.size();
                        } else {
                            ToastShow.showShort(MyApp.getApp().activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }

                        // Both load cases end by posting what == 1, so the list is redrawn on a
                        // later pass of the message loop whether or not the parse succeeded.
                        listHandler.sendEmptyMessage(1);
                        break;
                    }
                    // 问答数据或刷新
                    case 1: {
                        // The adapter and list view are set up once; later redraws hand the same
                        // list to the adapter and update the view.
                        if (adapter == null) {
                            adapter = QAListAdapter.getAdapter(getActivity(), list);
                            listview.setAdapter(adapter);
                            listview.setFragment(baseFragment);
                            listview.setCanScroll(true);
                        } else {
                            adapter.setList(list);
                            listview.update();
                        }

                        // Stops the pull-to-refresh spinner and removes the load-more footer after
                        // each redraw.
                        listview.setRefreshing(false);
                        listview.removeFooterView();
                        break;
                    }
                    // Shows msg.obj as text and only stops the spinner, leaving the list as it
                    // was.
                    case 99: {

                        listview.setRefreshing(false);
                        ToastShow.showShort(MyApp.getApp().activity, (String) msg.obj);
                        break;
                    }

                    // 分类ID
                    case 2: {
                        id = (String) msg.obj;

                        // "0" becomes the empty id so no category filter is sent; any change
                        // restarts from the first page through onRefresh.
                        if (id.equals("0")) {
                            id = "";
                        }
                        onRefresh();
                        break;
                    }

                    // 排序ID
                    case 3: {
                        soft_id = (String) msg.obj;

                        if (soft_id.equals("") || soft_id.equals("0")) {
                            soft_id = "1";
                        }
                        onRefresh();
                        break;
                    }

                    // Load-more reply: new items are appended to the existing list, and an empty
                    // page only shows a "no more data" toast.
                    case 100: {

                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {

                            List<QABean> beanList = FastJsonUtil.JsonToGetQABean((String) msg.obj);
                            if (beanList != null && beanList.size() > 0) {
                                list.addAll(beanList);
                            } else {
                                ToastShow.showShort(getActivity(), "没有数据了！");
                            }

                            // With 15 items shown and 15 returned, startNum becomes 30 for the
                            // next addMore; an empty page leaves it unchanged.
                            startNum = list.size();
                        } else {
                            ToastShow.showShort(MyApp.getApp().activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }

                        listHandler.sendEmptyMessage(1);

                        break;

                    }
                }
            }
        };
    }

    @Override
    public void onRefresh() {
        // Resetting the offset makes the request start from the first page, and its reply is
        // handled in case 0, which replaces the list.
        startNum = 0;
        refreshingList(0);
    }

    @Override
    public void addMore() {
        super.addMore();
        refreshingList(100);
    }
}
