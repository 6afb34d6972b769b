/*
 * Lists the consultation reminders stored on the device, showing them in pages of 15. findView
 * reads the full list from the local file "redzhixunfile", clears the advisory-reminder red point
 * and loads the first page. Pull-to-refresh, and every resume after the first, reset to the start.
 * addMore appends the next page. getNews copies a slice of the full list into the shown list,
 * advances the offset and posts a message; the Handler turns codes 0 and 100 into 1, which
 * refreshes the adapter.
 */
package com.zalrevan.xinxun_counselor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.adapter.MsgBeanAdapter;
import com.zalrevan.xinxun_counselor.bean.LabelBean;
import com.zalrevan.xinxun_counselor.bean.MsgListBean;
import com.zalrevan.xinxun_counselor.customui.barstyle.BarGreenPanel;
import com.zalrevan.xinxun_counselor.customui.ui_listview.refreshlist.SwipeRefreshListView;
import com.zalrevan.xinxun_counselor.im.util.StringUtil;
import com.zalrevan.xinxun_counselor.interfaces.BarInterface;
import com.zalrevan.xinxun_counselor.utils.RedPointUtil;
import com.zalrevan.xinxun_counselor.utils.currency.ToastShow;
import com.zalrevan.xinxun_counselor.utils.fastjson.FastJsonUtil;

import java.util.ArrayList;
import java.util.List;

public class ConsultationListActivity extends BaseActivity implements BarInterface {
	SwipeRefreshListView column_linear;
	LabelBean bean;
	/**
	 * startNum is the index of the next item to show, and endNum is the page size rather than an
	 * end index.
	 */
	int startNum = 0, endNum = 15;
	List<MsgListBean> list,alllist;
	MsgBeanAdapter adapter;
	boolean isFirst=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_consultationlist);
		ButterKnife.bind(this);
		setBar();
		findView();
	}


	@Override
	public void setBar() {
		BarGreenPanel barpanel = (BarGreenPanel) findViewById(R.id.barpanel);
		barpanel.setBar("咨询提醒", "", View.GONE, null);
	}
	@Override
	protected void findView() {
		column_linear = (SwipeRefreshListView) findViewById(R.id.column_linear);
		 column_linear.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				startNum=0;
				getNews(0);
			}
		});
		 
		 // The file is read only here. Refreshes re-slice this same in-memory list and do not
		 // reload it from disk.
		 alllist=getList("redzhixunfile");
		 RedPointUtil.getInstence().clearAdvisoryReminderPointList();
		 getNews(0);
		 
		super.findView();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The first resume is skipped, because findView has just loaded the first page.
		if(!isFirst){
			startNum=0;
			getNews(0);
		}
		isFirst=false;
	}
	/**下拉刷新显示内容*/
	public void addMore(){
		super.addMore();	
		// Code 100 marks an append: the shown list is not cleared, and a page that adds nothing
		// shows the "no more data" toast.
		getNews(100);
	}
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0: 
				// Both 0 and 100 end up at case 1 through a second message, which does the adapter
				// update.
				handler.sendEmptyMessage(1);//更新UI
				break;
			case 100:
				handler.sendEmptyMessage(1);//更新UI
				break;
			case 1: 
				if (list == null) {
					list = new ArrayList<MsgListBean>();
				}
				updateAdapter();
				break;

			default:
				break;
			}
			
		}
	};
	/**
	 * Returns early if the list view is not found yet, that is, before findView has run.
	 */
	private void updateAdapter() {
		if(column_linear == null)
			return;
		if (list == null) 
			list = new ArrayList<MsgListBean>();
		if (adapter == null) {
			adapter = new MsgBeanAdapter(this, list);
			column_linear.setAdapter(adapter);
			column_linear.setFragment(this);
			column_linear.setCanScroll(true);
		} else{
			adapter.setList(list);
			column_linear.update();
		}
		// Stops the refresh spinner and removes the loading footer after each update.
		column_linear.setRefreshing(false);
		column_linear.removeFooterView();
	}
	/**获取更多的消息*/
	private void getNews(int position){
		if(list==null)
			list=new ArrayList<MsgListBean>();
		int size=list.size(); 
		if(alllist!=null&&alllist.size()>0){ 
			// Position 0 clears the shown list first, so a refresh starts over from startNum,
			// which the callers reset to 0.
			if(position==0){
				list.clear();//用来刷新的
			}
			// Copies at most endNum items from startNum. With startNum 15 and endNum 15, indices
			// 15 to 29 are added and the loop breaks at i = 29.
			for(int i=0;i<alllist.size();i++){
				if(i>=startNum){
					list.add(alllist.get(i));
				}
				if(i>=startNum+endNum-1){
					break;
				}
			}
		}else{
			if(alllist==null)
				alllist=new ArrayList<MsgListBean>();
			if(list==null)
				list=new ArrayList<MsgListBean>();
		}
		// The toast fires only for appends (position not 0) that left the list size unchanged.
		if(list.size()==size&&position!=0){
			ToastShow.showShort(this, "没有数据了！");
		}
		// The offset advances even when nothing was added.
		startNum+=endNum;
		handler.sendEmptyMessage(position);
	}

	private List<MsgListBean> getList(String key){
		String column_content=MyApp.getApp().FILE.ReadFileData(key);
		// Returns null when the file is empty, and getNews then replaces the null with an empty
		// list.
		return (!StringUtil.isEmpty(column_content))?FastJsonUtil.JsonToGetMsgListBean(column_content):null;
		
	}

}
