/*
 * Larger tab variant whose icon is a Fresco SimpleDraweeView, inflated from
 * panel_bottom_button_big_item, with no badge view. It mirrors ImageText's setImage, setText,
 * setBackground and setChecked. Here, though, backgrounds are drawable resources rather than
 * colours, and setChecked installs a Fresco controller with animation autoplay so that slot 3 can
 * show an animated asset GIF. As with ImageText, only the two-argument constructor inflates and
 * binds the views; with the other one the guarded setters do nothing.
 */
package com.zalrevan.xinxun_counselor.customui.bottomview;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.xinxun_counselor.R;

/**
 * 中间button封装
 *
 */
public class ImageTextBig extends LinearLayout {
	private static final int DEFAULT_IMAGE_WIDTH = 50; // 图标缺省宽度
	private static final int DEFAULT_IMAGE_HEIGHT = 50; // 图标缺省高度
	private Context mContext = null; // 上下文引用
    private SimpleDraweeView mImageView = null; // 图像引用
	private TextView mTextView = null; // 文字说明
	// 按钮背景
	private RelativeLayout button_bg;
	//按钮未选中状态颜色
	private int UNCHECKED_COLOR = 0xFF808080;
	
	//button点击时背景状态颜色
	private int BGCHECKED_COLOR = 0xFFF59100;
	
	private int BGUNCHECKED_COLOR = 0xFFFFFFFF;

	public ImageTextBig(Context context) {
		super(context);
		mContext = context;
	}

	public ImageTextBig(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// 获得系统的布局加载服务
		LayoutInflater factory = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 加载按钮布局
		factory.inflate(R.layout.panel_bottom_button_big_item, this, true);
		button_bg = (RelativeLayout)findViewById(R.id.button_bg);
		mImageView = (SimpleDraweeView) findViewById(R.id.image_iamge_text);
		mTextView = (TextView) findViewById(R.id.text_iamge_text);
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
			mTextView.setTextColor(getResources().getColor(color));
		}
	}

	public void setBar(int v) {
	}
	/**
	 * 恢复按钮背景
	 */
	public void setBackground() {
		if (button_bg != null) {
			// The default background is the circular4_grline1_white drawable, set as a resource
			// rather than a colour.
			button_bg.setBackgroundResource(R.drawable.circular4_grline1_white);
		}
	}

	/**
	 * 设置背景
	 */
	public void setBackground(int color) {
		if (button_bg != null) {
			// The value goes to setBackgroundResource, so despite the parameter name it must be a
			// drawable or colour resource id.
			button_bg.setBackgroundResource(color);
		}
	}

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
			// The label turns green64 for every itemID, whichever icon is chosen below.
			mTextView.setTextColor(getResources().getColor(R.color.green64));
		}

		int checkDrawableId = -1;
		Uri uri = null;
		// 选中模式
		switch (itemID) {
		case 1:
            checkDrawableId = R.mipmap.ic_bottomselecthome;
			break;
		case 2:
            checkDrawableId = R.mipmap.ic_bottomselectfind;
			break;
		case 3:
            // Item 3 shows ic_bottomgif.gif from the app's assets and restores the default
            // background drawable.
            uri = Uri.parse("asset://" + mContext.getPackageName() + "/ic_bottomgif.gif");
            setBackground();
			break;
		case 4:
            checkDrawableId = R.mipmap.ic_bottomselectorder;
			break;
		case 5:
            checkDrawableId = R.mipmap.ic_bottomselectmine;
			break;
		}
		if (mImageView != null) {
			// For items 1, 2, 4 and 5 this yields the selected-state mipmap; any other value
			// leaves checkDrawableId at -1, so the URI ends in /-1.
			if (uri == null) {
                uri = Uri.parse("res://" + mContext.getPackageName() + "/" + checkDrawableId);
			}
            // A controller is built instead of calling setImageURI so that autoplay can be
            // switched on and an animated image starts playing once loaded.
            DraweeController draweeController = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true).setUri(uri).build();
            mImageView.setController(draweeController);
		}
	}
}
