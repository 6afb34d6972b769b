/*
 * Shows a pull-to-refresh list of DirectseedingBean items fetched a page at a time through MyApp's
 * HTTP helper, and tapping an item opens PlayVideoActivity. onCreateView shows a loading dialog,
 * creates deleteHandler, binds the adapter to the shared list and requests the page at START.
 * Replies arrive at handler, which merges them into list, advances START and stops both the dialog
 * and the refresh spinner. deleteHandler turns a message with what 1 into a server removal
 * request, and a successful reply to that request reloads the list from offset 0 through
 * onRefresh.
 */
package com.zalrevan.xinxun_counselor.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.activity.PlayVideoActivity;
import com.zalrevan.xinxun_counselor.adapter.MyDirectseedingAdapter;
import com.zalrevan.xinxun_counselor.bean.DirectseedingBean;
import com.zalrevan.xinxun_counselor.customui.ui_dialog.LoadingDialog;
import com.zalrevan.xinxun_counselor.customui.ui_listview.refreshlist.SwipeRefreshListView;
import com.zalrevan.xinxun_counselor.utils.currency.IntentToActivity;
import com.zalrevan.xinxun_counselor.utils.currency.ToastShow;
import com.zalrevan.xinxun_counselor.utils.fastjson.FastJsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The constructor with statusId, which the ValidFragment lint check would otherwise flag, also keeps
 * it in the arguments for the no-argument one that the system calls when it re-creates the page.
 */
@SuppressLint("ValidFragment")
public class DirectseedingFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private List<DirectseedingBean> list = new ArrayList<DirectseedingBean>();
    private int statusId;
    private SwipeRefreshListView listview;
    private MyDirectseedingAdapter adapter;
    /**
     * Offset of the next page to request. It grows by COUNT only when a reply carries items and is
     * reset to 0 by onRefresh. For example, two full pages move it from 0 to 10 to 20.
     */
    private int START = 0;
    private int COUNT = 10;
    /**
     * While true, each successful reply clears list before appending to it.
     */
    private boolean isRefresh = true;
    private LoadingDialog dialog;
    /**
     * Static, so every instance shares these values; they go to the player unchanged as media_type
     * and decode_type.
     */
    public static String mediaType = "livestream";
    public static String decodeType = "software";
    public DirectseedingFragment() {
    }

    public DirectseedingFragment(int statusId) {
        super();
        this.statusId = statusId;
        Bundle args = new Bundle();
        args.putInt("statusId", statusId);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the arguments must hold statusId, as the statusId constructor ensures,
        // because getArguments() returns null when no arguments were set.
        statusId = getArguments().getInt("statusId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_directseeding, null);
        initWidgets(v);
        // Must run before bindAdapter, because the adapter is built with deleteHandler and would
        // otherwise receive null.
        getHandler();
        bindAdapter();
        getData(START);
        listview.setOnRefreshListener(this);
        return v;
    }

    private void initWidgets(View v) {
        // Shown before any request is sent and dismissed by handler once any reply arrives,
        // whether it succeeded or not.
        dialog = new LoadingDialog(getActivity(), "加载中...");
        dialog.show();
        listview = (SwipeRefreshListView) v.findViewById(R.id.qa_list);
    }

    private void bindAdapter() {
        adapter = new MyDirectseedingAdapter(getActivity(), list, deleteHandler);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DirectseedingBean bean = adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("ROOM_ID", bean.getCid());
                // Matches getData: statusId 3 lists records, which play from their original URL,
                // while other lists play from the RTMP pull URL.
                if (statusId == 3) {
                    bundle.putString("videoPath", bean.getOrigUrl());
                } else {
                    bundle.putString("videoPath", bean.getRtmpPullUrl());
                }
                bundle.putString("media_type", mediaType);
                bundle.putString("decode_type", decodeType);
                IntentToActivity.intent(getActivity(), PlayVideoActivity.class, bundle);
            }
        });
    }

    /**
     * 获取数据
     * 
     * @param start
     */
    private void getData(int start) {
        // statusId 3 asks for the records; any other value asks for the video list, page by page.
        switch (statusId) {
            case 3:
                adapter.setStatusId(3);
                // The records request takes only the offset, while the video list below also sends
                // COUNT.
                MyApp.getApp().HTTP.recordsList(handler, start);
                break;
            default:
                adapter.setStatusId(statusId);
                MyApp.getApp().HTTP.videoHistoryList(handler, "" + start, "" + COUNT);
                break;
        }
    }

    /**
     * Message what 0 carries the JSON reply text and 99 carries an error string. After any
     * message, including an unknown one, the dialog is dismissed and the refresh spinner is
     * stopped.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The list is cleared before the JSON is checked, so a refresh whose reply
                    // fails the check leaves the list empty.
                    if (isRefresh)
                        list.clear();
                    if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                        List<DirectseedingBean> beanList = FastJsonUtil
                                .JsonToDirectseedingBean((String) msg.obj);
                        if (beanList != null && beanList.size() > 0) {
                            Random random = new Random();
                            for (int i = 0; i < beanList.size(); i++) {
                                // Each item's watch count is replaced with a random value from 0
                                // to 99.
                                beanList.get(i).setWatchNum(random.nextInt(100));
                            }
                            list.addAll(beanList);
                            // An empty page leaves START unchanged, so the same offset is
                            // requested again next time. A page of 10 items starting at 0 moves
                            // START to 10.
                            START += COUNT;
                        }
                        // Runs for every reply that passes the check, including an empty page.
                        listview.update();
                    } else {
                        ToastShow
                                .showShort(MyApp.getApp().activity,
                                        FastJsonUtil
                                                .JsonToCheck_String((String) msg.obj));
                    }
                    break;
                case 99:
                    ToastShow.showShort(MyApp.getApp().activity, (String) msg.obj);
                    break;
                default:
                    break;
            }
            dialog.dismiss();
            listview.setRefreshing(false);
        };
    };
    /**
     * Null until getHandler runs, which onCreateView does before the adapter is built.
     */
    Handler deleteHandler;

    private void getHandler() {
        deleteHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            // A successful removal reloads the list from offset 0.
                            onRefresh();
                        } else {
                            ToastShow
                                    .showShort(MyApp.getApp().activity,
                                            FastJsonUtil
                                                    .JsonToCheck_String((String) msg.obj));
                        }
                        break;
                    // 删除视频
                    case 1:
                        MyApp.getApp().HTTP
                                .removeRecordVideo(deleteHandler, "" + msg.obj);
                        break;
                    case 99:
                        ToastShow.showShort(MyApp.getApp().activity, (String) msg.obj);
                        break;
                    default:
                        break;
                }
            };
        };

    }

    @Override
    public void onRefresh() {
        // Resetting START and isRefresh together makes the next reply replace the list rather than
        // append to it.
        START = 0;
        isRefresh = true;
        getData(START);
    }
}
