/*
 * Runs a one-to-one chat screen. onCreate reads the intent extras and resolves the peer into a
 * UserBean and a session type. It then builds the input panel and the message adapter, and
 * registers that adapter with the ReceiveMessageUtil singleton. Incoming pages arrive through
 * hasNewItem, which swaps in the whole message list. Outgoing text goes through
 * sendMessage(String), and the input panel's messages go through sendMessage(IMMessage) via
 * ModuleProxy; both append locally and redraw. Pull-to-refresh asks the singleton for older or
 * newer messages, and isRef records which spinner the next hasNewItem must stop.
 */
package com.zalrevan.xinxun_counselor.im.activity.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.activity.BaseActivity;
import com.zalrevan.xinxun_counselor.customui.ui_scrollview.PullToRefreshView;
import com.zalrevan.xinxun_counselor.im.adapter.MessageAdapter;
import com.zalrevan.xinxun_counselor.im.bean.UserBean;
import com.zalrevan.xinxun_counselor.im.interfaceutil.ModuleProxy;
import com.zalrevan.xinxun_counselor.im.session.actions.AVChatAction;
import com.zalrevan.xinxun_counselor.im.session.actions.BaseAction;
import com.zalrevan.xinxun_counselor.im.session.actions.ImageAction;
import com.zalrevan.xinxun_counselor.im.session.actions.VideoAction;
import com.zalrevan.xinxun_counselor.im.session.emoji.StickerAttachment;
import com.zalrevan.xinxun_counselor.im.util.HistoryValueUtil;
import com.zalrevan.xinxun_counselor.im.util.StringUtil;
import com.zalrevan.xinxun_counselor.im.util.input.Container;
import com.zalrevan.xinxun_counselor.im.util.input.InputPanel;
import com.zalrevan.xinxun_counselor.im.util.input.SessionCustomization;
import com.zalrevan.xinxun_counselor.im.util.messageutil.ReceiveMessageUtil;
import com.zalrevan.xinxun_counselor.im.util.messageutil.SendMessageUtils;
import com.zalrevan.xinxun_counselor.utils.currency.LogTool;
import com.zalrevan.xinxun_counselor.utils.currency.MCode;

import java.util.ArrayList;
import java.util.List;

/**
 * 对话Activity
 */
public class P2PChatActivity extends BaseActivity implements View.OnClickListener,ModuleProxy{

	protected InputPanel inputPanel;
	View root;
	LinearLayout messageActivityBottomLayout;
	private SessionCustomization customization;
	
	private ImageView back;
	private TextView sendMessage;
	private EditText content;
	private ListView mListView;

	private List<IMMessage> list;
	private MessageAdapter adapter;
	UserBean bean;
	SessionTypeEnum sessionType;
	private int mOrderId;
	private String mAccount;
	
