/*
 * Shows one column of the counselor's orders in a pull-to-refresh list, loaded in pages through
 * MyApp's HTTP.myorder, and stores contact rows locally. onRefresh and addMore both go through
 * refreshingList and pass listHandler. In listHandler, case 0 replaces the list and case 100
 * appends to it; both then post case 1 to draw, and case 99 reports an error. startNum is the
 * shared paging cursor: a full load resets it to 0, and each successful parse sets it to the list
 * size. The column comes from the ColumnBean given at creation or, after re-creation, from the
 * arguments.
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

import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.adapter.OrderAdapter;
import com.zalrevan.xinxun_counselor.bean.ColumnBean;
import com.zalrevan.xinxun_counselor.beanlistitem.OrderListBean;
import com.zalrevan.xinxun_counselor.customui.ui_listview.refreshlist.SwipeRefreshListView;
import com.zalrevan.xinxun_counselor.db.ConsultantInfo;
import com.zalrevan.xinxun_counselor.utils.currency.LogTool;
import com.zalrevan.xinxun_counselor.utils.currency.ToastShow;
import com.zalrevan.xinxun_counselor.utils.fastjson.FastJsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

@SuppressLint("ValidFragment")
public class OrderListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{

	SwipeRefreshListView column_linear;
	OrderAdapter adapter;
	List<OrderListBean> list;
	/**
	 * startNum is the offset of the next page and endNum is the page size, not an end index; a
	 * request asks for startNum to startNum + endNum.
	 */
	int startNum = 0, endNum = 15;
	ColumnBean bean;

	/**
	 * The one the system calls when it re-creates the page; the column comes back from the
	 * arguments that the other constructor set.
	 */
	public OrderListFragment(){
	}

	/**
	 * Copies the column's id and title into the arguments so that the no-argument path can rebuild
	 * it.
	 */
	OrderListFragment(ColumnBean bean){
		this.bean = bean;
		Bundle args = new Bundle();
		args.putInt("id", bean.getId());
		args.putString("title", bean.getTitle());
		setArguments(args);
	}
	public static OrderListFragment getOrderListFragment(ColumnBean bean){
		return new OrderListFragment(bean);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		if (bean == null) {
			bean = new ColumnBean(getArguments().getString("title"), getArguments().getInt("id"));
		}
		View settingLayout = inflater.inflate(
				R.layout.fragment_orderlist, container, false);
		findView(settingLayout);
		return settingLayout;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume reloads the column from offset 0.
		Refresh();
	}

	@Override
	public void Refresh() {
		super.Refresh();
		LogTool.s("OrderListFragment Refresh");
		onRefresh();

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
		// Posted so the spinner is switched on after the list view has been laid out. The load
		// starts right after.
		column_linear.post(new Runnable() {

			@Override
			public void run() {
				column_linear.setRefreshing(true);
			}

		});
		addGetListDataHandler();
		onRefresh();
		super.findView(v);
	}


	@Override
	public void onRefresh() {
		// A pull to refresh starts over from offset 0 with type 0, so its result replaces the
		// list.
		startNum = 0;
		refreshingList(0);
	}
	@Override
	public void addMore(){
		super.addMore();
		// Type 100 asks for the next page from the current startNum. For example, with 15 orders
		// shown the request is 15 to 30, and the result is appended.
		refreshingList(100);
	}

	private void refreshingList(int type) {
		// The column id is sent as a string. The type tag goes with the request and matches
		// listHandler's cases 0 and 100.
		MyApp.getApp().HTTP.myorder(listHandler, "" +
				bean.getId(), startNum, startNum
				+ endNum, type);
	}


	private Handler listHandler;


	private void addGetListDataHandler() {
		listHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					case 0://解析
						// A full load always empties the list first. If the response fails the
						// check, a toast shows its message and the list is drawn empty.
						if (list == null) {
							list = new ArrayList<OrderListBean>();
						} else {
							list.clear();
						}
						if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
							List<OrderListBean> beanList = FastJsonUtil.JsonToGetOrderListBean((String) msg.obj);
							if (beanList != null && beanList.size() > 0) {
								list.addAll(beanList);
							}
							// The parsed page is passed on even when it is empty or null;
							// SaveConsultantInfo ignores both.
							SaveConsultantInfo(beanList);
							// The cursor becomes the number of orders held, so the next addMore
							// continues after them.
							startNum = list.size();
						} else {
							ToastShow.showShort(MyApp.getApp().activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
						}
						listHandler.sendEmptyMessage(1);
						break;
					case 1:// 数据更新，更新刷新列表
						if (list == null)
							list = new ArrayList<OrderListBean>();
						// The adapter is created once per list view; later loads only hand it the
						// list.
						if (adapter == null) {
							boolean havePayBtn = false;
							// havePayBtn is true only for the column with id 2.
							if (bean.getId() == 2)
								havePayBtn = true;
							adapter = new OrderAdapter(
									getActivity(), list,
									havePayBtn);
							column_linear
									.setAdapter(adapter);
							// baseFragment comes from BaseFragment and is handed to the list view,
							// and scrolling is switched on.
							column_linear.setFragment(baseFragment);
							column_linear.setCanScroll(true);

						} else {
							adapter.setList(list);
							column_linear.update();
						}
						// Both paths end by stopping the spinner and removing the load-more
						// footer.
						column_linear.setRefreshing(false);
						column_linear.removeFooterView();

						break;
					case 100:

						if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
							List<OrderListBean> beanList = FastJsonUtil.JsonToGetOrderListBean((String) msg.obj);
							if (beanList != null && beanList.size() > 0) {
								// Appending keeps the earlier pages. An empty page shows a
								// no-more-data toast and leaves startNum at its old value.
								list.addAll(beanList);
								SaveConsultantInfo(beanList);
							}else{
								ToastShow.showShort(getActivity(), "没有数据了！");
							}
							startNum = list.size();
						}else{
							ToastShow.showShort(MyApp.getApp().activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
						}
						listHandler.sendEmptyMessage(1);
						break;
					case 99:
						// Case 99 carries a ready error text: the spinner stops, the text is
						// shown, and the list stays as it was.
						column_linear.setRefreshing(false);
						ToastShow.showShort(MyApp.getApp().activity, (String) msg.obj);
						break;
				}
			};
		};
	}

	/*联系人存储*/
	private boolean wasInsertDataInvoked;
	/**
	 * Keeps one ConsultantInfo row per customer accid: an existing match is deleted and a fresh
	 * row is inserted. For orders with accids a, b, a, the table ends with one row for a, from the
	 * later order, and one for b. Orders without an accid are skipped. Any exception is logged and
	 * stops the remaining orders.
	 */
	private synchronized void SaveConsultantInfo(List<OrderListBean> list){
		try {
			// wasInsertDataInvoked is set on entry and is cleared only after a non-empty list has
			// been fully stored.
			wasInsertDataInvoked = true;
			if (list != null && list.size() != 0){
				LogTool.s("订单列表数据 size = " + list.size());
				for (int i = 0;i < list.size();i++){
					OrderListBean consultant = list.get(i);
					if (consultant.getCustomer_accid() != null){
						LogTool.s("表中是否有这条数据 consultant.getcounselor_accid() = " + consultant.getCustomer_accid());
						List<ConsultantInfo> consultantInfo = DataSupport.where("ConsultantAccid = ?", consultant.getCustomer_accid()).find(ConsultantInfo.class);
						LogTool.s("表中是否有这条数据 consultantInfo size = " + consultantInfo.size());
						if (consultantInfo.size() > 0){
							LogTool.s("DataSupport.delete id = " + consultantInfo.get(0).getId());
							DataSupport.delete(ConsultantInfo.class,consultantInfo.get(0).getId());
							InsertData(consultant);
						}else{
							InsertData(consultant);
						}
					}
				}
				List<ConsultantInfo> consultantInfo = DataSupport.findAll(ConsultantInfo.class);
				wasInsertDataInvoked = false;
				LogTool.s("consultantInfo表size = " + consultantInfo.size());
			}
		}catch (Exception e){
			LogTool.ex(e);
		}
	}
	private void InsertData(OrderListBean consultant) {
		LogTool.s("InsertData");
		ConsultantInfo consultantInfo = new ConsultantInfo();
		consultantInfo.setConsultantAccid(consultant.getCustomer_accid());
		consultantInfo.setConsultantAvatar(consultant.getCounselor_avatar());
		consultantInfo.setConsultantNickname(consultant.getCounselor_name());
		consultantInfo.save();
	}
}
