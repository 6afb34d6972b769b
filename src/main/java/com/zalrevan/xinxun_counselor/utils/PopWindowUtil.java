/*
 * Opens popups and pickers for an apply type, a label, a one- or two-level option or a date, and
 * reports the choice to a caller's Handler through MyMessage.getMessage with a message code, often
 * also writing the chosen name into a TextView. The list pickers share one pattern: map beans to
 * display strings, preselect the middle row, and on selection index back into the source list by
 * the picked position. A null list shows a "no data" toast instead of a picker.
 */
package com.zalrevan.xinxun_counselor.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.bean.CateBean;
import com.zalrevan.xinxun_counselor.bean.ChoiceApplyTypeBean;
import com.zalrevan.xinxun_counselor.bean.LabelBean;
import com.zalrevan.xinxun_counselor.bean.ScolumnsBean;
import com.zalrevan.xinxun_counselor.customui.pickerview.OptionsPopupWindow;
import com.zalrevan.xinxun_counselor.customui.pickerview.TimePopupWindow;
import com.zalrevan.xinxun_counselor.customui.pop.ChoicePopup;
import com.zalrevan.xinxun_counselor.utils.currency.MyMessage;
import com.zalrevan.xinxun_counselor.utils.currency.TimeUtil;
import com.zalrevan.xinxun_counselor.utils.currency.ToastShow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PopWindowUtil {
    /**
     * 申请类型
     * **/
    public static void openChoiceApplyType(final Context con, final View v, final View outv, final Handler handler, final int backCode){
        final ChoicePopup pw = new ChoicePopup(con, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.addAction(null);
        pw.setItemOnClickListener(new ChoicePopup.OnItemOnClickListener() {
            @Override
            public void onItemClick(Object obj, int action) {
                // The popup hands back the selected item as Object; it must be a
                // ChoiceApplyTypeBean or the cast fails. Its name goes into the choiceapply_name
                // view inside v and its typecode is sent under backCode.
                ChoiceApplyTypeBean bean = (ChoiceApplyTypeBean) obj;
                TextView textView = (TextView) v.findViewById(R.id.choiceapply_name);
                textView.setText(bean.getTypename());
                handler.sendMessage(MyMessage.getMessage(backCode, bean.getTypecode()));
            }
        });
        // outv is dimmed to 0.7 alpha while the popup is open and restored to fully opaque however
        // it closes.
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                outv.setAlpha(1.0f);
            }
        });
        outv.setAlpha(0.7f);
        pw.show(v);
    }

    /**选择标签**/
    public static void openChoiceLabel(final Context con, final View v, final List<LabelBean> labellist, final Handler handler, final int backCode){
        if (labellist!=null&&labellist.size()!=0) {
            final ArrayList<String> list = new ArrayList<>();
            for (LabelBean bean:labellist){
                list.add(bean.getTitle());
            }
            final OptionsPopupWindow pwOptions = new OptionsPopupWindow(con);
            pwOptions.setPicker(list);
            // Preselects the middle row: 5 labels give index 2, 4 labels also index 2, 1 label
            // index 0.
            pwOptions.setSelectOptions(list.size()/2, 0, 0);
            pwOptions.setItemLength(50);
            pwOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                // Sends the whole chosen LabelBean serialized to JSON with fastjson, not just its
                // title, so the receiver can rebuild every field.
                handler.sendMessage(MyMessage.getMessage(backCode, JSON.toJSONString(labellist.get(options1))));
                }
            });
            pwOptions.showAtLocation(v);
            pwOptions.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }else{
            ToastShow.showShort(con,"暂无数据！");
        }
    }



    public static void openChoiceList(final Context con, final View v, final List<ChoiceApplyTypeBean> list, final Handler handler, final int backCode){
        if (list!=null&&list.size()!=0) {
            final ArrayList<String> strings = new ArrayList<>();
            for (ChoiceApplyTypeBean bean:list){
                strings.add(bean.getTypename());
            }
            final OptionsPopupWindow pwOptions = new OptionsPopupWindow(con,"1");
            pwOptions.setPicker(strings);
            pwOptions.setSelectOptions(list.size()/2, 0, 0);
            pwOptions.setItemLength(50);
            pwOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // Sends the chosen typecode as a string; v itself must be a TextView, since it
                    // is cast to show the chosen name.
                    handler.sendMessage(MyMessage.getMessage(
                            backCode,list.get(options1).getTypecode()+""));
                    TextView tv = (TextView) v;
                    tv.setText(list.get(options1).getTypename());
                }
            });
            pwOptions.showAtLocation(v);
            pwOptions.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }else{
            ToastShow.showShort(con,"暂无数据！");
        }
    }

    /**弹出单级选项选择器**/
    public static void popChoice(Activity con, View v, final TextView view, final List<ChoiceApplyTypeBean> data, final Handler handler){
        // A null or empty list only shows a "no data" toast, as the other pickers do.
        if (data == null || data.size() == 0) {
            ToastShow.showShort(con, "暂无数据！");
        } else {
            final ArrayList<String> list = new ArrayList<>();
            for (ChoiceApplyTypeBean bean:data){
                list.add(bean.getTypename());
            }
            final OptionsPopupWindow pwOptions = new OptionsPopupWindow(con);
            pwOptions.setPicker(list);
            pwOptions.setSelectOptions(data.size()/2, 0, 0);
            pwOptions.setItemLength(50);
            pwOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    view.setText(list.get(options1));
                    // Always reports under message code 3, as this method takes no backCode; the
                    // shown text comes from the display list at the same index.
                    handler.sendMessage(MyMessage.getMessage(3, data.get(options1).getTypecode() + ""));
                }
            });
            pwOptions.showAtLocation(v);
            pwOptions.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }
    }
    /**弹出两级选项选择器**/
    public static void popChoiceTwoLevel(Activity con, View v, final TextView view, List<CateBean> olddata, final Handler handler){
        // Only null is rejected; an empty list still opens a picker holding just the prepended
        // "全部分类" entry.
        if (olddata==null){
            ToastShow.showShort(con,"暂无数据！");
        }else {
            final List<CateBean> data = new ArrayList<CateBean>();
            // Prepends an "all categories" entry built with 0 and a null third argument, so every
            // original category shifts up one place and the picked index is read against this
            // merged list.
            data.add(new CateBean(0,"全部分类",null));
            data.addAll(olddata);
            final ArrayList<String> list = new ArrayList<String>();
            final ArrayList<ArrayList<String>> arrayList = new ArrayList<ArrayList<String>>();
            for (CateBean cate:data){
                list.add(cate.getTitle());
                ArrayList<String> sendlist = new ArrayList<>();
                // Categories without subcolumns get a one-row second column repeating their own
                // title, so every first-column row has something to pick.
                if (cate.getScolumns()!=null&&cate.getScolumns().size()>0){
                    for (ScolumnsBean s:cate.getScolumns()){
                        sendlist.add(s.getTitle());
                    }
                }else {
                    sendlist.add(cate.getTitle());
                }
                arrayList.add(sendlist);
            }

            final OptionsPopupWindow pwOptions = new OptionsPopupWindow(con);
            pwOptions.setPicker(list,arrayList,true);
            // Preselects the middle of the merged list: 3 categories plus the prepended entry give
            // 4 rows and index 2.
            pwOptions.setSelectOptions(data.size()/2, 0, 0);
            pwOptions.setItemLength(50);
            pwOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // A NullPointerException anywhere in the selection handling is caught and
                    // dropped, leaving the text and handler untouched.
                    try{
                    // With subcolumns, the chosen subcolumn's title and columns_id are used;
                    // otherwise the category's own title and id. Both report under message code 2.
                    if (data.get(options1).getScolumns()!=null&&data.get(options1).getScolumns().size()!=0) {
                        view.setText(arrayList.get(options1).get(option2));
                        handler.sendMessage(MyMessage.getMessage(2,
                                "" + data.get(options1).getScolumns().get(option2).getColumns_id()));
                    }else {
                        view.setText(data.get(options1).getTitle());
                        handler.sendMessage(MyMessage.getMessage
                                (2,""+data.get(options1).getId()));
                    }
                    }catch (NullPointerException e){

                    }
                }
            });
            pwOptions.showAtLocation(v);
            pwOptions.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }
    }



    /**
     *【描述】时间选择，年月日
     * **/
    public static void timeChoiceOfDay(Activity activity, View view, final Handler handler, final int backCode){
        final TimePopupWindow pwTime = new TimePopupWindow(activity, TimePopupWindow.Type.YEAR_MONTH_DAY);
        // Years range from 1900 to the current year at the moment the picker opens.
        pwTime.setRange(1900, Calendar.getInstance().get(Calendar.YEAR));
        // Default date is 1 January 1980; the string and the pattern both end in a space and must
        // stay matched. If parsing fails, the current date is used instead.
        String datastring="1980-1-1 ";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd ");
        Date mdate=null;
        try {
            mdate = sdf.parse(datastring);
        } catch (ParseException e) {
        }
        if (mdate==null){
            mdate=new Date();
        }
        final Date defDate = mdate;
        pwTime.setTime(defDate);
        pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {

                // Passes the chosen time in milliseconds through TimeUtil.time_L, sends the result
                // as a string under backCode, then closes the picker.
                handler.sendMessage(MyMessage.getMessage
                        (backCode,""+TimeUtil.time_L(date.getTime())));
                pwTime.dismiss();// 点击确定关闭时间选择器
            }
        });
        // Shown with bottom gravity at offset 0,0, starting on the default date.
        pwTime.showAtLocation(view, Gravity.BOTTOM, 0, 0, defDate);
    }

}
