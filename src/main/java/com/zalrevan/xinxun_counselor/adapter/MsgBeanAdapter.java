/*
 * Shows MsgListBean rows as a title and a text line, and on tapping a row that has an order id
 * passes JSUrl.adviceDetail plus that id to ListenerMethod.founction_ToWeb. The adapter copies the
 * caller's data into its own list through setList. getView reuses rows through a Holder kept in
 * the view tag and makes sure an inflater exists before inflating, falling back to the activity
 * held by MyApp.app when the adapter got none.
 */
package com.zalrevan.xinxun_counselor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.bean.MsgListBean;
import com.zalrevan.xinxun_counselor.im.util.StringUtil;
import com.zalrevan.xinxun_counselor.listeners.ListenerMethod;
import com.zalrevan.xinxun_counselor.listeners.MClickListener;
import com.zalrevan.xinxun_counselor.utils.currency.JSUrl;

import java.util.ArrayList;
import java.util.List;

  public class MsgBeanAdapter extends BaseAdapter
{
  Activity activity;
  LayoutInflater inflater;
  List<MsgListBean> list;
  
  public MsgBeanAdapter(Activity activity, List<MsgListBean> list)
  {
    this.activity = activity;
    // A null activity leaves the inflater unset here; getView creates it on first use.
    if (activity != null) {
      this.inflater = LayoutInflater.from(activity);
    }
    setList(list);
  }
  
  public int getCount()
  {
    return this.list.size();
  }
  
  public Object getItem(int position)
  {
    return this.list.get(position);
  }
  
  public long getItemId(int position)
  {
    return position;
  }
  
  public View getView(final int position, View convertView, ViewGroup parent)
  {
	 
    final MsgListBean msgListBean = (MsgListBean)getItem(position);
    // Checked on every call: the adapter's own activity is preferred, and only when that is null
    // is MyApp.app.activity used, so rows can still inflate if the adapter was built without an
    // activity.
    if ((this.activity != null) && (this.inflater == null)) {
      this.inflater = LayoutInflater.from(this.activity);
    }
    if (this.inflater == null) {
      this.inflater = LayoutInflater.from(MyApp.app.activity);
    }
    Holder holder = null;
    if (convertView == null)
    {
      convertView = this.inflater.inflate(R.layout.listview_item_listtext, null);
      holder = new Holder(convertView);
      convertView.setTag(holder);
    }
    else
    {
      holder = (Holder)convertView.getTag();
    }
    holder.list_title.setText(msgListBean.getTitle());
    holder.list_text.setText(msgListBean.getText());
    // Rows whose order id is empty get no click listener, also when the row was recycled from one
    // that had an order.
    if (!StringUtil.isEmpty(msgListBean.getOrder_id())) {
      // The listener receives the bean of this bind, so a recycled row opens its current order
      // rather than the one it showed before.
      holder.item.setOnClickListener(new MClickListener(msgListBean, holder, position)
      {
        public void onClick(View view, Object bean, Object holder, int position)
        {
          MsgListBean clickedBean = (MsgListBean)bean;
          ListenerMethod.founction_ToWeb("", JSUrl.adviceDetail + clickedBean.getOrder_id());
        }
      });
    } else {
      holder.item.setOnClickListener(null);
    }
    return convertView;
  }
  
  /**
   * Copies rather than keeps the caller's list; a null data argument makes addAll throw.
   */
  public void setList(List<MsgListBean> data)
  {
    if (this.list == null) {
      this.list = new ArrayList();
    }
    this.list.clear();
    this.list.addAll(data);
  }
  
  private class Holder
  {
    LinearLayout item;
    TextView list_text;
    TextView list_title;
    
    Holder(View view)
    {
      this.list_title = ((TextView)view.findViewById(R.id.list_title));
      this.list_text = ((TextView)view.findViewById(R.id.list_text));
      this.item = ((LinearLayout)view.findViewById(R.id.item));
    }
  }
}
