/*
 * Binds DirectseedingBean entries to swipeable list rows showing name, city, watch count, cover,
 * title, price and a row of colored tag labels. Tapping a row's video area starts
 * PlayVideoActivity with the room id, a playback path and the media and decode types from
 * DirectseedingFragment. Tapping the swipe menu's delete button posts a message carrying the video
 * id to the Handler given to the constructor. statusId, set through setStatusId, decides which
 * playback URL and state icon rows get. The list is the caller's own, not a copy.
 */
package com.zalrevan.xinxun_counselor.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.activity.PlayVideoActivity;
import com.zalrevan.xinxun_counselor.bean.DirectseedingBean;
import com.zalrevan.xinxun_counselor.customui.sideslip.CstSwipeDelMenuViewGroup;
import com.zalrevan.xinxun_counselor.fragments.DirectseedingFragment;
import com.zalrevan.xinxun_counselor.listeners.MClickListener;
import com.zalrevan.xinxun_counselor.utils.currency.IntentToActivity;
import com.zalrevan.xinxun_counselor.utils.currency.MyMessage;
import com.zalrevan.xinxun_counselor.utils.currency.Util;
import com.zalrevan.xinxun_counselor.utils.httputil.HttpStringUtil;
import com.zalrevan.xinxun_counselor.utils.imageutil.UriUtil;

import java.util.List;

public class MyDirectseedingAdapter extends BaseAdapter{

	private Context context;
	private List<DirectseedingBean> list;
	private LayoutInflater inflater;

	/**直播标签所用的背景图片**/
	public int[] resourseArr = new int[] { R.drawable.c4_yellowf5_noline, R.drawable.c4_violetd9_noline,
		R.drawable.c4_blue73_noline, R.drawable.c4_redfb_noline, R.drawable.c4_green9f_noline,
		R.drawable.c4_bluebd_noline, R.drawable.c4_redf0_noline, R.drawable.c4_greena7_noline,
		R.drawable.c4_violetcd_noline, R.drawable.c4_blue99_noline };

	/**
	 * 3 switches rows to getOrigUrl playback and the watch_back icon; any other value, including
	 * the default 0, uses getRtmpPullUrl and leaves the state icon as the layout or recycled row
	 * had it.
	 */
	private int statusId;

	Handler handler;

    public MyDirectseedingAdapter(Context context, List<DirectseedingBean> list,Handler handler) {
        super();
        this.context = context;
        // Keeps the caller's list by reference, so items the caller adds or removes appear after
        // notifyDataSetChanged without any setter.
        this.list = list;
        this.handler = handler;
        
        inflater = LayoutInflater.from(context);
    }

