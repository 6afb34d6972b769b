/*
 * Shows the signed-in user's profile header (name, avatar, sex icon, verification badge) and a
 * vertical menu built from DataUtil's item list, and lets the avatar be replaced. findView builds
 * everything once: it creates updateHandler, fills the header from MyApp's userInfo, gives
 * updateHandler to a new InfoUtil and inflates the menu. updateHandler's message 1 re-reads
 * userInfo into the header, and message 2 sends the user to the phone login screen; setUserInfo
 * posts 2 itself when the open ident is empty. sendMessageIMAGE uploads a chosen picture, and the
 * second handler, on message 1, stores and shows the returned avatar address.
 */
package com.zalrevan.xinxun_counselor.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.nimlib.sdk.AbortableFuture;
import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.activity.login.LoginPhoneActivity;
import com.zalrevan.xinxun_counselor.beanlistitem.MyFraItemBean;
import com.zalrevan.xinxun_counselor.utils.DataUtil;
import com.zalrevan.xinxun_counselor.utils.HttpSendFileUtil;
import com.zalrevan.xinxun_counselor.utils.currency.CommonUtils;
import com.zalrevan.xinxun_counselor.utils.currency.IntentAlbumUtils;
import com.zalrevan.xinxun_counselor.utils.currency.IntentToActivity;
import com.zalrevan.xinxun_counselor.utils.currency.MString;
import com.zalrevan.xinxun_counselor.utils.currency.MyLog;
import com.zalrevan.xinxun_counselor.utils.imageutil.UriUtil;
import com.zalrevan.xinxun_counselor.utils.login.InfoUtil;

import java.io.File;
import java.util.List;

public class MineFragment extends BaseFragment {

	View settingLayout;
	LayoutInflater inflater;

	@BindView(R.id.username)
	TextView username;
	@BindView(R.id.userSex)
	SimpleDraweeView userSex;
	@BindView(R.id.usericon)
	SimpleDraweeView usericon;

	@BindView(R.id.set_listview)
	LinearLayout setListview;

