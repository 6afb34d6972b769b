/*
 * Title bar matching the green variant, minus the coloured right-text overload and the icon
 * accessors. onFinishInflate caches the back area, left icon, left text, title and right text by
 * id and wires back to ListenerSet.back. The setters then write into those cached views.
 */
package com.zalrevan.xinxun_counselor.customui.barstyle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.listeners.ListenerSet;

public class BarPanel extends RelativeLayout{
    RelativeLayout back;
    SimpleDraweeView icon_left;
    TextView words_left,bar_title,bar_right;

    public BarPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        back = (RelativeLayout)findViewById(R.id.bar_back);
        words_left = (TextView)findViewById(R.id.bar_words_left);
        icon_left = (SimpleDraweeView)findViewById(R.id.bar_icon_left);
        bar_right = (TextView)findViewById(R.id.bar_right);
        bar_title = (TextView)findViewById(R.id.bar_title);
        // back is used without a null check, so the layout must contain bar_back or inflation ends
        // in a NullPointerException.
        back.setOnClickListener(ListenerSet.back);
    }

    public void settitle(String title){
        if (bar_title != null){
            bar_title.setText(title);
        }
    }

    public void setRight(String right,int code,OnClickListener listener){
        if (bar_right != null){
            // code goes straight to setVisibility, so pass View.VISIBLE, View.INVISIBLE or
            // View.GONE.
            bar_right.setVisibility(code);
            bar_right.setOnClickListener(listener);
            bar_right.setText(right);
        }
    }
    public void setLeft(String left,OnClickListener listener){
        // With an empty string the bar keeps its icon and listener is never attached; a null left
        // would throw here.
        if (left.length() > 0){
            icon_left.setVisibility(View.GONE);
            words_left.setText(left);
            words_left.setVisibility(View.VISIBLE);
            words_left.setOnClickListener(listener);
        }
    }

    /**
     * Sets title and right text in one call; each half is skipped on its own if its view was not
     * found, and the right text colour is left as it was.
     */
    public void setBar(String title,String right,int code,OnClickListener listener){
        if (bar_title != null){
            bar_title.setText(title);
        }
        if (bar_right != null){
            bar_right.setVisibility(code);
            bar_right.setOnClickListener(listener);
            bar_right.setText(right);

        }
    }

    public TextView getBar_title() {
        return bar_title;
    }

    public void setBar_title(TextView bar_title) {
        this.bar_title = bar_title;
    }

    public TextView getBar_right() {
        return bar_right;
    }

    public void setBar_right(TextView bar_right) {
        this.bar_right = bar_right;
    }

    public RelativeLayout getBack() {
        return back;
    }

    public void setBack(RelativeLayout back) {
        this.back = back;
    }
}
