/*
 * Bottom navigation bar with four icon-and-label tabs and a centre publish button, indexed 1 to 5
 * from home to mine. A click, real or simulated through setCheck, first resets every tab to its
 * unselected look via initBottomPanel. It then marks the clicked tab selected with
 * ImageText.setChecked and reports its index to the registered BottomPanelCallback; the centre
 * button (index 3) opens a choice dialog instead. initBottomPanel must run once after inflation,
 * because it is also what registers this panel as the children's click listener.
 */
package com.zalrevan.xinxun_counselor.customui.bottomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.interfaces.BottomPanelCallback;
import com.zalrevan.xinxun_counselor.utils.DialogUtil;
import com.zalrevan.xinxun_counselor.utils.currency.MString;
import com.zalrevan.xinxun_counselor.utils.currency.MyLog;
import com.zalrevan.xinxun_counselor.utils.imageutil.UriUtil;

/**
 * 综合控制面板类
 */
public class BottomControlPanel extends LinearLayout implements
        View.OnClickListener {
	 private ImageText btn_home = null;
	    private ImageText btn_find = null;
	    private ImageText btn_order = null;
	    private ImageText btn_mine = null;
	    private BottomPanelCallback mBottomCallback = null;
	    private Context mContext;
	
	//发布
	RelativeLayout btn_business;
	SimpleDraweeView image_add,image_bg;

	public BottomControlPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		btn_home = (ImageText) findViewById(R.id.btn_home);
        btn_find = (ImageText) findViewById(R.id.btn_find);
        btn_business = (RelativeLayout)findViewById(R.id.btn_business);
        image_bg = (SimpleDraweeView)findViewById(R.id.image_bg);
        image_add = (SimpleDraweeView)findViewById(R.id.image_add);
        btn_order = (ImageText) findViewById(R.id.btn_order);
        btn_mine = (ImageText) findViewById(R.id.btn_mine);
	}

	/**
	 * Restores every tab to its unselected icon, label and white background, reloads the centre
	 * button's two images and reattaches the click listener; running it on each click is what
	 * keeps only the newly checked tab highlighted.
	 */
	public void initBottomPanel() {
		if (btn_home != null) {
            btn_home.setImage(R.mipmap.ic_bottomhome);
			btn_home.setText("工作台");
			btn_home.setBackground();
		}
		if (btn_find != null) {
            btn_find.setImage(R.mipmap.ic_bottomfind);
			btn_find.setText("问答");
			btn_find.setBackground();
		}
		if (btn_business != null) {
            // The image URI is built by appending the mipmap resource id to the LOCALIMAGEHEAD
            // prefix and converting the string with UriUtil.
            image_bg.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD+R.mipmap.ic_commpublic_bgorange));
            image_add.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD+R.mipmap.ic_commpublic_button_add));
		}
		if (btn_order != null) {
            btn_order.setImage(R.mipmap.ic_bottomorder);
			btn_order.setText("消息");
			btn_order.setBackground();
		}
		if (btn_mine != null) {
            btn_mine.setImage(R.mipmap.ic_bottommine);
			btn_mine.setText("我的");
			btn_mine.setBackground();
		}
		setBtnListener();
	}


	public void setMine(boolean flag){
		// Shows or hides the badge on the btn_order tab through ImageText.setPoint.
		if (btn_order != null) {
			btn_order.setPoint(flag);
		}
	}

	public void refBottomPanel() {

		if (btn_business != null) {
            image_bg.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD+R.mipmap.ic_commpublic_bgorange));
            image_add.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD+R.mipmap.ic_commpublic_button_add));
			btn_business.setVisibility(View.VISIBLE);
		}
	}

	// 重置按键响应
	private void setBtnListener() {
		// Only direct children of this layout get the panel as their listener.
		int num = getChildCount();
		for (int i = 0; i < num; i++) {
			View v = getChildAt(i);
			if (v != null) {
				v.setOnClickListener(this);
			}
		}
	}

	/**
	 * 设置监听接口
	 * 
	 * @param l
	 */
	public void setBottomCallback(BottomPanelCallback l) {
		mBottomCallback = l;
	}
	/**
	 * 设置选中按钮
	 * 
	 * @param tag
	 */
	public void setCheck(int tag) {
		// Example: setCheck(4) calls onClick(btn_order), which resets all tabs, shows the selected
		// order icon with green64 text and sends 4 to the callback; values outside 1 to 5 do
		// nothing.
		switch (tag) {
		case 1:
			onClick(btn_home);
			break;
		case 2:
			onClick(btn_find);
			break;
		case 3:
			onClick(btn_business);
			break;
		case 4:
			onClick(btn_order);
			break;
		case 5:
			onClick(btn_mine);
			break;
		}
	}

	public void defaultBtnChecked() {
		if (btn_home != null) {
			// Highlights home without resetting the other tabs or notifying the callback, so it
			// changes the look only.
			btn_home.setChecked(1);
		}
	}
	@Override
	public void onClick(View v) {
		initBottomPanel();
		// index stays -1 for a view id not listed below, and that -1 is still passed to the
		// callback.
		int index = -1;
		switch (v.getId()) {
		case R.id.btn_home:
			index = 1;
			btn_home.setChecked(1);
			break;
		case R.id.btn_find:
			index = 2;
			btn_find.setChecked(2);
			break;
			case R.id.btn_business:
				index = 3;
				btn_business.setVisibility(View.VISIBLE);
				break;
			case R.id.btn_order:
				index = 4;
				btn_order.setChecked(4);
				break;
			case R.id.btn_mine:
				index = 5;
				btn_mine.setChecked(5);
				break;
			default:
				break;
		}
		MyLog.I(MyApp.getLog() + "index =" + index);
		MyLog.I(MyApp.getLog() + "mBottomCallback =" + mBottomCallback);
		// With no callback set, tabs 1, 2, 4 and 5 only change their look; index 3 opens the
		// dialog whether or not a callback exists.
		if (mBottomCallback != null && index != 3) {
			mBottomCallback.onBottomPanelClick(index);
		} else if (index == 3) {
            DialogUtil.getInstence().openButtonChoiceDialog();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		layoutItems(left, top, right, bottom);
	}

	private void layoutItems(int left, int top, int right, int bottom) {
	}

}
