/*
 * One bottom-bar tab built from an inflated layout holding a background, an icon, a label and a
 * badge view. BottomControlPanel drives it through setImage, setText and setBackground to show the
 * unselected state, and through setChecked to switch to the selected icon and highlight colour.
 * setPoint shows or hides the badge. Only the two-argument constructor inflates the layout, so
 * with the one-argument constructor every view field stays null and the null-guarded setters do
 * nothing.
 */
package com.zalrevan.xinxun_counselor.customui.bottomview;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrevan.xinxun_counselor.R;

/**
 * 底部导航按钮（图标+文字）
 */
public class ImageText extends LinearLayout {
	private static final int DEFAULT_IMAGE_WIDTH = 50; // 图标缺省宽度
	private static final int DEFAULT_IMAGE_HEIGHT = 50; // 图标缺省高度
	private Context mContext = null; // 上下文引用
	private ImageView mImageView = null; // 图像引用
	private TextView mTextView = null; // 文字说明
	private TextView drawer_num = null; // 消息提示
	// 按钮背景
	private RelativeLayout button_bg;
	//按钮未选中状态颜色
	private int UNCHECKED_COLOR = 0xFF808080;
	
	//button点击时背景状态颜色
	private int BGCHECKED_COLOR = 0xFFF59100;
	
	private int BGUNCHECKED_COLOR = 0xFFFFFFFF;

	public ImageText(Context context) {
		super(context);
		mContext = context;
	}

	public ImageText(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// 获得系统的布局加载服务
		LayoutInflater factory = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 加载按钮布局
		factory.inflate(R.layout.panel_bottom_button_item, this, true);
		// These ids are looked up inside the panel_bottom_button_item layout just inflated into
		// this view.
		button_bg = (RelativeLayout)findViewById(R.id.button_bg);
		mImageView = (ImageView) findViewById(R.id.image_iamge_text);
		mTextView = (TextView) findViewById(R.id.text_iamge_text);
		drawer_num = (TextView) findViewById(R.id.drawer_num);
	}

	/**
	 * 设置图片
	 * 
	 * @param id
	 */
	public void setImage(int id) {
		if (mImageView != null) {
			Uri uri = Uri.parse("res://" + mContext.getPackageName() + "/" + id);
			mImageView.setImageURI(uri);
		}
	}

	/**
	 * 设置文字
	 * 
	 * @param s
	 */
	public void setText(String s) {
		if (mTextView != null) {
			mTextView.setText(s);
			// The unselected label colour is always the silver resource; setChecked later turns it
			// green64.
			mTextView.setTextColor(getResources().getColor(R.color.silver));
		}
	}

	/**
	 * 设置文字to
	 *
	 * @param s
	 * @param color
	 */
	public void setText(String s, int color) {
		if (mTextView != null) {
			mTextView.setText(s);
			// color is a colour resource id resolved through getResources, not a raw colour int.
			mTextView.setTextColor(getResources().getColor(color));
		}
	}

	public void setBar(int v) {
	}

	/**
	 * drawer_num has no null check, so this needs the inflating constructor.
	 */
	public void setPoint(boolean flag){
		if (flag) {
			drawer_num.setVisibility(View.VISIBLE);
		}else {
			drawer_num.setVisibility(View.GONE);
		}
	}
	/**
	 * 恢复按钮背景
	 */
	public void setBackground() {
		if (button_bg != null) {
			button_bg.setBackgroundColor(getResources().getColor(R.color.white));
		}
	}

	/**
	 * 设置背景
	 */
	public void setBackground(int color) {
		if (button_bg != null) {
			button_bg.setBackgroundColor(getResources().getColor(color));
		}
	}

	/**
	 * Returning true keeps touches away from the icon and label, so the tab itself receives them
	 * and its click listener fires wherever it is tapped.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 拦截所有轻击请求，以获取事件流
		return true;
	}

	/**
	 * 设置图片尺寸
	 * 
	 * @param w
	 * @param h
	 */
	private void setImageSize(int w, int h) {
		if (mImageView != null) {
			ViewGroup.LayoutParams params = mImageView.getLayoutParams();
			params.width = w;
			params.height = h;
			mImageView.setLayoutParams(params);
		}
	}

	/**
	 * 设置check，改变按钮
	 */
	public void setChecked(int itemID) {
		if (mTextView != null) {
			// Every itemID turns the label green64, including values with no matching icon.
			mTextView.setTextColor(getResources().getColor(R.color.green64));
		}

		// For itemID 3 or any value outside 1 to 5 the id stays -1, and the URI below then ends in
		// /-1.
		int checkDrawableId = -1;
		// 选中模式
		switch (itemID) {
			case 1:
				checkDrawableId = R.mipmap.ic_bottomselecthome;
				break;
			case 2:
				checkDrawableId = R.mipmap.ic_bottomselectfind;
				break;
			case 3:
				break;
			case 4:
				checkDrawableId = R.mipmap.ic_bottomselectorder;
				break;
			case 5:
				checkDrawableId = R.mipmap.ic_bottomselectmine;
				break;
		}
		if (mImageView != null) {
			Uri uri = Uri.parse("res://" + mContext.getPackageName() + "/" + checkDrawableId);
			mImageView.setImageURI(uri);
		}
	}
}
