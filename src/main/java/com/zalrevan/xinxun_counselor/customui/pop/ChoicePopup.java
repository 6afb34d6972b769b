/*
 * Drop-down list of ChoiceApplyTypeBean rows built in code: the constructor sets up an empty
 * vertical white list as the pop-up's content, each addAction appends a bean to actions and a
 * matching TextView row to listLayout, and show anchors the pop-up below a view. A row tap
 * dismisses first and then reports the bean with its position, so actions and the rows must stay
 * in the same order.
 */
package com.zalrevan.xinxun_counselor.customui.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrevan.xinxun_counselor.bean.ChoiceApplyTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉选择框: a pop-up list under its anchor, one row per added type. Tapping a row closes the
 * pop-up and hands the type and its index to the OnItemOnClickListener.
 */
public class ChoicePopup extends PopupWindow {

    public interface OnItemOnClickListener {
        /**
         * The second argument receives the row's index in the order rows were added, starting at
         * 0.
         */
        void onItemClick(Object obj, int action);
    }

    private final Context context;
    private final LinearLayout listLayout;
    private final List<ChoiceApplyTypeBean> actions = new ArrayList<>();
    private OnItemOnClickListener itemOnClickListener;

    public ChoicePopup(Context context, int width, int height) {
        super(context);
        this.context = context;
        listLayout = new LinearLayout(context);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        listLayout.setBackgroundColor(Color.WHITE);
        setContentView(listLayout);
        setWidth(width);
        setHeight(height);
        // A non-null background together with setOutsideTouchable lets a tap outside the list
        // close the pop-up; setFocusable lets it take key events such as back.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /** 添加一项; null 不添加 **/
    public void addAction(ChoiceApplyTypeBean action) {
        if (action == null) {
            return;
        }
        // Read before the add, so the index equals the bean's position in actions; the row's
        // listener captures it.
        final int index = actions.size();
        actions.add(action);
        TextView row = new TextView(context);
        // 12 dp converted to pixels; at density 3.0 this is 36 px on every side.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.setTextColor(0xff333333);
        row.setText(action.getTypename());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pop-up is closed before the listener runs; with no listener set, a tap only
                // closes it.
                dismiss();
                if (itemOnClickListener != null) {
                    itemOnClickListener.onItemClick(actions.get(index), index);
                }
            }
        });
        listLayout.addView(row);
    }

    public void setItemOnClickListener(OnItemOnClickListener listener) {
        itemOnClickListener = listener;
    }

    /** 显示在 anchor 下方 **/
    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
