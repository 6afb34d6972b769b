/*
 * Feeds a list of MessageBean rows to an Android list view. getView inflates a row layout only
 * when no recycled view is offered and keeps a Butter Knife–bound ViewHolder in the view's tag.
 * addItem then overwrites the shown fields from the bean at that position. The adapter keeps its
 * own list, which setList empties and refills from the caller's data, and the label helpers at the
 * bottom turn a comma-separated string into label views.
 */
package com.zalrevan.xinxun_counselor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.bean.MessageBean;
import com.zalrevan.xinxun_counselor.listeners.MClickListener;
import com.zalrevan.xinxun_counselor.utils.currency.MString;
import com.zalrevan.xinxun_counselor.utils.currency.TimeUtil;
import com.zalrevan.xinxun_counselor.utils.currency.ToastShow;
import com.zalrevan.xinxun_counselor.utils.imageutil.UriUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends BaseAdapter {
    
    List<MessageBean> list;
	Activity activity;
	LayoutInflater inflater;

	public static MessageListAdapter getAdapter(Activity activity,List<MessageBean> list) {
		return new MessageListAdapter(activity,list);
	}

	public MessageListAdapter(Activity activity,List<MessageBean> list) {
		this.activity = activity;
		setList(list);
		this.inflater = LayoutInflater.from(activity);
	}

	/**
	 * Copies data into the adapter's own list rather than keeping the caller's reference, so later
	 * changes to the caller's list show only after another setList; a null data argument makes
	 * addAll throw.
	 */
	public void setList(List<MessageBean> data) {
		if (list == null) {
			list = new ArrayList<>();
		}
		list.clear();
		list.addAll(data);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MessageBean bean = (MessageBean) getItem(position);
		ViewHolder holder = null;
		// A null convertView means there is no row to recycle, so a new one is inflated and its
		// holder stored in the tag so later recycles skip the lookups.
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.listview_item_message,
					null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		
		addItem(bean, holder);

		return convertView;
	}

	
	private void addItem(MessageBean bean, ViewHolder holder) {
		
		holder.Name.setText(bean.getUserName());
		holder.Text.setText(bean.getContext());
		holder.questionerAvater.setImageURI(UriUtil.getUri(bean.getAvater()));
		// Appends three zeros to the time's decimal text, so a value of 1500000000 reaches
		// TimeUtil.listTime as "1500000000000".
		holder.time.setText(TimeUtil.listTime(bean.getTime() + "000"));
		
		// Zero or negative counts hide the badge; GONE is set explicitly because a recycled row
		// may still show the previous row's badge.
		if(bean.getNum()>0){
			holder.num.setVisibility(View.VISIBLE);
			holder.num.setText(""+bean.getNum());
		}else{
			holder.num.setVisibility(View.GONE);
		}
		
		// Order types 1 to 4 each set a local icon and its label; any other value leaves the icon
		// and label as they already were on the view.
		switch (bean.getOrderType()) {
		case 1:// 图文咨询
			holder.typeIcon.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD+ R.mipmap.ic_type_image_text));
			holder.typeText.setText("图文咨询");
			break;
		case 2:// 语音咨询
			holder.typeIcon.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD+ R.mipmap.ic_type_voice));
			holder.typeText.setText("语音咨询");
			break;
		case 3:// 视频咨询
			holder.typeIcon.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD+ R.mipmap.ic_type_video));
			holder.typeText.setText("视频咨询");
			break;
		case 4:// 面对面咨询
			holder.typeIcon.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD+ R.mipmap.ic_type_meet));
			holder.typeText.setText("面对面咨询");
			break;
		}
		// A new listener replaces the old one on each bind; it is given position 0 whatever the
		// row, and only shows a toast.
		holder.item.setOnClickListener(new MClickListener(bean, holder, 0) {
			@Override
			public void onClick(View view, Object bean, Object holder,
					int position) {
				ToastShow.showShort(activity, "点击条目！");
			}
		});

	}

	static class ViewHolder {
		
		@BindView(R.id.questionerAvater) SimpleDraweeView questionerAvater;
		@BindView(R.id.Name) TextView Name;
		@BindView(R.id.type_icon) SimpleDraweeView typeIcon;
		@BindView(R.id.type_text) TextView typeText;
		@BindView(R.id.time) TextView time;
		@BindView(R.id.Text) TextView Text;
		@BindView(R.id.num) TextView num;
		@BindView(R.id.item) RelativeLayout item;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
	
	/**************************** 标签相关功能 **/

	/**
	 * 添加专业标签
	 */
	private void addLabel(LinearLayout linearLayout, String labelList) {

		// Cleared first so labels for a reused layout do not stack onto old ones. A string of only
		// commas splits to no parts and adds nothing, while an empty string splits to one empty
		// part and adds one blank label.
		linearLayout.removeAllViews();

		String[] arr = labelList.split(",");
		if (arr == null || arr.length == 0)
			return;

		for (String i : arr) {
			linearLayout.addView(addItemLabel(i));
		}

	}

	/**
	 * 添加标签
	 */
	private View addItemLabel(String labelList) {

		View roleLayout = LayoutInflater.from(activity).inflate(
				R.layout.button_label, null);
		TextView label_tv = (TextView) roleLayout.findViewById(R.id.label_tv);
		label_tv.setText(labelList);

		return roleLayout;
	}

}
