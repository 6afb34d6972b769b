/*
 * Shows a transparent pop-up with two entries that animate in, then lets the user open
 * AddVodActivity, open a web page at JSUrl.articleAdd, or close the pop-up. onCreate finds the
 * views, starts a rotation on image_add, builds one animation per entry from anim resources,
 * attaches the click listeners and only then starts both animations. When each animation ends, its
 * listener swaps the animated entry for a second, static copy. Only those copies carry the
 * navigation clicks, so neither entry can be tapped until its animation has finished.
 */
package com.zalrevan.xinxun_counselor.customui.ui_dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.activity.AddVodActivity;
import com.zalrevan.xinxun_counselor.listeners.ListenerMethod;
import com.zalrevan.xinxun_counselor.utils.currency.AnimationUtil;
import com.zalrevan.xinxun_counselor.utils.currency.IntentToActivity;
import com.zalrevan.xinxun_counselor.utils.currency.JSUrl;

public class ActivityDialog extends Dialog implements View.OnClickListener {
    RelativeLayout btn_business;
    SimpleDraweeView image_add;
    /**
     * ariticle_item and direct_item are the views being animated; ariticle_item2 and direct_item2
     * replace them when the animations end and are the only entries given click handlers here.
     */
    LinearLayout ariticle_item,direct_item,ariticle_item2,direct_item2;
    public ActivityDialog(Context context) {
        super(context, R.style.myTransparent);

    }

    public ActivityDialog(Context context, String word) {
        super(context, R.style.myTransparent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_button);
        btn_business = (RelativeLayout) findViewById(R.id.btn_business);
        // btn_business only closes the dialog, through onClick below.
        btn_business.setOnClickListener(this);

        image_add=(SimpleDraweeView)findViewById(R.id.image_add);
        AnimationUtil.addRotateAnimation(image_add);
        direct_item=(LinearLayout) findViewById(R.id.direct_item);
        ariticle_item=(LinearLayout) findViewById(R.id.ariticle_item);
        direct_item2=(LinearLayout) findViewById(R.id.direct_item2);
        ariticle_item2=(LinearLayout) findViewById(R.id.ariticle_item2);
        // When the animation ends, ariticle_item is hidden and ariticle_item2 is shown in its
        // place, and clearAnimation detaches the finished animation from the view.
        Animation ariticle_itemAnimation=   AnimationUtil.addAnimResource(getContext(), R.anim.trans_rotate_left, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ariticle_item.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ariticle_item.setVisibility(View.GONE);
                ariticle_item2.setVisibility(View.VISIBLE);
                ariticle_item.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Does the same for the direct entry with trans_rotate_right, ending with direct_item2
        // shown instead of direct_item.
        Animation direct_itemAnimation= AnimationUtil. addAnimResource(getContext(), R.anim.trans_rotate_right, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                direct_item.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                direct_item.clearAnimation();
                direct_item.setVisibility(View.GONE);
                direct_item2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        direct_item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // The screen is started from the Activity held by MyApp rather than from this
               // dialog's context, and the dialog is closed afterwards.
               IntentToActivity.intent(MyApp.getApp().activity,AddVodActivity.class);
                dismiss();
            }
        });
        ariticle_item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the web page at JSUrl.articleAdd with the given title through
                // ListenerMethod, then closes the dialog.
                ListenerMethod.founction_ToWeb("发表文章",JSUrl.articleAdd);
                dismiss();
            }
        });
        // Both animations start only after every listener above is attached, so the end callbacks
        // always find the click-enabled copies ready.
        direct_item.startAnimation(direct_itemAnimation);
        ariticle_item.startAnimation(ariticle_itemAnimation);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_business:
                this.dismiss();
                break;
        }
    }
}
