/*
 * Common base for the app's activities. On create it starts the push agent, turns on analytics
 * crash catching, and records itself as MyApp's current activity. onResume records it again, so
 * app.activity follows whichever activity comes to the front. Subclasses call findView after
 * setContentView, which binds ButterKnife views and then runs the initialization hook. setListener
 * and closeListener register and unregister a NIM online-status observer; a status the SDK will
 * not auto-recover from shows a blocking forced-offline dialog that logs out and opens the phone
 * login screen. It also sets up a toolbar from ToolBarOptions and gives an isDestroyed check that
 * works below API 17.
 */
package com.zalrevan.xinxun_counselor.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.activity.login.LoginPhoneActivity;
import com.zalrevan.xinxun_counselor.im.interfaceutil.ReceiveInterface;
import com.zalrevan.xinxun_counselor.im.util.ToolBarOptions;
import com.zalrevan.xinxun_counselor.interfaces.NotificationCall;
import com.zalrevan.xinxun_counselor.livestream.MediaPreviewActivity;
import com.zalrevan.xinxun_counselor.utils.currency.IntentToActivity;
import com.zalrevan.xinxun_counselor.utils.login.LoginUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.List;

public class BaseActivity extends AppCompatActivity
                                 implements
                                    NotificationCall, ReceiveInterface {
	public MyApp app;
	private Toolbar toolbar;
	public Observer<StatusCode> userStatusObserver;
	/**
	 * When true, onResume calls checkLoginToLogin. Every onCreate sets it back to true, so a
	 * subclass that wants to skip the check must clear it after super.onCreate.
	 */
	public boolean checkLogin = true;
	/**
	 * Read only on devices below API 17, where it is combined with isFinishing.
	 */
	private boolean destroyed=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/**友盟推送*/
		PushAgent.getInstance(this).onAppStart();
		MobclickAgent.setCatchUncaughtExceptions(true);
		/**友盟推送结束*/
		checkLogin=true;
		app = (MyApp) getApplication();
		// app must be assigned first, because setActivity writes into app.activity.
		setActivity();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		// Runs again on resume so that, after returning from a child activity, app.activity points
		// back to this one.
		setActivity();
		if(checkLogin)
        	checkLoginToLogin();
		super.onResume();
		MobclickAgent.onResume(this); //友盟
	}
	
	private void checkLoginToLogin(){
	}
	
	void setActivity() {
		app.activity = this;
	}


	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * ButterKnife.bind needs the content view to be set already. initialization runs only after
	 * binding, so the hook can use bound fields.
	 */
	protected void findView() {
		ButterKnife.bind(this);
		initialization();
	}

	protected void initialization() {
	}

	/** 返回键 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/** 下拉刷新显示内容 */
	public void addMore() {
	};
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves MyApp's userInfo as a JSON string under the key "userInfo" before the framework
        // saves its own state.
        outState.putString("userInfo", JSON.toJSONString(MyApp.getApp().userInfo));
        super.onSaveInstanceState(outState);
    }
    /**
     * The observer is created lazily on the first call and then reused. Each call registers it
     * again with the NIM auth service.
     */
    public void setListener(){
    	if(userStatusObserver==null)
  			addListener();
		NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, true);
    }
    private void addListener(){
    	  userStatusObserver = new Observer<StatusCode>() {
  	        @Override
  	        public void onEvent(StatusCode code) {
  	            // Only statuses for which the SDK reports it will not log back in by itself open
  	            // the dialog; other changes are ignored.
  	            if (code.wontAutoLogin()) {
  	            	/** 下线通知*/ 
  	            	onlinedialog();
  	            } 
  	        }
  	    };
    }
    /** 被挤下线*/
	protected void onlinedialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("你的帐号在另一个设备登录。若不是你本人的操作，你的密码已经泄漏。请进入设置-帐号与安全-修改登录密码。");
        builder.setTitle("下线通知");
        // The dialog cannot be cancelled, so the only way out is the button that logs the user
        // out.
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
        
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	    		dialog.dismiss();
	    		LoginUtil login = new LoginUtil();
	    		login.outLogin();
	    		// Navigates from MyApp's current activity rather than this one, since the dialog
	    		// may have been raised by an activity that is not in front.
	    		IntentToActivity.intentFinish(MyApp.getApp().activity, LoginPhoneActivity.class);
	    		// A MediaPreviewActivity in front is also sent a back press, so the preview is
	    		// closed as well.
	    		if(MyApp.getApp().activity instanceof MediaPreviewActivity){
	    			((MediaPreviewActivity)MyApp.getApp().activity).onBackPressed();
	    		} 


	        }
	    });
        builder.create().show();
	}
	/**
	 * Does nothing if setListener was never called, because the observer is then still null.
	 */
	public void closeListener(){
		if(userStatusObserver!=null)
 			NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, false);
	}
	/** 以下是跟NIM有关操作*/
	@Override
	public void setNotificationCall() {
	}

	@Override
	public void hasNewItem(List<IMMessage> sessions) {
	}

	@Override
	public void updateHistoryItem(List<RecentContact> sessions) {
	}
	public void setToolBar(int toolBarId, ToolBarOptions options) {
		toolbar = (Toolbar) findViewById(toolBarId);
		// A title resource is applied first, then a non-empty titleString overrides it.
		if (options.titleId != 0) {
			toolbar.setTitle(options.titleId);
		}

		if (!TextUtils.isEmpty(options.titleString)) {
			toolbar.setTitle(options.titleString);
		}
		if (options.logoId != 0) {
			toolbar.setLogo(options.logoId);
		}
		setSupportActionBar(toolbar);
		// navigateId is applied only when isNeedNavigate is set, and a tap on it goes through
		// onNavigateUpClicked to onBackPressed.
		if (options.isNeedNavigate) {
			toolbar.setNavigationIcon(options.navigateId);
			toolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onNavigateUpClicked();
				}
			});
		}
	}
	
	public void onNavigateUpClicked() {
		onBackPressed();	
	}
	/** 检验是否已销毁*/
	public boolean isDestroyedCompatible() {
		// Activity.isDestroyed exists from API 17. Below that, the destroyed flag or isFinishing
		// stands in for it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			return isDestroyedCompatible17();
		} else {
			return destroyed || super.isFinishing();
		}
	}
	@TargetApi(17)
	private boolean isDestroyedCompatible17() {
		return super.isDestroyed();
	}
	protected boolean isCompatible(int apiLevel) {
		return Build.VERSION.SDK_INT >= apiLevel;
	}
}
