/*
 * Binds a list of order records to list rows, one row per order, showing the counselor avatar,
 * name, price, consultation type, booked time and a status badge with an action. getView inflates
 * a row or reuses one along with its ViewHolder, then addOrder fills it: first the basic fields,
 * then setBusinessType, then setOrderType. setOrderType picks the badge from the numeric order
 * status. For status 13 it compares the current clock time with the confirmation time or with the
 * booked slots, through checkTime_BUSINESSTYPE_CHAT, checkTime_Other and checkTime. Click
 * listeners are set again on every bind, and the rows are drawn from the adapter's own list, which
 * setList refills.
 */
package com.zalrevan.xinxun_counselor.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.beanlistitem.OrderListBean;
import com.zalrevan.xinxun_counselor.beanlistitem.BookTimeBean;
import com.zalrevan.xinxun_counselor.listeners.ListenerMethod;
import com.zalrevan.xinxun_counselor.listeners.MClickListener;
import com.zalrevan.xinxun_counselor.utils.currency.MString;
import com.zalrevan.xinxun_counselor.utils.currency.TimeUtil;
import com.zalrevan.xinxun_counselor.utils.imageutil.UriUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends BaseAdapter {
    /**
     * Used to create the inflater and to look up colors in setOrderType and setEvaluate.
     */
    Activity activity;
    LayoutInflater inflater;

    /**
     * The adapter's own ArrayList. setList copies the caller's elements into it, so later changes
     * to the caller's list are not seen until setList is called again.
     */
    List<OrderListBean> list;
    boolean flag=false;
    public OrderAdapter(Activity activity, List<OrderListBean> list,boolean flag) {
        this.activity = activity;
        this.flag=flag;
        setList(list);
        inflater = LayoutInflater.from(activity);
    }

    /**
     * The same ArrayList is cleared and refilled after the first call. A null argument makes
     * addAll throw NullPointerException. This method does not call notifyDataSetChanged, so an
     * attached list view only redraws once that is called.
     */
    public void setList(List<OrderListBean> data) {
        if (list == null) {
            list = new ArrayList<>();
        }
        list.clear();
        list.addAll(data);
    }

    public void setHasButton(boolean flag){
        this.flag=flag;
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
        // The id is just the position, so ids do not stay with an order after setList reorders the
        // data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderListBean bean = (OrderListBean) getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            if (inflater == null) {
                inflater = LayoutInflater.from(activity);
            }
            // Inflating with a null parent means the root's layout_ attributes from the XML are
            // not applied against the list.
            convertView = inflater.inflate(R.layout.listview_item_order, null);
            holder = new ViewHolder(convertView);
            // Storing the holder as the tag lets a recycled row skip the findViewById lookups in
            // the ViewHolder constructor.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every bind must rewrite the row's fields, because a recycled row still shows whatever
        // order it displayed before.
        addOrder(bean, holder);
        return convertView;
    }


    private void addOrder(OrderListBean bean, ViewHolder holder) {
        holder.avater.setImageURI(UriUtil.getUri(bean.getCounselor_avatar()));
        holder.name.setText(setName(bean.getCounselor_name()));
        // The price is joined to the currency sign exactly as returned, with no number formatting.
        holder.money.setText("￥" + bean.getPay_price());

        setBusinessType(holder, bean);
        // When the address is null or empty the text is left as it is. For types 1 to 4,
        // setBusinessType hides the location row anyway.
        if (checkString(bean.getCounselor_addr())) {
            holder.locationAdress.setText(bean.getCounselor_addr());
        }
        holder.surebusiness.setText("咨询师已经确认。");
        // The status is passed separately from the bean, and the switch inside decides the badge,
        // its action and which rows are visible.
        setOrderType(holder, bean.getOrder_status(), bean);
        // This runs after setOrderType, so it overrides the VISIBLE set for statuses 12 and 14.
        // The confirmation row always ends up hidden.
        holder.surebusinessItem.setVisibility(View.GONE);
    }

    /**
     * Names longer than five characters are cut and marked with an ellipsis, so "ABCDEFG" becomes
     * "ABCDE...". Null or empty becomes "". Length is counted in UTF-16 code units.
     */
    public String setName(String name) {
        if (name == null || name.length() == 0) {
            name = "";
        } else if (name.length() > 5) {
            name = name.substring(0, 5) + "...";
        }
        return name;
    }

    private boolean checkString(String s) {
        return s != null && s.length() != 0;
    }

    /**
     * The label and icon start from defaults. An order type outside 1 to 4 keeps those defaults
     * and leaves timeBetween and locationItem unchanged from the previous bind.
     */
    private void setBusinessType(ViewHolder holder, OrderListBean bean) {
        String text = "图文咨询";
        int resourse = R.mipmap.ic_orderchat;
        // The booking length is turned into a string before it is formatted by
        // TimeUtil.betweenTimeLongMin.
        holder.timeLong.setText(TimeUtil.betweenTimeLongMin(bean.getBook_length() + ""));
        switch (bean.getOrder_type()) {
            case 1:
                text = "图文咨询";
                resourse = R.mipmap.ic_orderchat;
                holder.timeBetween.setText(getTime(bean.getBook_time()));
                holder.locationItem.setVisibility(View.GONE);
                break;
            case 2:
                text = "语音咨询";
                resourse = R.mipmap.ic_ordervoice;
                holder.timeBetween.setText(getTime(bean.getBook_time()));
                holder.locationItem.setVisibility(View.GONE);
                break;
            case 3:
                text = "视频咨询";
                resourse = R.mipmap.ic_ordervideo;
                holder.timeBetween.setText(getTime(bean.getBook_time()));
                holder.locationItem.setVisibility(View.GONE);
                break;
            case 4:
                text = "面对面咨询";
                resourse = R.mipmap.ic_orderface;
                holder.timeBetween.setText(getTime(bean.getBook_time()));
                holder.locationItem.setVisibility(View.GONE);
                break;
        }
        // The icon is loaded through the same URI helper as the avatar, built from the local image
        // prefix joined to the numeric resource id.
        holder.businessTtypeIcon.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD + resourse));
        holder.businessTtypeText.setText(text);
    }

    /**
     * An empty or null comment hides the row and returns. Result 0 hides the row but still writes
     * the default text. Any value other than 0 to 3 keeps the default label, icon and yellow
     * color.
     */
    private void setEvaluate(ViewHolder holder, int evaluateResult, String evaluateWords) {
        if (!checkString(evaluateWords)) {
            holder.evaluateItem.setVisibility(View.GONE);
        } else {
            String s = "图文咨询";
            int resourse = R.mipmap.ic_smilesatisfied;
            int resourseColor = R.color.yellowff;
            holder.evaluateItem.setVisibility(View.VISIBLE);
            switch (evaluateResult) {

                case 0:
                    holder.evaluateItem.setVisibility(View.GONE);
                    break;
                case 1:
                    s = "满意";
                    resourse = R.mipmap.ic_smilesatisfied;
                    resourseColor = R.color.yellowff;
                    break;
                case 2:
                    s = "非常满意";
                    resourse = R.mipmap.ic_smilevsatisfied;
                    resourseColor = R.color.yellowf57;
                    break;
                case 3:
                    s = "不满意";
                    resourse = R.mipmap.ic_smiledissatisfied;
                    resourseColor = R.color.violet96;
                    break;
            }
            // The color span covers only the rating label. For example, result 2 with words "good"
            // gives "非常满意" in the f57 yellow, then a tab and "good".
            SpannableStringBuilder style = new SpannableStringBuilder(s);
            ForegroundColorSpan yellowSpan = new ForegroundColorSpan(activity.getResources().getColor(resourseColor));
            style.setSpan(yellowSpan, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.evaluateIcon.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD + resourse));
            holder.evaluateText.setText(style);
            // Text appended after setText falls outside the EXCLUSIVE_EXCLUSIVE span, so the
            // comment keeps the view's default color.
            holder.evaluateText.append("\t"+evaluateWords);
        }
    }


    /**
     * Colors, visibility, background and the badge listener are reset before the switch, so every
     * status starts from the same baseline on a recycled row. A status outside the listed cases
     * keeps that baseline: a visible badge with a green outline and no click action.
     */
    private void setOrderType(ViewHolder holder, final int status, OrderListBean bean) {
        int GONE=View.GONE;
        int VISIBLE=View.VISIBLE;
        holder.ordertypeWords.setTextColor(activity.getResources().getColor(R.color.blue5a));
        holder.ordertypeTv.setTextColor(activity.getResources().getColor(R.color.green64));
        holder.ordertypeWords.setVisibility(VISIBLE);
        holder.ordertypeIcon.setVisibility(VISIBLE);
        holder.ordertypeItem.setVisibility(VISIBLE);
        holder.ordertypeItem.setBackgroundResource(R.drawable.circular4_greenline1_white);
        holder.ordertypeItem.setOnClickListener(null);
        // onClick casts its bean argument back to OrderListBean. That is the bean given to the
        // constructor, so the click uses this row's order id and not one captured from an earlier
        // bind.
        holder.item_button.setOnClickListener(new MClickListener(bean,holder,0){
            @Override
            public void onClick(View v, Object bean, Object holder, int position) {
                OrderListBean b = (OrderListBean) bean;
                ListenerMethod.founction_adviceDetail(b.getOrder_id());
            }
        });
        // The bottom area gets the same order-detail action as item_button.
        holder.buttom_item.setOnClickListener(new MClickListener(bean,holder,0){
            @Override
            public void onClick(View v, Object bean, Object holder, int position) {
                OrderListBean b = (OrderListBean) bean;
                ListenerMethod.founction_adviceDetail(b.getOrder_id());
            }
        });
        switch (status) {
            //未付款
            case 11:
                holder.ordertypeTv.setTextColor(activity.getResources().getColor(R.color.white));
                holder.ordertypeItem.setVisibility(GONE);
                // setButton writes the badge label, the words text, the visibility of icon and
                // words, the background and the pay action in one call. Here the icon is hidden
                // and the words are shown.
                setButton(holder, "去付款", "未付款", GONE, VISIBLE, R.drawable.circular4_green, new MClickListener(bean,holder,0){
                    @Override
                    public void onClick(View v, Object bean, Object holder, int position) {
                        OrderListBean b = (OrderListBean) bean;
                        ListenerMethod.founction_advicePay(b.getOrder_id());
                    }
                });
                holder.surebusinessItem.setVisibility(View.GONE);
                holder.evaluateItem.setVisibility(View.GONE);
                break;
            //待确认
            case 12:
                holder.ordertypeWords.setText("待确认");
                holder.ordertypeItem.setVisibility(View.GONE);
                holder.surebusinessItem.setVisibility(View.VISIBLE);
                holder.evaluateItem.setVisibility(GONE);
                break;
            //咨询中
            case 13:
                holder.ordertypeTv.setTextColor(activity.getResources().getColor(R.color.white));
                holder.surebusinessItem.setVisibility(GONE);
                holder.evaluateItem.setVisibility(GONE);
                if (bean.getOrder_type() == 1) {
                    // Appending "000" turns the seconds value into a millisecond string, so
                    // 1500000000 becomes "1500000000000" before it is formatted.
                    holder.timeBetween.setText(TimeUtil.time_L(bean.getSure_time() + "000"));
                    holder.timeBetween.setVisibility(VISIBLE);
                    // p is 1 before the confirmation time, 2 within the following day, and 3 after
                    // that.
                    int p = checkTime_BUSINESSTYPE_CHAT(bean);
                    if (p == 1) {
                        holder.ordertypeWords.setText("待咨询");
                        holder.ordertypeItem.setVisibility(View.GONE);
                        holder.surebusinessItem.setVisibility(GONE);
                        holder.evaluateItem.setVisibility(View.GONE);
                    } else if (p == 2) {
                        setButton(holder, "联系他", "", GONE, VISIBLE, R.drawable.c4_blue73_noline, new MClickListener(bean,holder,0){
                            @Override
                            public void onClick(View v, Object bean, Object holder, int position) {
                                OrderListBean b = (OrderListBean) bean;
                                ListenerMethod.founction_consultation(b, b.getCustomer_accid(), b.getOrder_id()+"", b.getOrder_type());
                            }
                        });
                    } else if (p == 3) {
                        holder.ordertypeWords.setText("预约超时");
                        holder.ordertypeItem.setVisibility(View.GONE);
                        holder.surebusinessItem.setVisibility(GONE);
                        holder.evaluateItem.setVisibility(View.GONE);
                    }
                } else {
                    // A result of 0 comes back when there are no booked slots, or when the time
                    // exactly equals an end time. It matches no branch below, so the baseline
                    // badge stays.
                    int p = checkTime_Other(bean);
                    if (p == 1) {
                        holder.ordertypeWords.setText("待咨询");
                        holder.ordertypeItem.setVisibility(View.GONE);
                        holder.surebusinessItem.setVisibility(GONE);
                        holder.evaluateItem.setVisibility(View.GONE);
                    } else if (p == 2) {
                        // Face-to-face orders (type 4) get plain gray "联系他" text with no click
                        // action, while the other types get the contact button.
                        if (bean.getOrder_type() == 4) {
                            holder.ordertypeWords.setText("联系他");
                            holder.ordertypeWords.setTextColor(activity.getResources().getColor(R.color.grayc0));
                            holder.ordertypeItem.setVisibility(GONE);
                            holder.surebusinessItem.setVisibility(GONE);
                            holder.evaluateItem.setVisibility(GONE);
                        } else {
                            setButton(holder, "联系他", "", GONE, VISIBLE, R.drawable.c4_blue73_noline, new MClickListener(bean,holder,0){
                                @Override
                                public void onClick(View v, Object bean, Object holder, int position) {
                                    OrderListBean b = (OrderListBean) bean;
                                    ListenerMethod.founction_consultation(b, b.getCustomer_accid(), b.getOrder_id()+"", b.getOrder_type());
                                }
                            });
                        }
                    } else if (p == 3) {
                        holder.ordertypeWords.setText("等待下一时段");
                        holder.ordertypeItem.setVisibility(View.GONE);
                        holder.surebusinessItem.setVisibility(GONE);
                        holder.evaluateItem.setVisibility(View.GONE);
                    } else if (p == 4) {
                        holder.ordertypeWords.setText("预约超时");
                        holder.ordertypeItem.setVisibility(View.GONE);
                        holder.surebusinessItem.setVisibility(GONE);
                        holder.evaluateItem.setVisibility(View.GONE);
                    }
                }

                break;
            //已完成
            case 14:
                // Both branches show the gray "已完成" text. Only an order whose is_comment is not 1
                // also gets the "去评价" button, which opens the comment screen.
                if (bean.getIs_comment() == 1) {
                    holder.ordertypeWords.setText("已完成");
                    holder.ordertypeWords.setTextColor(activity.getResources().getColor(R.color.grayc0));
                    holder.ordertypeItem.setVisibility(View.GONE);
                    holder.surebusinessItem.setVisibility(View.VISIBLE);
                    holder.evaluateItem.setVisibility(GONE);
                } else {
                    holder.ordertypeWords.setText("已完成");
                    holder.ordertypeWords.setTextColor(activity.getResources().getColor(R.color.grayc0));
                    holder.ordertypeItem.setVisibility(View.GONE);
                    holder.surebusinessItem.setVisibility(View.VISIBLE);
                    holder.evaluateItem.setVisibility(GONE);
                    setButton(holder, "去评价", "待评价", GONE, VISIBLE, R.drawable.circular4_greenline1_white, new MClickListener(bean,holder,0){
                        @Override
                        public void onClick(View v, Object bean, Object holder, int position) {
                            OrderListBean b = (OrderListBean) bean;
                            ListenerMethod.founction_commentCounselor(b.getOrder_id());
                        }
                    });
                }

                break;
            //已关闭
            case 9:
                holder.ordertypeWords.setText("已关闭");
                holder.ordertypeWords.setTextColor(activity.getResources().getColor(R.color.grayc0));
                holder.ordertypeItem.setVisibility(View.GONE);
                holder.surebusinessItem.setVisibility(View.GONE);
                holder.evaluateItem.setVisibility(GONE);
                break;
            //已取消
            case 10:
                holder.ordertypeWords.setText("已取消");
                holder.ordertypeWords.setTextColor(activity.getResources().getColor(R.color.grayc0));
                holder.ordertypeItem.setVisibility(View.GONE);
                holder.surebusinessItem.setVisibility(GONE);
                holder.evaluateItem.setVisibility(View.GONE);
                break;
            //已失效
            case 8:
                holder.ordertypeWords.setText("已失效");
                holder.ordertypeWords.setTextColor(activity.getResources().getColor(R.color.grayc0));
                holder.ordertypeItem.setVisibility(View.GONE);
                holder.surebusinessItem.setVisibility(View.GONE);
                holder.evaluateItem.setVisibility(GONE);
                break;
        }

    }

    /**
     * The confirmation time is read as seconds and made into milliseconds by appending "000". For
     * example, sure_time 1000 gives a start of 1,000,000 ms and an end of 87,400,000 ms, so a
     * clock reading of 50,000,000 returns 2. A reading exactly at the end returns 3.
     */
    private int checkTime_BUSINESSTYPE_CHAT(OrderListBean bean) {
        long usertime = Long.parseLong(bean.getSure_time() + "000");
        // chat orders stay open for one day after confirmation
        long endtime = usertime + 86400000L;
        long nowTime = System.currentTimeMillis();
        int code;
        if (usertime > nowTime) {//待咨询
            code = 1;
        } else if (endtime > nowTime && nowTime >= usertime) {//咨询中
            code = 2;
        } else {//预约超时
            code = 3;
        }
        return code;
    }

    /**
     * The range runs from the first slot's date and start time to the last slot's end time, taking
     * the list in the order given with no sorting. An empty or null list gives "".
     */
    private String getTime(List<BookTimeBean> list) {
        if (list == null || list.size() == 0) {
            return "";
        }
        return list.get(0).getCon_date() + "\t\t" + list.get(0).getStart_time() + "\t至\t" + list.get(list.size() - 1).getEnd_time();
    }

    /**
     * The code first tests the whole span, from the first slot's start to the last slot's end,
     * each with its own date. Inside that span it checks each slot. For example, with slots
     * 09:00-10:00 and 14:00-15:00 on the same day and a time of 12:00, the span gives 2, no slot
     * matches, and the result is 3. Before the span the result is 1, after it 4.
     */
    private int checkTime_Other(OrderListBean bean) {
        List<BookTimeBean> list = bean.getBook_time();
        int code = 0;
        long nowTime = System.currentTimeMillis();
        if (list != null && list.size() != 0) {
            String years = list.get(0).getCon_date();
            String endyears = list.get(list.size() - 1).getCon_date();
            long stime = TimeUtil.stringToDatahh(years + " " + list.get(0).getStart_time());
            long etime = TimeUtil.stringToDatahh(endyears + " " + list.get(list.size() - 1).getEnd_time());
            code = checkTime(stime, etime, nowTime);
            if (code == 2) {
                for (BookTimeBean b : list) {
                    long s = TimeUtil.stringToDatahh(b.getCon_date() + " " + b.getStart_time());
                    // Start and end are both built on the slot's own date.
                    long e = TimeUtil.stringToDatahh(b.getCon_date() + " " + b.getEnd_time());
                    int k = checkTime(s, e, nowTime);
                    if (k == 2) {
                        return 2;
                    }
                }
                // inside the overall range but between booked slots
                code = 3;
            }
        }
        return code;
    }

    /**
     * Returns 1 before start, 4 after end, and 2 from start up to but not including end. A time
     * exactly equal to end matches none of these and returns 0.
     */
    private int checkTime(long start, long end, long now) {
        int code = 0;
        if (now < start) {//待咨询
            code = 1;
        } else if (now > end) {//预约超时
            code = 4;
        } else if (now < end && now >= start) {//咨询中
            code = 2;
        }
        return code;
    }

    /**
     * Replaces the click listener on ordertypeItem, which was cleared at the top of setOrderType.
     * Without that reset, a recycled row would keep the previous order's action.
     */
    private void setButton(ViewHolder holder, String buttonText, String words, int hasIcon, int hasWords, int resourse, MClickListener listener) {
        holder.ordertypeTv.setText(buttonText);
        holder.ordertypeWords.setText(words);
        holder.ordertypeWords.setVisibility(hasWords);
        holder.ordertypeIcon.setVisibility(hasIcon);
        holder.ordertypeItem.setBackgroundResource(resourse);
        holder.ordertypeItem.setOnClickListener(listener);
    }

    /**
     * Holds one row's view references. It is created once per inflated row and reused through the
     * view tag.
     */
    private class ViewHolder {
        SimpleDraweeView avater, businessTtypeIcon, locationIcon, lsurebusinessIcon, evaluateIcon, ordertypeIcon;
        TextView name, money, businessTtypeText, timeBetween, timeLong, locationAdress, surebusiness, evaluateText, ordertypeWords, ordertypeTv,sure_item;
        LinearLayout locationItem, surebusinessItem, evaluateItem, ordertypeItem, buttom_item;
        RelativeLayout  item_button;

        ViewHolder(View v) {
            // Each cast must match the widget type in listview_item_order, or ClassCastException
            // is thrown when the row is first inflated.
            item_button = (RelativeLayout) v.findViewById(R.id.item_button);
            avater = (SimpleDraweeView) v.findViewById(R.id.avater);
            businessTtypeIcon = (SimpleDraweeView) v.findViewById(R.id.businessTtype_icon);
            locationIcon = (SimpleDraweeView) v.findViewById(R.id.location_icon);
            lsurebusinessIcon = (SimpleDraweeView) v.findViewById(R.id.lsurebusiness_icon);
            evaluateIcon = (SimpleDraweeView) v.findViewById(R.id.evaluate_icon);
            ordertypeIcon = (SimpleDraweeView) v.findViewById(R.id.ordertype_icon);

            name = (TextView) v.findViewById(R.id.name);
            money = (TextView) v.findViewById(R.id.money);
            businessTtypeText = (TextView) v.findViewById(R.id.businessTtype_text);
            timeBetween = (TextView) v.findViewById(R.id.time_between);
            timeLong = (TextView) v.findViewById(R.id.time_long);
            locationAdress = (TextView) v.findViewById(R.id.location_adress);
            surebusiness = (TextView) v.findViewById(R.id.surebusiness);
            evaluateText = (TextView) v.findViewById(R.id.evaluate_text);
            ordertypeWords = (TextView) v.findViewById(R.id.ordertype_words);
            ordertypeTv = (TextView) v.findViewById(R.id.ordertype_tv);
            sure_item= (TextView) v.findViewById(R.id.sure_item);
            // sure_item is hidden once, when the holder is created, and no bind code touches it
            // again, so it stays hidden on reused rows too.
            sure_item.setVisibility(View.GONE);
            locationItem = (LinearLayout) v.findViewById(R.id.location_item);
            surebusinessItem = (LinearLayout) v.findViewById(R.id.surebusiness_item);
            evaluateItem = (LinearLayout) v.findViewById(R.id.evaluate_item);
            ordertypeItem = (LinearLayout) v.findViewById(R.id.ordertype_item);
            buttom_item = (LinearLayout) v.findViewById(R.id.buttom_item);


        }
    }


}