	@BindView(R.id.userauthentication)
	SimpleDraweeView userauthentication;
	@BindView(R.id.my_user_item)
	LinearLayout myUserItem;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The layout is inflated and bound only once and then kept across view re-creation. A kept
		// layout must first leave its old parent, because Android will not add a view that already
		// has one.
		if (settingLayout != null) {
			ViewGroup parent = (ViewGroup) settingLayout.getParent();
			if (parent != null) {
				parent.removeView(settingLayout);
			}
		} else {
			settingLayout = inflater.inflate(
					R.layout.fragment_mine, container, false);
			ButterKnife.bind(this,settingLayout);
			LayoutInflater.from(getActivity());
			findView(settingLayout);
		}
		return settingLayout;
	}

	@Override
	public void onResume() {
		super.onResume();
		// findView has already filled the header on the first pass, so only later resumes re-read
		// userInfo. isfirstin is cleared after the first resume.
		if (!isfirstin){
			setUserInfo();
		}
		isfirstin = false;
	}



	@Override
	public void Refresh() {
		super.Refresh();
		// Redraws the header from the cached userInfo at once, then starts infoUtil, which holds
		// updateHandler; a message 1 on that handler redraws the header again.
		setUserInfo();
		if (infoUtil != null){
			infoUtil.start();
		}
	}

	@Override
	void findView(View v) {
		super.findView(v);
		// updateHandler must exist before setUserInfo runs, because an empty open ident is
		// reported through it. InfoUtil is also built with it.
		addUpdateHandler();
		setUserInfo();
		infoUtil = new InfoUtil(updateHandler);
		setListview();
	}


	InfoUtil infoUtil;

	/*更新用户信息*/
	boolean isfirstin = true;

	private void setUserInfo(){
		try{
		// A null or empty open ident counts as signed out: nothing is drawn and message 2 asks for
		// login instead. Any exception in here, for example from an unbound view, is only logged.
		if (MyApp.getApp().userInfo.getOpenIdent() == null ||
				MyApp.getApp().userInfo.getOpenIdent().length()==0){
			if(updateHandler != null)
				updateHandler.sendEmptyMessage(2);
		}else {
			if (1 == MyApp.getApp().userInfo.getIs_auth()) {
				userauthentication.setVisibility(View.VISIBLE);
			} else {
				userauthentication.setVisibility(View.GONE);
			}

			int sex = MyApp.getApp().userInfo.getSex();
			userSex.setVisibility(View.VISIBLE);
			// Sex 0 shows the boy icon, and every other value shows the girl icon. Both are local
			// mipmap resources addressed as LOCALIMAGEHEAD plus the resource id.
			if (sex == 0) {
				userSex.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD + R.mipmap.ic_sex_boy));
			} else {
				userSex.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD + R.mipmap.ic_sex_girl));
			}
			usericon.setImageURI(UriUtil.getUri(MyApp.getApp().userInfo.getAvatar()));
			username.setText(MyApp.getApp().userInfo.getRealname());
		}
		}catch (Exception e){
			MyLog.I(MyApp.getLog() + " e=" + e.toString());
		}
	}
	private void setListview(){
		// The menu is cleared first so that a rebuild does not double it. A null entry in the list
		// stands for a group separator: for [A, null, B] the result is A, line, separator, B,
		// line, because addItem puts its own thin line under each row.
		setListview.removeAllViews();
		if (inflater == null) {
			inflater = LayoutInflater.from(getActivity());
		}
		List<MyFraItemBean> list = DataUtil.getMyFraItemData();
		for (MyFraItemBean bean : list) {
			if (bean == null) {
				addLine();
				continue;
			}
			addItem(bean);
		}
	}
	private void addLine(){
		View v = inflater.inflate(R.layout.list_item_line3, null);
		setListview.addView(v);
	}
	private void addItem(MyFraItemBean bean){
		View item = inflater.inflate(R.layout.listview_item_my, null);
		RelativeLayout list_item = (RelativeLayout) item.findViewById(R.id.list_item);
		SimpleDraweeView icon = (SimpleDraweeView) item.findViewById(R.id.list_icon);
		TextView list_name = (TextView) item.findViewById(R.id.list_name);
		TextView list_num = (TextView) item.findViewById(R.id.list_num);
		icon.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD + bean.getItemResourse()));
		list_name.setText(bean.getItemName());
		// The count badge shows only for a positive count; zero or a negative count hides it.
		if (bean.getItemMessageNum() > 0){
			list_num.setVisibility(View.VISIBLE);
			list_num.setText("" + bean.getItemMessageNum());
		}else{
			list_num.setVisibility(View.GONE);
		}
		// The click goes on the inner RelativeLayout row and uses whatever listener the bean
		// carries.
		list_item.setOnClickListener(bean.getItemListener());
		setListview.addView(item);

		View v = inflater.inflate(R.layout.list_item_line, null);
		setListview.addView(v);
	}

	public void sendMessageIMAGE(String path) {
		// avatarPath is kept so that, once the upload reports success, the same local file can
		// also be passed to updateNimUserAvatar.
		avatarPath = path;
		HttpSendFileUtil httpSendFileUtil = new HttpSendFileUtil(path, "01",
				handler, "tag");
		httpSendFileUtil.start();
	}

	private AbortableFuture<String> uploadAvatarFuture;
	private String avatarPath;

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

				case 1:
					// Message 1 carries the uploaded avatar address: it is saved into userInfo and
					// shown. The local file is passed on only when both the address and avatarPath
					// are non-null.
					MyApp.getApp().userInfo.setAvatar((String) msg.obj);
					usericon.setImageURI(UriUtil.getUri((String) msg.obj));
					if (msg.obj != null && avatarPath != null) {
						CommonUtils.updateNimUserAvatar(new File(avatarPath));
					}
					break;

				default:
					break;
			}
		}
	};

	@OnClick({R.id.usericon, R.id.my_user_item})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.usericon:
				// Only a tap on the avatar opens the picture chooser, with 1000 and 2000 passed as
				// given.
				IntentAlbumUtils.getInstence().openChoiceGallery(getActivity(), 1000, 2000);
				break;
			default:
				break;
		}
	}
	private Handler updateHandler;

	private void addUpdateHandler() {
		updateHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					case 1:
						setUserInfo();
						break;
					case 2://需要先登录
						if (getActivity() != null){
							// updateHandler is dropped before the activity is left. setUserInfo
							// checks it for null, so later calls cannot post another login
							// request.
							updateHandler = null;
							IntentToActivity.intentFinish(getActivity(), LoginPhoneActivity.class);
						}
						break;
				}
			}
		};


	}
}