	public void setStatusId(int statusId) {
		this.statusId = statusId;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public DirectseedingBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		
		ViewHolder holder = null;
		if (convertview == null) {
			convertview = inflater.inflate(R.layout.listview_item_seeding, null);
			holder = new ViewHolder();

			holder.avatar = (SimpleDraweeView) convertview.findViewById(R.id.list_seeding_avatar);
			holder.cstswipedelmenu =(CstSwipeDelMenuViewGroup)convertview.findViewById(R.id.cstswipedelmenu);
			holder.delect_button =(RelativeLayout)convertview.findViewById(R.id.delect_button);
			holder.addLinear = (LinearLayout) convertview.findViewById(R.id.list_seeding_addview);
			holder.video_item = (FrameLayout)convertview.findViewById(R.id.video_item);
			holder.name = (TextView) convertview.findViewById(R.id.list_seeding_name);
			holder.loc = (TextView) convertview.findViewById(R.id.list_seeding_loc);
			holder.watchNum = (TextView) convertview.findViewById(R.id.list_seeding_watch_num);
			holder.seedingPic = (SimpleDraweeView) convertview.findViewById(R.id.list_seeding_video_pic);
			holder.seedingState = (ImageView) convertview.findViewById(R.id.list_seeding_state);
			holder.title = (TextView) convertview.findViewById(R.id.list_seeding_title);
			holder.price = (TextView) convertview.findViewById(R.id.list_seeding_price);
		
			convertview.setTag(holder);
		} else {
			holder = (ViewHolder) convertview.getTag();
		}
		// Closes any swipe menu left open on a recycled row before it shows a different item.
		holder.cstswipedelmenu.smoothClose();
		DirectseedingBean directseedingBean = getItem(position);
			  
		// Image URLs are HeadSpeech, a slash, then the bean's path; the cover below is built the
		// same way.
		holder.avatar.setImageURI(UriUtil.getUri(HttpStringUtil.HeadSpeech+ "/" + directseedingBean.getAvatar()));
	    
		
		addView(holder.addLinear,directseedingBean.getSecond_classed());
		
		holder.name.setText(directseedingBean.getName());
		holder.loc.setText((directseedingBean.getCity()));
		holder.watchNum.setText(directseedingBean.getWatchNum() + "");
		holder.seedingPic.setImageURI(UriUtil.getUri(HttpStringUtil.HeadSpeech+ "/" + directseedingBean.getVod_img())); // 视频封面
		if (statusId == 3) {
			holder.seedingState.setImageResource(R.mipmap.watch_back);
		}
		holder.title.setText(directseedingBean.getVideo());
		holder.price.setText("¥" + directseedingBean.getPrice() + "元");

		// The listener gets this bind's bean and reads statusId when tapped rather than at bind
		// time, so a later setStatusId changes which URL an already shown row plays.
		holder.video_item.setOnClickListener(new MClickListener(directseedingBean, holder, position){
			@Override
			public void onClick(View view, Object bean, Object holder, int position) {
				
				DirectseedingBean b = (DirectseedingBean) bean;

				Bundle bundle = new Bundle();
				bundle.putString("ROOM_ID", b.getCid());
				if (statusId == 3) {
					bundle.putString("videoPath",b.getOrigUrl());
				} else {
					bundle.putString("videoPath",b.getRtmpPullUrl());	
				}
				bundle.putString("media_type", DirectseedingFragment.mediaType);
				bundle.putString("decode_type",DirectseedingFragment.decodeType);			
				// This cast requires the context given to the constructor to be an Activity.
				IntentToActivity.intent((Activity)context, PlayVideoActivity.class, bundle);
			}
		});

		holder.delect_button.setOnClickListener(new MClickListener(directseedingBean, holder, position){
			public void onClick(View view, Object bean, Object holder, int position) {
				DirectseedingBean b = (DirectseedingBean) bean;
				ViewHolder viewHolder = (ViewHolder) holder;
				// The message uses code 1 with the vid as text; the menu closes right after
				// posting, without waiting for the handler.
				handler.sendMessage(MyMessage.getMessage(1, b.getVid()+""));
				viewHolder.cstswipedelmenu.smoothClose();
			};
		});

		return convertview;
	
	}
	
	private class ViewHolder {
		
		private SimpleDraweeView avatar;
		private CstSwipeDelMenuViewGroup cstswipedelmenu;
		private RelativeLayout delect_button;
		private LinearLayout addLinear;
		private FrameLayout video_item;
		private TextView name;
		private TextView loc;
		private TextView watchNum;
		private SimpleDraweeView seedingPic;
		private ImageView seedingState;
		private TextView title;
		private TextView price;
	}
	
	/**加标签**/
	private void addView(LinearLayout linear,String tags) {
		// Removes the previous bind's tags first, since the layout is reused; null or empty tags
		// leave the row with no labels.
		linear.removeAllViews();
		if (tags==null||tags.length()==0) {
			return;
		}
		String[] tar=tags.split(",");
		int size=tar.length;
		// Tag i takes background resourseArr[i], so backgrounds follow tag order, and only the
		// first tag has no left margin, giving an 8dp gap between labels. For example "a,b" yields
		// a label on c4_yellowf5_noline and then one on c4_violetd9_noline.
		for(int i=0;i<size;i++){
			if(i==0){
				addItem(linear, tar[i], resourseArr[i], true);
			}else{
				addItem(linear, tar[i], resourseArr[i], false);
			}
		}
	}

	/**
	 * Builds one label in code: 4dp horizontal and 2dp vertical padding converted through
	 * Util.dip2px, 13sp white text over the given background, sized to wrap its content.
	 */
	private void addItem(LinearLayout linear, String content, int id,boolean isFirstAdd) {
		TextView targ = new TextView(context);
		targ.setText(content);
		targ.setPadding(Util.dip2px(context, 4), Util.dip2px(context, 2), Util.dip2px(context, 4), Util.dip2px(context, 2));
		targ.setBackgroundResource(id);
		targ.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
		targ.setTextColor(context.getResources().getColor(R.color.white));
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		if(!isFirstAdd){
			params.leftMargin=Util.dip2px(context, 8);
		}
		targ.setLayoutParams(params);
		linear.addView(targ);

	}
}
