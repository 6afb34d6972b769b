/*
 * Shows the screen for a finished live stream: a white bar titled "直播结束", the current user's
 * avatar, a random watch count and a hidden action button. onCreate binds the views with
 * ButterKnife before setBar and findView, since both touch bound or looked-up views. findView then
 * builds the message handler, calls getLiveInfo and fills the views in setLive.
 */
package com.zalrevan.xinxun_counselor.livestream;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.activity.BaseActivity;
import com.zalrevan.xinxun_counselor.customui.barstyle.BarGreenPanel;
import com.zalrevan.xinxun_counselor.interfaces.BarInterface;
import com.zalrevan.xinxun_counselor.utils.currency.MString;
import com.zalrevan.xinxun_counselor.utils.currency.ToastShow;
import com.zalrevan.xinxun_counselor.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_counselor.utils.imageutil.UriUtil;

import java.util.Random;

public class LiveFishActivity extends BaseActivity implements BarInterface{

    @BindView(R.id.live_image)
    SimpleDraweeView liveImage;
    @BindView(R.id.live_num)
    TextView liveNum;
    @BindView(R.id.live_type)
    TextView liveType;
    @BindView(R.id.live_button)
    TextView liveButton;

    /**
     * Built in addHandler; its case 0 casts msg.obj to a String before the JSON check, so any
     * sender must post a String there.
     */
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_livefish);
        // Must run before findView, because setLive writes to the bound fields and they are null
        // until this call.
        ButterKnife.bind(this);
        setBar();
        findView();
    }

    @Override
    public void setBar() {
        BarGreenPanel barpanel = (BarGreenPanel) findViewById(R.id.barpanel);
        barpanel.setBar("直播结束", "", View.GONE, null);
        barpanel.getIcon_left().setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD + R.mipmap.ic_bar_back_white));
        barpanel.getBar_title().setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void findView() {
        addHandler();
        getLiveInfo();
        setLive();
    }

    private void getLiveInfo() {
    }

    private void addHandler() {
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 0:
                        if(FastJsonUtil.JsonToCheck((String)msg.obj)){

                        }
                }
            }
        };
    }

    private void setLive() {
        liveImage.setImageURI(UriUtil.getUri(MyApp.getApp().userInfo.getAvatar()));
        // With the button hidden, the onClick toast below cannot be triggered from this screen.
        liveButton.setVisibility(View.GONE);
        // nextInt(100) yields 0 to 99 and values under 10 are raised to 10, so the shown count is
        // 10 to 99; for example 3 becomes "10人看过" and 57 stays "57人看过".
        int watchCount = new Random().nextInt(100);
        if(watchCount < 10) watchCount = 10;
        liveNum.setText(watchCount + "人看过");
    }

    @OnClick(R.id.live_button)
    public void onClick() {
        ToastShow.showShort(this,"删除录像！");
    }
}
