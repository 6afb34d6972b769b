/*
 * Shows counselors in a swipe-to-refresh list. onRefresh resets the start index and requests type
 * 0, and addMore requests type 100. The handler turns a what 0 reply into an emptied list and then
 * a render (what 1), and what 100 renders at once. The first render creates the adapter and later
 * renders only update the list view; what 99 stops the spinner and shows the error text.
 */
package com.zalrevan.xinxun_counselor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.adapter.ConsultantAdapter;
import com.zalrevan.xinxun_counselor.bean.ConsultantBean;
import com.zalrevan.xinxun_counselor.customui.barstyle.BarGreenPanel;
import com.zalrevan.xinxun_counselor.customui.ui_listview.refreshlist.SwipeRefreshListView;
import com.zalrevan.xinxun_counselor.interfaces.BarInterface;
import com.zalrevan.xinxun_counselor.utils.currency.ToastShow;

import java.util.ArrayList;
import java.util.List;

public class ServiceListActivity extends BaseActivity implements BarInterface,SwipeRefreshLayout.OnRefreshListener{
    SwipeRefreshListView list_article;
    ConsultantAdapter adapter;
    Handler handler;
    List<ConsultantBean> list;
    /**
     * Paging window passed to the search: onRefresh resets startNum to 0, and endNum stays 12 in
     * this class.
     */
    int startNum=0;
    int endNum=12;
    @Override
    public void setBar() {
        ((BarGreenPanel)findViewById(R.id.barpanel)).setBar("咨询师服务","",View.GONE,null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servicelist);
        setBar();
        findView();
    }

    @Override
    protected void findView() {
        list_article=(SwipeRefreshListView)findViewById(R.id.list_article);
        list_article.setOnRefreshListener(this);
        // The handler must exist before onRefresh sends the first request, since the reply is
        // posted to it.
        addHandler();
        onRefresh();
        super.findView();
    }
    private void getSystemArticleList(int type){
        // The reply comes back under type: 0 after a refresh, 100 after "more".
        app.HTTP.searchCounselor(handler, "", "", startNum, endNum, type);
    }
    private void addHandler() {
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 0:
                        if (list==null){
                            list= new ArrayList<>();
                        }else {
                            // The existing list is cleared in place rather than replaced, so the
                            // object given to the adapter at the first render stays the same one.
                            list.clear();
                        }
                        // Rendering is posted as its own message, so it runs after this case
                        // returns.
                        handler.sendEmptyMessage(1);
                        break;
                    case 1:
                        // The first render creates the adapter and sets up the list view; every
                        // later render only updates it.
                        if (adapter==null) {
                            adapter = new ConsultantAdapter(app.activity, list);
                            list_article.setAdapter(adapter);
                            list_article.setFragment(app.activity);
                            list_article.setCanScroll(true);
                        } else {
                            list_article.update();
                        }

                        // Each render ends both the pull spinner and the load-more footer.
                        list_article.setRefreshing(false);
                        list_article.removeFooterView();
                        break;
                    case 99:
                        // An error stops the spinner but leaves the footer in place.
                        list_article.setRefreshing(false);
                        ToastShow.showShort(MyApp.getApp().activity,(String) msg.obj);
                        break;
                    case 100:
                            handler.sendEmptyMessage(1);
                        break;
                }
            }
        };
    }
    @Override
    public void onRefresh() {
        startNum=0;
        getSystemArticleList(0);
    }

    @Override
    public void addMore() {
        // The base class runs first; startNum is not changed here, so the request uses the current
        // window.
        super.addMore();
        getSystemArticleList(100);
    }
}
