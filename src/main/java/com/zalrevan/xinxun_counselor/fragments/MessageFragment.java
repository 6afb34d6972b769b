/*
 * Builds the "我的消息" page: a fixed menu taken from DataUtil.getMyNewsItemData, plus a list of
 * recent instant-messaging contacts. updateHistoryItem takes the recent contacts and collects
 * their contact IDs, then fetches NIM user info for them; refresh puts the contacts into
 * HistoryAdapter. getInfo records the chosen conversation and asks the server for its consult
 * details. Its handler then parses a ConsultBean, initialises IMTimeUtil and opens P2PChatActivity
 * with a bundle built from the recorded conversation. onResume and onPause set and clear the NIM
 * chatting account, and onResume and Refresh both ask ReceiveHistoryUtil to reload the history.
 */
package com.zalrevan.xinxun_counselor.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.bean.ConsultBean;
import com.zalrevan.xinxun_counselor.beanlistitem.MyFraItemBean;
import com.zalrevan.xinxun_counselor.customui.barstyle.BarGreenPanel;
import com.zalrevan.xinxun_counselor.im.activity.chat.P2PChatActivity;
import com.zalrevan.xinxun_counselor.im.adapter.HistoryAdapter;
import com.zalrevan.xinxun_counselor.im.util.StringUtil;
import com.zalrevan.xinxun_counselor.im.util.messageutil.ReceiveHistoryUtil;
import com.zalrevan.xinxun_counselor.interfaces.BarInterface;
import com.zalrevan.xinxun_counselor.utils.DataUtil;
import com.zalrevan.xinxun_counselor.utils.IMTimeUtil;
import com.zalrevan.xinxun_counselor.utils.LoadingUtil;
import com.zalrevan.xinxun_counselor.utils.currency.IntentToActivity;
import com.zalrevan.xinxun_counselor.utils.currency.LogTool;
import com.zalrevan.xinxun_counselor.utils.currency.MString;
import com.zalrevan.xinxun_counselor.utils.currency.ToastShow;
import com.zalrevan.xinxun_counselor.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_counselor.utils.imageutil.UriUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment implements BarInterface {
	/**
	 * Created lazily by setListview from the fragment's activity; addLine and addItem rely on it
	 * being set first.
	 */
	private LayoutInflater inflater;
	LoadingUtil loadingUtil;
	private LinearLayout setListview;
	private View settingLayout;
	ListView list_item;
	private List<String> recentContactList; // 最近联系人列表的accid数组
	HistoryAdapter adapter;
	/**
	 * updateHistoryItem replaces this list wholesale, and refresh hands it to the adapter.
	 */
	List<RecentContact> items;
	private Handler handler;
	/**
	 * recent, accid and mUserInfo are written by getInfo and read by handler when the reply comes
	 * back. A second getInfo call before that reply overwrites them.
	 */
	RecentContact recent;
	private NimUserInfo mUserInfo;
	String accid;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		settingLayout = inflater.inflate(R.layout.activity_mynewslist,
				container, false);
		// Builds the menu, creates handler and, through BaseFragment, runs initialization, all
		// before the bar is set up.
		findView(settingLayout);
		LayoutInflater.from(getActivity());
		setBar();
		// This is BaseFragment's no-argument hook, which does nothing here.
		findView();
		return settingLayout;
	}

	@Override
	public void setBar() {
		BarGreenPanel barpanel = (BarGreenPanel) settingLayout
				.findViewById(R.id.barpanel);
		barpanel.setBar("我的消息", "", View.GONE, null);
		barpanel.setIcon_left(View.GONE);
	}

	@Override
	public void onResume() {
		super.onResume();
		ReceiveHistoryUtil.getIntence().refreshHistoryList();
		// Set while the page is in front and put back to MSG_CHATTING_ACCOUNT_NONE in onPause.
		NIMClient.getService(MsgService.class).setChattingAccount("all", SessionTypeEnum.None);
	}
	@Override
	public void Refresh() {
		super.Refresh();
		ReceiveHistoryUtil.getIntence().refreshHistoryList();
	}
	@Override
	public void onPause() {
		super.onPause();
		NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
	}
	void findView(View v) {
		// recentContactList is created here, so updateHistoryItem must not be called before the
		// view is built.
		recentContactList = new ArrayList<String>();
		setListview = (LinearLayout) v.findViewById(R.id.list_article);
		list_item = (ListView) v.findViewById(R.id.list_message);
		setListview();
		addHandler();
		super.findView(v);
	}

	/**
	 * 功能描述 设置列表
	 */
	public void setListview() {
		// Clearing first lets a repeated call rebuild the menu without duplicate rows.
		setListview.removeAllViews();
		if (inflater == null) {
			inflater = LayoutInflater.from(getActivity());
		}

		List<MyFraItemBean> list = DataUtil.getMyNewsItemData();
		for (MyFraItemBean bean : list) {
			// A null entry becomes a separator row made from list_item_line3. Each real item is
			// followed by its own list_item_line row.
			if (bean == null) {
				addLine();
				continue;
			}
			addItem(bean);
		}
	}

	/**
	 * 功能描述 添加线
	 */
	private void addLine() {
		View v = inflater.inflate(R.layout.list_item_line3, null);
		setListview.addView(v);
	}

	/**
	 * 功能描述 添加列表子项
	 * 
	 * @param bean
	 */
	private void addItem(MyFraItemBean bean) {
		View item = inflater.inflate(R.layout.listview_item_mynewslist, null);
		RelativeLayout list_item = (RelativeLayout) item
				.findViewById(R.id.list_item);
		SimpleDraweeView icon = (SimpleDraweeView) item
				.findViewById(R.id.list_icon);
		TextView list_name = (TextView) item.findViewById(R.id.list_name);
		TextView list_num = (TextView) item.findViewById(R.id.list_num);

		// The icon URI is LOCALIMAGEHEAD with the item's resource name appended.
		icon.setImageURI(UriUtil
				.getUri(MString.getInstence().LOCALIMAGEHEAD
						+ bean.getItemResourse()));
		list_name.setText(bean.getItemName());
		// The badge appears only for a positive count: 3 shows "3", while 0 hides it.
		if (bean.getItemMessageNum() > 0) {
			list_num.setVisibility(View.VISIBLE);
			list_num.setText("" + bean.getItemMessageNum());
		} else {
			list_num.setVisibility(View.GONE);
		}
		list_item.setOnClickListener(bean.getItemListener());
		setListview.addView(item);

		View v = inflater.inflate(R.layout.list_item_line, null);
		setListview.addView(v);
	}

	private void setHistory() {
		items = new ArrayList<RecentContact>();
		adapter = new HistoryAdapter(getActivity(), items);
		list_item.setAdapter(adapter);
	}

	public void hasNewItem(List<IMMessage> messages) {

	}

	public void updateHistoryItem(List<RecentContact> recents) {
		// A null argument becomes an empty list, so items is never null after this call.
		if (recents == null) {
			recents = new ArrayList<RecentContact>();
		}
			items = recents;
		// An empty list leaves recentContactList as it was, so the user-info query that follows
		// uses the earlier IDs.
		if (recents != null && recents.size() > 0) {
			recentContactList.clear();
			for (int i = 0; i < recents.size(); i++) {
				recentContactList.add(recents.get(i).getContactId());
			}
		}
		queryLatestRecentContactUserInfo(recentContactList);
	}

	private void queryLatestRecentContactUserInfo(List<String> accounts) {
		// Nothing is fetched when the ID list is empty, so refresh is not called either.
		if (recentContactList != null && recentContactList.size() > 0) {
			UserService service = NIMClient.getService(UserService.class);
			service.fetchUserInfo(accounts).setCallback(
					new RequestCallbackWrapper<List<NimUserInfo>>() {
						@Override
						public void onResult(int code, List<NimUserInfo> users,
								Throwable exception) {
							// An exception is logged, and a code other than 200 or an empty user
							// list is dropped without any message. Only a full result reaches
							// refresh.
							if (exception != null) {
								LogTool.ex(exception);
								return;
							}

							if (code != 200 || users == null
									|| users.isEmpty()) {
								return;
							}
							refresh(users);
						}
					});
		}
	}

	public void refresh(List<NimUserInfo> users) {
		// The first call builds the adapter with the fetched users. Later calls pass only items,
		// so the users argument is used on the first call only.
		if(adapter==null)
		{
			adapter = new HistoryAdapter(getActivity(), items, users);
			list_item.setAdapter(adapter);
		}else
		{
			adapter.setList(items);
			adapter.notifyDataSetChanged();
		}
	}
	public void getInfo(RecentContact recent, String  accids,NimUserInfo userInfo) {
		this.recent = recent;
		accid=accids;
		mUserInfo=userInfo;
		// Created on first use and reused for later conversations.
		if(loadingUtil==null)
			loadingUtil = new LoadingUtil(getActivity());
		loadingUtil.start("正在获取会话详情...");
		// An empty accid falls back to the recent contact's ID.
		if(StringUtil.isEmpty(accid))
		{
			accid=recent.getContactId();
		}
		
		// The reply is delivered to handler, which opens the chat.
		MyApp.getApp().HTTP.consultDynamic(handler, accid, "");
	}
	private void addHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// Message what 0 carries the JSON reply text and 99 carries an error string; both
				// end the loading indicator.
				case 0:
					if (FastJsonUtil.JsonToCheck((String) msg.obj)) {

						ConsultBean bean = FastJsonUtil
								.JsonToGetConsultBean((String) msg.obj);
						loadingUtil.success("操作成功！");
						if(!bean.is_start())	ToastShow.showShort(MyApp.getApp().activity, "当前不是咨询时间段！");
						// IMTimeUtil is initialised with the consult data before the chat screen
						// opens.
						IMTimeUtil.getInstence().inIt(bean);
						Bundle bundle;
						// Both branches open P2PChatActivity. Outside the consult period the
						// bundle also holds is_start false and the type as received. Otherwise
						// gotoP2PIm sends no is_start and maps type 0 to 1.
						if(!bean.is_start())
						{
							 bundle = new Bundle();
							// Uses the user info stored by getInfo, so that argument must be
							// non-null.
							bundle.putString("nickName",mUserInfo.getName()	);
							bundle.putString("avatar", mUserInfo.getAvatar());
							bundle.putString("accid", accid);
							bundle.putSerializable("item", recent);
							bundle.putBoolean("is_start", bean.is_start());
							bundle.putInt("type", bean.getConsult_type());
							bundle.putInt("orderId", bean.getOrder_id());
							
							IntentToActivity.intent(getActivity(), P2PChatActivity.class,
									bundle);
						}
						else
						{
							LogTool.s("msg P2PChatActivity 2222222222222");
							gotoP2PIm(bean.getOrder_id(), recent,bean.getConsult_type(), mUserInfo.getName(), mUserInfo.getAvatar());
						}
					
					} else {
						loadingUtil
								.error(FastJsonUtil
										.JsonToCheck_String((String) msg.obj));
					
					}
					break;

				case 99:
					loadingUtil.error((String) msg.obj);
					break;

				default:
					break;
				}
			}
		};
	}
	private void gotoP2PIm(int order_id,RecentContact item,int type,String name,String avatar)
	{
		// For example, consult_type 0 opens the chat with type 1, while 2 stays 2.
		if(type==0)
		{
			type=1;
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("item", item);
		// accid comes from the field set in getInfo, not from a parameter.
		bundle.putSerializable("accid", accid);
		bundle.putInt("orderId", order_id);
		bundle.putInt("type", type);
		bundle.putString("nickName", name);
		bundle.putString("avatar", avatar);
		IntentToActivity.intent(getActivity(), P2PChatActivity.class, bundle);
	}
}
