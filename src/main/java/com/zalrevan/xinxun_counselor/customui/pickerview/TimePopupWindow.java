/*
 * Builds a date pop-up from three NumberPickers for year, month and day. A change of the year or
 * month wheel runs updateDays, which sets the day wheel's maximum to the length of that month. The
 * confirm button turns the three wheel values into a Date at midnight and passes it to the
 * listener, which is then responsible for closing the pop-up.
 */
package com.zalrevan.xinxun_counselor.customui.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择器: a pop-up with year, month and day wheels (the day wheel follows the month's length).
 * "确定" hands the chosen date to the OnTimeSelectListener (which closes the pop-up); "取消"
 * closes it.
 */
public class TimePopupWindow extends PopupWindow {

    /**
     * Its only value is YEAR_MONTH_DAY, and the constructor ignores the type it receives.
     */
    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private OnTimeSelectListener listener;

    public TimePopupWindow(Context context, Type type) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        root.addView(OptionsPopupWindow.buttonBar(context, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, the pop-up does not close itself, so the listener must call
                // dismiss; with no listener, the button only closes it.
                if (listener != null) {
                    Calendar c = Calendar.getInstance();
                    // clear() zeroes the time of day and the milliseconds, so the date is midnight
                    // in the default time zone.
                    c.clear();
                    // Calendar months count from 0, so the wheel's 1..12 is shifted down by one.
                    c.set(year.getValue(), month.getValue() - 1, day.getValue());
                    listener.onTimeSelect(c.getTime());
                } else {
                    dismiss();
                }
            }
        }));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        year = new NumberPicker(context);
        month = new NumberPicker(context);
        day = new NumberPicker(context);
        // Attached only to the year and month wheels below, because the length of the month
        // depends on those two values.
        NumberPicker.OnValueChangeListener dayFollower = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        for (NumberPicker p : new NumberPicker[]{year, month, day}) {
            p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheels.addView(p, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        // The default range is 100 years either side of the current year, with no wrapping at the
        // ends.
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        year.setMinValue(thisYear - 100);
        year.setMaxValue(thisYear + 100);
        year.setWrapSelectorWheel(false);
        month.setMinValue(1);
        month.setMaxValue(12);
        day.setMinValue(1);
        // 31 is only the starting maximum; updateDays narrows it once the year and month are
        // known.
        day.setMaxValue(31);
        year.setOnValueChangedListener(dayFollower);
        month.setOnValueChangedListener(dayFollower);
        root.addView(wheels);

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /** 可选年份范围 **/
    public void setRange(int startYear, int endYear) {
        // Keeps the current year if it lies in the new range, otherwise clamps it; for example,
        // 2100 with a range of 1950 to 2000 becomes 2000.
        int value = year.getValue();
        year.setMinValue(startYear);
        year.setMaxValue(endYear);
        year.setValue(Math.max(startYear, Math.min(value, endYear)));
        updateDays();
    }

    /** 设置选中的日期 **/
    public void setTime(Date date) {
        Calendar c = Calendar.getInstance();
        if (date != null) {
            c.setTime(date);
        }
        year.setValue(c.get(Calendar.YEAR));
        month.setValue(c.get(Calendar.MONTH) + 1);
        // The day maximum must fit the target month before the day is set; otherwise a 31 could
        // not be selected while the wheel still ended at 28.
        updateDays();
        day.setValue(c.get(Calendar.DAY_OF_MONTH));
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    /** 弹出并选中 date **/
    public void showAtLocation(View parent, int gravity, int x, int y, Date date) {
        setTime(date);
        showAtLocation(parent, gravity, x, y);
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, 1);
        // getActualMaximum gives the real length of the month, for example 29 for a leap-year
        // February. When the maximum shrinks, NumberPicker pulls a larger current day down to the
        // new maximum.
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }
}
