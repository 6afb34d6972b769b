/*
 * Shows the user's recent conversations in a list. onCreate creates an empty list, asks the
 * ReceiveHistoryUtil singleton to initialise, and binds a HistoryAdapter. Each time
 * updateHistoryItem receives contacts, that list replaces the current one and refresh redraws it.
 * onResume asks the singleton to reload the list every time the screen returns to the foreground.
 */
package com.zalrevan.xinxun_counselor.im.activity.chat;

import android.os.Bundle;
import android.widget.ListView;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.activity.BaseActivity;
import com.zalrevan.xinxun_counselor.im.adapter.HistoryAdapter;
import com.zalrevan.xinxun_counselor.im.interfaceutil.ReceiveInterface;
import com.zalrevan.xinxun_counselor.im.util.messageutil.ReceiveHistoryUtil;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends BaseActivity implements ReceiveInterface{
	ListView list_item;
	HistoryAdapter adapter;
	List<RecentContact> items;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history);
		list_item = (ListView)findViewById(R.id.list_item);
		items = new ArrayList<RecentContact>();
		// Runs before the adapter exists; refresh builds one itself if a list arrives first.
		ReceiveHistoryUtil.getIntence().inIt();
		adapter = new HistoryAdapter(this, items);
		list_item.setAdapter(adapter);
	}

	@Override
	public void hasNewItem(List<IMMessage> messages) {
		super.hasNewItem(messages);
	}

	@Override
	public void updateHistoryItem(List<RecentContact> recents) {
		super.updateHistoryItem(recents);
		// A null list becomes an empty one, so the adapter never holds null.
		items = recents==null?new ArrayList<RecentContact>():recents;
		refresh();
	}
	
	/**
	 * Only creates the adapter when none exists yet. Otherwise it hands the adapter the
	 * replacement list, because items may now point to a new object.
	 */
	public void refresh(){
		if(adapter==null){
			adapter = new HistoryAdapter(HistoryActivity.this, items);
			list_item.setAdapter(adapter);
		}else{
			adapter.setList(items);
			adapter.notifyDataSetChanged();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		ReceiveHistoryUtil.getIntence().refreshHistoryList();
	}
	
}
