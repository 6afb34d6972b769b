/*
 * Builds a bottom pop-up from plain NumberPickers instead of inflated layouts. setPicker loads the
 * first wheel and shows the second wheel only when second-level lists exist; with linkage on,
 * every change of the first wheel refills the second from the matching sub-list. fill is the
 * single place that turns an item list into wheel values, applying the optional truncation and
 * clamping the selection. Call setPicker before setSelectOptions or setItemLength, because both do
 * nothing until the first-level list is set.
 */
package com.zalrevan.xinxun_counselor.customui.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import java.util.ArrayList;

/**
 * 选项选择器: a pop-up at the bottom of the screen with one wheel, or two linked wheels (the second
 * wheel lists the sub-options of the first wheel's choice). "确定" hands the chosen indexes to the
 * OnOptionsSelectListener and closes; "取消" only closes.
 */
public class OptionsPopupWindow extends PopupWindow {

    /**
     * The confirm button always passes 0 for options3, and passes 0 for option2 when the second
     * wheel is hidden.
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private ArrayList<String> options1Items;
    private ArrayList<ArrayList<String>> options2Items;
    /**
     * When false, the second wheel keeps the first sub-list whatever the first wheel shows.
     */
    private boolean linkage;
    /**
     * 0 (the default) or less turns truncation off.
     */
    private int itemLength;
    private OnOptionsSelectListener listener;

    /** The pop-up's top row: "取消" closes it, "确定" runs submit. TimePopupWindow shares it. */
    static LinearLayout buttonBar(Context context, final PopupWindow window, View.OnClickListener submit) {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(submit);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return bar;
    }

    public OptionsPopupWindow(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        root.addView(buttonBar(context, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes first, then reports the choice. No callback happens when no listener is
                // set or the first-level list is null or empty.
                dismiss();
                if (listener != null && options1Items != null && options1Items.size() > 0) {
                    listener.onOptionsSelect(wheel1.getValue(),
                            wheel2.getVisibility() == View.VISIBLE ? wheel2.getValue() : 0, 0);
                }
            }
        }));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheel1 = new NumberPicker(context);
        wheel2 = new NumberPicker(context);
        // Blocking descendant focus stops the wheel's inner text field from taking focus and
        // raising the keyboard, so the value can only be changed by scrolling.
        wheel1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel2.setVisibility(View.GONE);
        wheels.addView(wheel1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(wheel2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(wheels);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The index check skips a first-level entry that has no matching sub-list; the
                // second wheel then keeps its old items.
                if (linkage && options2Items != null && newVal < options2Items.size()) {
                    fill(wheel2, options2Items.get(newVal), 0);
                }
            }
        });

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable together with outside-touchable and a non-null background lets a tap outside
        // the pop-up or the back key close it.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /** type 只作标记, 选择器本身相同 **/
    public OptionsPopupWindow(Context context, String type) {
        // The type argument is ignored; the pop-up is the same as with the one-argument
        // constructor.
        this(context);
    }

    /** 单级选项 **/
    public void setPicker(ArrayList<String> optionsItems) {
        setPicker(optionsItems, null, false);
    }

    /** 两级选项, linkage 为 true 时第二级随第一级变化 **/
    public void setPicker(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items, boolean linkage) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.linkage = linkage;
        fill(wheel1, options1Items, 0);
        // Whether the second wheel shows depends only on the list being non-empty, not on linkage.
        if (options2Items != null && options2Items.size() > 0) {
            wheel2.setVisibility(View.VISIBLE);
            fill(wheel2, options2Items.get(0), 0);
        } else {
            wheel2.setVisibility(View.GONE);
        }
    }

    /** 默认选中项 **/
    public void setSelectOptions(int option1, int option2, int option3) {
        if (options1Items == null || options1Items.size() == 0) {
            return;
        }
        // Clamps the index into range; for example, 7 with five items becomes 4 and -2 becomes 0.
        option1 = Math.max(0, Math.min(option1, options1Items.size() - 1));
        wheel1.setValue(option1);
        if (wheel2.getVisibility() == View.VISIBLE) {
            // options2Items is non-null here because the second wheel only becomes visible when
            // that list is non-empty. An index past the sub-lists, or linkage off, falls back to
            // the first sub-list.
            ArrayList<String> second = linkage && option1 < options2Items.size()
                    ? options2Items.get(option1) : options2Items.get(0);
            fill(wheel2, second, option2);
        }
    }

    /** 每项最多显示的字数, 超出部分以"…"代替 **/
    public void setItemLength(int itemLength) {
        this.itemLength = itemLength;
        if (options1Items != null) {
            // Refills only the first wheel and keeps its current position; the second wheel keeps
            // its untruncated text until it is filled again.
            fill(wheel1, options1Items, wheel1.getValue());
        }
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    /** 从底部弹出 **/
    public void showAtLocation(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * A null or empty list becomes one blank entry, so the range is 0..0 and never negative. With
     * itemLength 4, "北京市朝阳区" is shown as "北京市朝…".
     */
    private void fill(NumberPicker wheel, ArrayList<String> items, int select) {
        String[] values;
        if (items == null || items.size() == 0) {
            values = new String[]{""};
        } else {
            values = new String[items.size()];
            for (int i = 0; i < values.length; i++) {
                String s = items.get(i) == null ? "" : items.get(i);
                values[i] = itemLength > 0 && s.length() > itemLength ? s.substring(0, itemLength) + "…" : s;
            }
        }
        // 先清掉旧的显示值, 否则缩短范围时会越界
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        // Clamps the requested index; for example, 9 on three values selects 2.
        wheel.setValue(Math.max(0, Math.min(select, values.length - 1)));
        wheel.setWrapSelectorWheel(false);
    }
}
