/*
 * Settings screen that shows the app version and the current size of the internal cache directory,
 * and routes row taps to logout, update checking, two web pages and cache clearing. The logout row
 * is shown only when the stored user has a non-empty open identifier. onCreate binds the annotated
 * views with ButterKnife before findView fills them. The public methods taking a single View match
 * the signature that layout onClick attributes invoke.
 */
package com.zalrevan.xinxun_counselor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.customui.barstyle.BarGreenPanel;
import com.zalrevan.xinxun_counselor.interfaces.BarInterface;
import com.zalrevan.xinxun_counselor.listeners.ListenerMethod;
import com.zalrevan.xinxun_counselor.utils.currency.DataCleanManager;
import com.zalrevan.xinxun_counselor.utils.currency.JSUrl;
import com.zalrevan.xinxun_counselor.utils.currency.MyLog;
import com.zalrevan.xinxun_counselor.utils.currency.ToastShow;
import com.zalrevan.xinxun_counselor.utils.currency.VersionUtil;
import com.zalrevan.xinxun_counselor.utils.login.LoginUtil;
import com.zalrevan.xinxun_counselor.utils.httputil.HttpStringUtil;

import java.io.File;

public class SettingActivity extends BaseActivity implements BarInterface {

    /**
     * Bound by ButterKnife.bind in onCreate, so these fields stay null until that call has run.
     */
    @BindView(R.id.check_value)
    TextView checkValue;
    @BindView(R.id.clear_value)
    TextView clearValue;
    @BindView(R.id.outlogin_item)
    RelativeLayout outloginItem;

    @Override
    public void setBar() {
        BarGreenPanel panel = (BarGreenPanel) findViewById(R.id.barpanel);
        panel.setBar("设置", "", View.GONE, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myset);
        // Must come before findView, which writes straight into checkValue, clearValue and
        // outloginItem.
        ButterKnife.bind(this);
        setBar();
        findView();
    }


    @Override
    protected void findView() {
        super.findView();
        // A null or empty open identifier counts as logged out, so the logout row is hidden.
        if (MyApp.getApp().userInfo.getOpenIdent() != null && MyApp.getApp().userInfo.getOpenIdent().length() != 0) {
            outloginItem.setVisibility(View.VISIBLE);
        }else {
            outloginItem.setVisibility(View.GONE);
        }
        checkValue.setText(VersionUtil.getVersionName(this));
        // If getCacheSize throws, the trace is printed and the cache label keeps whatever text the
        // layout gave it.
        try {
            clearValue.setText(DataCleanManager.getCacheSize(getCacheDir()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Clears the login through LoginUtil, hides the row and closes the screen, so findView does
     * not run again here.
     */
    public void outLogin(View view) {
        LoginUtil loginUtils = new LoginUtil();
        loginUtils.outLogin();
        outloginItem.setVisibility(View.GONE);
        finish();
    }


    public void checkUpdate(View view) {
        ListenerMethod.founction_checkupdate();
    }

    public void About(View view) {
        // The host and the H5 port come from system properties, falling back to built-in defaults;
        // with the default port the result is the http prefix, the host, ":8085", "/xinxun_html/"
        // and then the about-us path.
        ListenerMethod.founction_ToWeb("关于心询网", HttpStringUtil.http + System.getProperty("xinxun.host", "203.0.113.10") + ":" + System.getProperty("xinxun.h5port", "8085") + "/xinxun_html/"
                + JSUrl.aboutUs);
    }

    public void safe(View view) {
        ListenerMethod.founction_ToWeb("账号与安全", JSUrl.AccountSecurity);
    }

    /**
     * Fresco's memory caches are always cleared. The cache directory is deleted only when its
     * formatted size is not exactly "0B", and the label then shows the recomputed size; otherwise
     * a toast reports no cached data. Failures are only printed, and the path is logged in every
     * case.
     */
    public void clear(View view) {
        File file = getCacheDir();
        try {
            ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
            if (!DataCleanManager.getCacheSize(file).equals("0B")) {
                DataCleanManager.cleanInternalCache(this);
                clearValue.setText(DataCleanManager.getCacheSize(file));
            } else {
                ToastShow.showShort(this, "暂时没有缓存数据！");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        MyLog.I(MyApp.getLog() + "缓存路径=" + file.getPath());
    }
}
