/*
 * Second registration step, where the user picks an avatar and a certificate image from the system
 * gallery. Each picked path goes to HttpSendFileUtil together with the handler, whose cases 100
 * and 101 show the image and record it in the shared RegisterBean singleton. Pressing Back asks
 * for confirmation; handler case 5 then clears both values and finishes. toNext checks that both
 * values are set and opens SettledthreeActivity with request code 200.
 */
package com.zalrevan.xinxun_counselor.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.activity.BaseActivity;
import com.zalrevan.xinxun_counselor.bean.RegisterBean;
import com.zalrevan.xinxun_counselor.customui.barstyle.BarGreenPanel;
import com.zalrevan.xinxun_counselor.im.util.StringUtil;
import com.zalrevan.xinxun_counselor.interfaces.BarInterface;
import com.zalrevan.xinxun_counselor.utils.DialogUtil;
import com.zalrevan.xinxun_counselor.utils.HttpSendFileUtil;
import com.zalrevan.xinxun_counselor.utils.currency.IntentAlbumUtils;
import com.zalrevan.xinxun_counselor.utils.currency.IntentToActivity;
import com.zalrevan.xinxun_counselor.utils.currency.MyMessage;
import com.zalrevan.xinxun_counselor.utils.currency.ToastShow;
import com.zalrevan.xinxun_counselor.utils.imageutil.UriUtil;

import java.io.File;

/**
 * 注册界面二
 * 头像
 * 图片
 * 心里咨询执业资格证照
 */
public class SettledSecondActivity extends BaseActivity implements BarInterface {


    @BindView(R.id.title_image)
    RelativeLayout titleImage;

    @BindView(R.id.image_avater)
    SimpleDraweeView imageAvater;
    @BindView(R.id.click_avater)
    RelativeLayout clickAvater;
    @BindView(R.id.image_certificate)
    SimpleDraweeView imageCertificate;
    @BindView(R.id.click_certificate)
    RelativeLayout clickCertificate;

    /**
     * Created by addHandler from findView; uploads and the back dialog are both given this
     * handler, so it must exist before either runs.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView so the bound ids exist, and findView comes
        // after bind because it uses imageAvater and imageCertificate.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settledsecond);
        ButterKnife.bind(this);
        setBar();
        findView();
    }

    /**
     * 设置头部
     */
    @Override
    public void setBar() {
        BarGreenPanel bar = (BarGreenPanel) findViewById(R.id.barpanel);
        bar.setBar("咨询师入驻", "", View.GONE,
                null);
    }

    @Override
    protected void findView() {
        addHandler();
        // RegisterBean outlives this screen, so values it already holds are shown when the screen
        // opens; the empty strings that case 5 writes are skipped by the length check.
        if (RegisterBean.getInstence().getAvatar() != null && RegisterBean.getInstence().getAvatar().length() > 0) {
            imageAvater.setImageURI(UriUtil.getUri(RegisterBean.getInstence().getAvatar()));
        }
        if (RegisterBean.getInstence().getCert() != null && RegisterBean.getInstence().getCert().length() > 0) {
            imageCertificate.setImageURI(UriUtil.getUri(RegisterBean.getInstence().getCert()));
        }
    }

    @OnClick({R.id.title_image, R.id.click_avater, R.id.click_certificate})
    public void onClick(View v) {
        // A click on title_image matches no case and does nothing here.
        switch (v.getId()) {
            case R.id.click_avater:
                // 100 and 101 serve as the gallery request codes and, through
                // IntentAlbumUtils.getCode(), as the codes given to the upload and matched in
                // addHandler.
                openImageSelector(v, 100);
                break;

            case R.id.click_certificate:
                openImageSelector(v, 101);
                break;
        }
    }

    public void openImageSelector(View v, int code) {
        IntentAlbumUtils.getInstence().openSystemGallery(SettledSecondActivity.this, code);
    }

    private void addHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100:
                        // msg.obj is expected to be a String: the cast throws otherwise, while
                        // String.valueOf on the next line would not.
                        imageAvater.setImageURI(UriUtil.getUri((String) msg.obj));
                        RegisterBean.getInstence().setAvatar(String.valueOf(msg.obj));
                        break;

                    case 101:
                        imageCertificate.setImageURI(UriUtil.getUri((String) msg.obj));
                        RegisterBean.getInstence().setCert(String.valueOf(msg.obj));
                        break;

                    // Case 5 is the message handed to the back dialog; it empties both values so a
                    // later visit to this step starts without them, then closes the screen.
                    case 5:
                        RegisterBean.getInstence().setAvatar("");
                        RegisterBean.getInstence().setCert("");

                        SettledSecondActivity.this.finish();
                        break;
                }
            }
        };
    }

    public void toNext(View v) {
        try {
            checkDataBean();
        } catch (Exception e) {
            ToastShow.showShort(SettledSecondActivity.this, e.getMessage());
            return;
        }
        IntentToActivity.intentActivityForResult(SettledSecondActivity.this, SettledthreeActivity.class, 200);
    }

    /**
     * 确认用户输入信息数据是否正确
     *
     * @throws Exception
     */
    private void checkDataBean() throws Exception {
        // The exception message doubles as the toast text shown by toNext.
        if (StringUtil.isEmpty(RegisterBean.getInstence().getAvatar())) {
            throw new Exception("请设置头像！");
        }
        if (StringUtil.isEmpty(RegisterBean.getInstence().getCert())) {
            throw new Exception("请上传心里咨询执业资格证照！");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // With RESULT_OK the data goes to IntentAlbumUtils, and only setPhoto acts: its path is
        // uploaded with the code that IntentAlbumUtils reports.
        if (resultCode == Activity.RESULT_OK && resultCode != 200) {
            IntentAlbumUtils.getInstence().onActivityResultForSystemGallery(requestCode, resultCode, data, new IntentAlbumUtils.PhotoSuccess() {
                @Override
                public void setPhoto(String path) {
                    sendMessageIMAGE(path, IntentAlbumUtils.getInstence().getCode());
                }

                @Override
                public void setFile(File file) {

                }

                @Override
                public void setUri(Uri uri) {

                }
            });
        } else if (resultCode == 200) {
            // Result code 200 from the step opened by toNext is passed on with the same code
            // through IntentToActivity.
            IntentToActivity.intentActivityForResultBack(SettledSecondActivity.this, null, 200);
        }
    }

    private void sendMessageIMAGE(String url, int code) {
        HttpSendFileUtil httpSendFileUtil = new HttpSendFileUtil(url, "01", handler, code);
        //启动
        httpSendFileUtil.start();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never closes the screen directly; closing happens only
        // through handler case 5.
        back();
    }

    public void back() {
        DialogUtil.displayFrame("确定返回到上一步，当前上传的数据将不会被保存哦？", handler, MyMessage.getMessage(5, ""), "退出", "取消");
    }
}
