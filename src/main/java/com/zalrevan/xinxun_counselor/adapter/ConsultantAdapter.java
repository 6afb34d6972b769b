/*
 * Adapter over a list of ConsultantBean. Each row is a plain TextView built in code and reused
 * through convertView. The row text depends only on the position, not on the bean.
 */
package com.zalrevan.xinxun_counselor.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrevan.xinxun_counselor.bean.ConsultantBean;

import java.util.List;

/**
 * Rows of the consultant service list (ServiceListActivity), one per ConsultantBean. The bean holds
 * no data yet, so each row shows only its place in the list.
 */
public class ConsultantAdapter extends BaseAdapter {
    private final Context context;
    private final List<ConsultantBean> list;

    public ConsultantAdapter(Context context, List<ConsultantBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the list view asks for no items.
        return list == null ? 0 : list.size();
    }

    @Override
    public ConsultantBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast works because every row this adapter returns is a TextView.
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(context);
            // Turns 15 dp into pixels, dropping the fraction. At density 2.0 this is 30 px; at 1.5
            // it is 22.5, which becomes 22.
            int pad = (int) (15 * context.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.setTextColor(0xff333333);
        }
        // The number shown starts at 1: position 0 shows "咨询师 1".
        row.setText("咨询师 " + (position + 1));
        return row;
    }
}