	boolean isStart;
	String nickName;
	String avatar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The root view is kept because InputPanel is built on it.
		root = LayoutInflater.from(this).inflate(R.layout.activity_chat, null);
		setContentView(root);
		back = (ImageView)findViewById(R.id.back);
		messageActivityBottomLayout = (LinearLayout)findViewById(R.id.messageActivityBottomLayout);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		mAccount = MyApp.getApp().userInfo.getAccid();
		// getExtras() must be non-null, since every extra here is read from it without a check.
		RecentContact item = (RecentContact)getIntent().getExtras().getSerializable("item");
		String accid = getIntent().getExtras().getString("accid", "");
		// type must be set before initWidgets, because getActionList reads it when the panel is
		// built.
		type = getIntent().getExtras().getInt("type", MCode.BUSINESSTYPE_CHAT);
		mOrderId = getIntent().getExtras().getInt("orderId", 0);
		nickName = getIntent().getStringExtra("nickName");
		avatar = getIntent().getStringExtra("avatar");
		// The screen opens either from a recent-contact item or from a bare accid. Only the item
		// path can supply a session type; the accid path is always P2P.
		if(item==null){
			bean = HistoryValueUtil.getUserInfo(accid);
			sessionType = SessionTypeEnum.P2P;
		}else{
			bean = HistoryValueUtil.getNewUserInfo(item);
			sessionType = item.getSessionType();
		}
		isStart = getIntent().getExtras().getBoolean("is_start", true);
		if(sessionType == null)sessionType = SessionTypeEnum.P2P;
		// The order matters. initWidgets finds mListView, which bindAdapter needs, and the adapter
		// must exist before setUserInfo receives it.
		ReceiveMessageUtil.getIntence().inIt();
		initWidgets();
		bindAdapter();
		if(item==null){
			ReceiveMessageUtil.getIntence().setUserInfo(bean.getAccid(),bean.getNickName(),sessionType,adapter);
		}else{
			// When both an item and a non-empty accid arrive, the accid is passed along with the
			// item.
			if(!StringUtil.isEmpty(accid)){
				ReceiveMessageUtil.getIntence().setUserInfo(item,adapter,accid);
			}else{
				ReceiveMessageUtil.getIntence().setUserInfo(item,adapter);
			}
		}
	}
	
	public String getToAccid(){
		return bean.getAccid();
	}
	
	/**
	 * The nickname and avatar come from the adapter, looked up by the peer's accid. getGroupName
	 * does the same lookup as this method.
	 */
	public String getToNick(){
		return adapter.getNick(getToAccid());
	}
	
	public String getGroupName(){
		return  adapter.getNick(getToAccid());
	}
	
	public String getToAvater(){
		return adapter.getAvater(getToAccid());
	}
	
	/**
	 * 输入文本框操作
	 */
	private void initWidgets() {
		mListView=(ListView)findViewById(R.id.content_list);
		sendMessage=(TextView)findViewById(R.id.buttonSendMessage);
		content=(EditText)findViewById(R.id.editTextMessage);
		pullToRefreshView = (PullToRefreshView)findViewById(R.id.pulltorefreshview);
		sendMessage.setOnClickListener(this);
		// The customization is created before InputPanel, so getActionList can append any
		// customization.actions to the panel's buttons.
		customization = new SessionCustomization(){
			@Override
			public MsgAttachment createStickerAttachment(String category, String item) {
				return new StickerAttachment(category, item);
			}

			@Override
			public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
				super.onActivityResult(activity, requestCode, resultCode, data);
			}
		};
		customization.withSticker = true;
		Container container = new Container(this, bean.getAccid(), bean.getAvater(), bean.getNickName(), sessionType, this);
		// The panel is built once; later calls only reload it with the new container and order id.
		if (inputPanel == null) {
			inputPanel = new InputPanel(container, root, getActionList(),mOrderId);
			inputPanel.setCustomization(customization);
		}else {
			inputPanel.reload(container, customization, mOrderId);
		}
		// pullToRefreshView is assigned above, before findView attaches its listeners.
		findView();
	}
	int type = MCode.BUSINESSTYPE_CHAT;
	/**
	 * Image and video actions are always present. A voice business type adds an audio call; a
	 * video type adds both audio and video calls, giving four actions before any customization
	 * actions.
	 */
	protected List<BaseAction> getActionList() {
		List<BaseAction> actions = new ArrayList<>();
		actions.add(new ImageAction());
		actions.add(new VideoAction());
		//音视频操作
		LogTool.s("Clearlee type = "+type);
		if(type == MCode.BUSINESSTYPE_VOICE){//语音
			actions.add(new AVChatAction(AVChatType.AUDIO,bean.getAccid()));
		}else if(type == MCode.BUSINESSTYPE_VIDEO){//视频
			actions.add(new AVChatAction(AVChatType.AUDIO,bean.getAccid()));
			actions.add(new AVChatAction(AVChatType.VIDEO,bean.getAccid()));
		}
		if(customization != null && customization.actions != null) {
			actions.addAll(customization.actions);
		}
		return actions;
	}
	/**
	 * The adapter is reused across calls. setList is needed because hasNewItem replaces list with
	 * a different object.
	 */
	private void bindAdapter() {
		if(list==null){
			list = new ArrayList<>();
		}
		if(adapter==null){
			adapter = new MessageAdapter(P2PChatActivity.this, list,nickName,avatar);
			mListView.setAdapter(adapter);
		}else{
			adapter.setList(list);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 设置标题、输入栏可见性及上下拉刷新
	 */
	@Override
	protected void findView() {
		TextView title = (TextView)findViewById(R.id.title);
		title.setText(nickName);
		// When is_start is false, the input bar is hidden and the chat is read-only.
		if(!isStart){
			messageActivityBottomLayout.setVisibility(View.GONE);
		}else{
			messageActivityBottomLayout.setVisibility(View.VISIBLE);
		}
		pullToRefreshView.setHasHeadView(true);
		pullToRefreshView.setHasFootView(true);
		pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				// Footer pulls load newer messages and header pulls load history. isRef tells
				// hasNewItem which refresh to complete.
				isRef = false;
				ReceiveMessageUtil.getIntence().addMoreLast();
			}
		});
		pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				isRef = true;
				ReceiveMessageUtil.getIntence().addMoreHistory();
			}
		});
	}
	
	public void sendMessage(String content){
		LogTool.s("sendMessage mOrderId = "+mOrderId);
        // The order id travels with each text message, and the message is appended locally right
        // away.
        IMMessage message = SendMessageUtils.sendTextMessage(mOrderId,bean.getAccid(),sessionType,content,false);
        list.add(message);
        bindAdapter();
        // It scrolls only when there are at least two rows; a single message is already visible.
        if((adapter!=null)&&(adapter.getCount()>1)){
	        mListView.smoothScrollToPosition(adapter.getCount()-1);
        }
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonSendMessage:
			// Only an empty string is rejected, so whitespace-only text is still sent.
			if(content.getText().toString().length() == 0){
				Toast.makeText(this, "请输入要发送的文字！", Toast.LENGTH_SHORT).show();
			}else{
				sendMessage(content.getText().toString());
				content.setText("");
			}
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// The singleton is released before the activity is torn down.
		ReceiveMessageUtil.getIntence().destroy();
		super.onDestroy();
	}

	@Override
	public void updateHistoryItem(List<RecentContact> recents) {
		super.updateHistoryItem(recents);
	}

	@Override
	public void hasNewItem(List<IMMessage> messages) {
		super.hasNewItem(messages);
		// The whole list is replaced, not merged. Later local sends add into this same list
		// object.
		list = messages;
		bindAdapter();
		// Initial loads and new messages also arrive with isRef false, so they stop the footer
		// spinner and scroll to the end.
		if(isRef){
			isRef = false;
			pullToRefreshView.onHeaderRefreshComplete();
		}else{
			pullToRefreshView.onFooterRefreshComplete();
			scrollToBottom();
		}
	}
	
	public void scrollToBottom() {
		mListView.setSelection(mListView.getBottom());
	}
	
	@Override
	public boolean sendMessage(IMMessage message) {
		if (!isAllowSendMessage(message)) {
			return false;
		}
		NIMClient.getService(MsgService.class).sendMessage(message, false);
		onMsgSend(message);
		return true;
	}
	
	public void onMsgSend(IMMessage message) {
		list.add(message);
		bindAdapter();
		scrollToBottom();
	}
	
	/**
	 * This is a protected hook; here every message is allowed.
	 */
	protected boolean isAllowSendMessage(final IMMessage message) {
		return true;
	}
	
	PullToRefreshView pullToRefreshView;
	boolean isRef = false;
	
	/**
	 * 以下方法为接口的实现
	 */
	@Override
	public void onInputPanelExpand() {
		scrollToBottom();
	}

	@Override
	public void shouldCollapseInputPanel() {
		inputPanel.collapse(false);
	}

	@Override
	public boolean isLongClickEnabled() {
		// Long-press is off while the panel is recording.
		return !inputPanel.isRecording();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result is forwarded so the input panel's actions receive what they launched.
		inputPanel.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// On each resume this peer and session type are marked as the open conversation in the
		// SDK.
		NIMClient.getService(MsgService.class).setChattingAccount(bean.getAccid(), sessionType);
	}
	
}
