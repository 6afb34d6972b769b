/*
 * Message centre with four swipeable tabs: a native notification list and three web pages for
 * likes, comments and invitations. load labels each tab with its red-point count and then clears
 * those counts. Public methods such as LoadWeb, BACK, callBack, getInfo and openInput post
 * numbered messages to handler, so the WebView work runs on the main thread's queue. getWebview
 * picks the WebView of the page currently shown. After a photo is picked for a page's openAlbum
 * request, it is uploaded with uploadHandler as the result target, a loading dialog is shown, and
 * on success the server path is passed to that page's JavaScript callback.
 */
package com.zalrevan.xinxun_counselor.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.adapter.ViewPagerFragmentAdapter;
import com.zalrevan.xinxun_counselor.bean.ColumnBean;
import com.zalrevan.xinxun_counselor.bean.JsFunctionBean;
import com.zalrevan.xinxun_counselor.bean.PathBean;
import com.zalrevan.xinxun_counselor.bean.UploadBean;
import com.zalrevan.xinxun_counselor.customui.ui_dialog.LoadingDialog;
import com.zalrevan.xinxun_counselor.customui.ui_horiztilscrollview.ViewPagerMatchIndicator;
import com.zalrevan.xinxun_counselor.fragments.BaseFragment;
import com.zalrevan.xinxun_counselor.fragments.SystemListFragment;
import com.zalrevan.xinxun_counselor.fragments.WebViewFragment;
import com.zalrevan.xinxun_counselor.interfaces.BarInterface;
import com.zalrevan.xinxun_counselor.listeners.ListenerMethod;
import com.zalrevan.xinxun_counselor.utils.RedPointUtil;
import com.zalrevan.xinxun_counselor.utils.currency.InputUtil;
import com.zalrevan.xinxun_counselor.utils.currency.IntentAlbumUtils;
import com.zalrevan.xinxun_counselor.utils.currency.JSUrl;
import com.zalrevan.xinxun_counselor.utils.currency.MString;
import com.zalrevan.xinxun_counselor.utils.currency.MyLog;
import com.zalrevan.xinxun_counselor.utils.currency.MyMessage;
import com.zalrevan.xinxun_counselor.utils.currency.ToastShow;
import com.zalrevan.xinxun_counselor.utils.currency.Util;
import com.zalrevan.xinxun_counselor.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_counselor.utils.httputil.HttpStringUtil;
import com.zalrevan.xinxun_counselor.utils.jsutil.JSFunctionCallBack;
import com.zalrevan.xinxun_counselor.utils.jsutil.WebManagerUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import xutils.http.RequestParams;

public class SystemActivity extends BaseActivity implements BarInterface {

    @BindView(R.id.bar_back)
    RelativeLayout barBack;
    ViewPagerMatchIndicator tab;
    ViewPager viewpager;
    List<BaseFragment> fragments;
    ViewPagerFragmentAdapter adapter;
    /**
     * Kept so that getWebview can reach each page's webview_item by tab index 1, 2 and 3.
     */
    WebViewFragment comment, fabulous, invite;
    /**
     * Holds one upload progress dialog; closeDialog sets it to null after dismissing it, so the
     * next openDialog builds a fresh one.
     */
    LoadingDialog dialog;
    /**
     * Passed to the HTTP post as its result target, so upload responses come back here as message
     * 0 or 99.
     */
    Handler uploadHandler;
    @Override
    public void setBar() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system);
        ButterKnife.bind(this);
        setBar();
        findView();
    }

    @Override
    protected void findView() {
        tab = (ViewPagerMatchIndicator) findViewById(R.id.tab);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        // Creates uploadHandler first, so it exists before any upload can be posted to it.
        addUploadHandler();
        load();
        super.findView();
    }

    private void load() {
        List<ColumnBean> list = new ArrayList<>();
        // Column ids 0 to 3 match the order in which the fragments are added below. Counts are
        // read before the clear calls, so the tabs show the unread numbers and the stored counts
        // are then reset.
        list.add(new ColumnBean(0, "通知", RedPointUtil.getInstence().getSystemPointNum()));
        list.add(new ColumnBean(1, "赞", RedPointUtil.getInstence().getFabulousPointNum()));
        list.add(new ColumnBean(2, "评论", RedPointUtil.getInstence().getCommentPointNum()));
        list.add(new ColumnBean(3, "邀请", RedPointUtil.getInstence().getInvitePointNum()));
        RedPointUtil.getInstence().clearSystemPoint();
        RedPointUtil.getInstence().clearFabulousPointList();
        RedPointUtil.getInstence().clearcommentPointList();
        RedPointUtil.getInstence().clearInvitePointList();
        // The 20 dp value is converted to pixels for the current screen density.
        tab.setParams(Util.dip2px(this, 20), 0, list, viewpager, true);
        tab.setSelectTextColor(getResources().getColor(R.color.green64));
        tab.setUnSelectTextColor(getResources().getColor(R.color.grayd8));

        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        fabulous = WebViewFragment.getHttp(1, JSUrl.msgPraised);
        comment = WebViewFragment.getHttp(2, JSUrl.msgComment);
        invite = WebViewFragment.getHttp(3, JSUrl.receiveInvitation);
        // Empties the list so that a repeated load does not append a second set of pages.
        fragments.clear();
        fragments.add(new SystemListFragment());
        fragments.add(fabulous);
        fragments.add(comment);
        fragments.add(invite);

        adapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(0);
        // Only pages next to the current one are kept alive, so a page's views may be rebuilt when
        // it scrolls back into view.
        viewpager.setOffscreenPageLimit(1);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Refreshes the newly selected page and moves the tab indicator to match it.
                if (viewpager != null && viewpager.getAdapter() instanceof ViewPagerFragmentAdapter) {
                    ((ViewPagerFragmentAdapter) viewpager.getAdapter()).Refresh(position);
                }
                tab.setBar(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The starting tab comes from the intent's Type extra, defaulting to 0; missing extras
        // throw and are swallowed, leaving tab 0. For example, Type 2 opens the comments page,
        // refreshes it and highlights its tab.
        if (viewpager != null && viewpager.getAdapter() instanceof ViewPagerFragmentAdapter && viewpager.getAdapter().getCount() >= 3) {

            int type = 0;
            try {
                type = getIntent().getExtras().getInt(MString.getInstence().Type, 0);
            } catch (Exception e) {
            }
            viewpager.setCurrentItem(type);
            ((ViewPagerFragmentAdapter) viewpager.getAdapter()).Refresh(type);
            tab.setBar(type);
        }
    }

    @OnClick({R.id.bar_back})
    public void onClick() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            // Request code 100 reloads the web page currently shown, if any.
            case 100:
                if (getWebview() != null) {
                    getWebview().reload();
                }
                break;
            default:// openAlbum 的相册、相机请求码（1000、2000）
                // Cancelled or failed picks are ignored.
                if (resultCode == RESULT_OK) {
                    IntentAlbumUtils.getInstence().onActivityResult(requestCode, resultCode, data, new IntentAlbumUtils.PhotoSuccess() {
                        @Override
                        public void setPhoto(String path) {
                            // The openAlbum entry holds the page's request; its code JSON supplies
                            // the upload API and type, and its callback receives the result.
                            JsFunctionBean function = JSFunctionCallBack.getInstence().getFunction("openAlbum");
                            if (function == null) {
                                ToastShow.showShort(app.activity, "操作数据丢失！");
                            } else {

                                UploadBean bean = FastJsonUtil.JsonToGetJSUpload(function.getCode());
                                if (bean == null) {
                                    ToastShow.showShort(app.activity, "上传链接为空！");
                                } else {
                                    RequestParams params = new RequestParams();
                                    File file = new File(path);
                                    params.addBodyParameter("file", file);
                                    params.addBodyParameter("type", bean.getType());
                                    // The file and type are sent as body parameters, and the reply
                                    // is delivered to uploadHandler. The dialog is opened right
                                    // after the post is sent.
                                    app.HTTP.Post(HttpStringUtil.getUrl(bean.getAPI()), params, uploadHandler, app.HTTP.getCode(null));
                                    openDialog();
                                    setText("正在上传图片");
                                }
                            }
                        }

                        @Override
                        public void setUri(Uri uri) {
                        }

                        @Override
                        public void setFile(File file) {

                        }
                    });
                }
                break;
        }
    }


    /**
     * Maps tab index 1, 2 or 3 to that page's WebView. The native list at index 0, any other index
     * or any exception gives null, so every caller checks for null.
     */
    private WebView getWebview() {
        try {
            if (viewpager.getCurrentItem() == 1) {
                return fabulous.webview_item;
            } else if (viewpager.getCurrentItem() == 2) {
                return comment.webview_item;
            } else if (viewpager.getCurrentItem() == 3) {
                return invite.webview_item;
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            closeDialog();
        }
    };

    public void back(View view) {
        onBackPressed();
    }

    /**
     * Message codes: 1 opens a new web screen for obj, 2 goes back, 3 loads obj into the current
     * WebView, 4 opens the soft keyboard for it, and 5 answers the page's Userinfo request.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String url = (String) msg.obj;
                    ListenerMethod.founction_ToWeb("标题", url);
                    break;
                case 2:
                    JsFunctionBean function = JSFunctionCallBack.getInstence().getFunction("goBack");
                    // The goBack entry is dropped only when it carries no callback; an entry with
                    // a callback is kept.
                    if (function != null && (function.getCallback() == null || function.getCallback().length() == 0)) {
                        JSFunctionCallBack.getInstence().remove("goBack");
                    }
                    onBackPressed();
                    break;
                case 3:
                    if (getWebview() != null) {
                        getWebview().loadUrl((String) msg.obj);
                    }
                    break;
                case 4:
                    InputUtil.openInput(app.activity, getWebview());
                    break;
                case 5:
                    JsFunctionBean bean = JSFunctionCallBack.getInstence().getFunction("Userinfo");
                    // Removed before it is answered, so each Userinfo request gets exactly one
                    // reply.
                    JSFunctionCallBack.getInstence().remove("Userinfo");
                    if (bean != null) {
                        // Builds JSON such as {"openIdent":"abc","customer_id":"42"} and passes it
                        // in single quotes to the page's callback, wrapped in try/catch so a
                        // script error shows as an alert.
                        String code = "{";
                        code += "\"openIdent\":\"" + MyApp.getApp().userInfo.getOpenIdent() + "\"";
                        code += ",\"customer_id\":\"" + MyApp.getApp().userInfo.getCustomer_id() + "\"";
                        code += "}";
                        String script = "javascript:try{" + bean.getCallback() + "('" + code + "')}catch(e){alert(e)}";
                        MyLog.I(MyApp.getLog() + script);
                        if (getWebview() != null) {
                            getWebview().loadUrl(script);
                        }
                    }
                    break;
            }
        }
    };

    public void LoadWeb(String url) {
        handler.sendMessage(MyMessage.getMessage(1, url));
    }

    public void openInput() {
        handler.sendEmptyMessage(4);
    }

    /**
     * An empty code posts a single back step. "toHome" in any letter case finishes WebActivity
     * screens through the manager. Any other code is passed to finishActivity with it, and the
     * goBack entry is then removed. When both the code and the callback are empty, goBack is also
     * removed first.
     */
    public void BACK(String code, String callBack) {
        if ((callBack == null || callBack.length() == 0) && (code == null || code.length() == 0)) {
            JSFunctionCallBack.getInstence().remove("goBack");
        }
        if (code == null || code.length() == 0) {
            handler.sendEmptyMessage(2);
        } else if (code.equalsIgnoreCase("toHome")) {
            WebManagerUtil.getAppManager().finishActivity(WebActivity.class);
        } else {
            WebManagerUtil.getAppManager().finishActivity(code, WebActivity.class);
            JSFunctionCallBack.getInstence().remove("goBack");
        }
    }

    private void addUploadHandler() {
        uploadHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        // Message 0 carries the server JSON. When the check passes, the path is
                        // extracted, the dialog shows success, the openAlbum entry is consumed,
                        // and its callback is given the path. Otherwise the error text from the
                        // JSON is shown. Message 99 carries error text directly.
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            PathBean pathBean = FastJsonUtil.JsonToGetPath((String) msg.obj);
                            String path = pathBean.getPath();
                            success("上传成功！");
                            JsFunctionBean function = JSFunctionCallBack.getInstence().getFunction("openAlbum");
                            JSFunctionCallBack.getInstence().remove("openAlbum");
                            String script = "javascript:try{" + function.getCallback() + "('" + path + "')}catch(e){alert(e)}";
                            MyLog.I(MyApp.getLog() + script);
                            if (getWebview() != null) {
                                getWebview().loadUrl(script);
                            }
                        } else {
                            error(FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;

                    case 99:
                        error((String) msg.obj);
                        break;

                }
            }
        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through the current page's history and is consumed; it
        // falls through to the default only when there is no page or no history.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && getWebview() != null && getWebview().canGoBack()) {
            if (getWebview() != null) {
                getWebview().goBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Same rule as onKeyDown, which is what the goBack message relies on for a single back
        // step.
        if (getWebview() == null || !getWebview().canGoBack()) {
            super.onBackPressed();
        } else {
            if (getWebview() != null) {
                getWebview().goBack();
            }
        }
    }

    public void callBack(String result) {
        handler.sendMessage(MyMessage.getMessage(3, result));
    }

    public void getInfo() {
        handler.sendEmptyMessage(5);
    }

    /**
     * Reuses the existing dialog when there is one and only resets its text if it is hidden. It
     * cannot be cancelled, so it stays until closeDialog dismisses it.
     */
    private void openDialog() {
        if (dialog == null) {
            dialog = new LoadingDialog(this);
            dialog.setText("处理中");
            dialog.setCancelable(false);
            dialog.show();
        } else if (!dialog.isShowing()) {
            dialog.setText("处理中");
            dialog.show();
        }
    }

    private void setText(String text) {
        if (dialog != null) {
            dialog.setText(text);
        }
    }

    /**
     * Like error, this updates the text only while the dialog is showing, then schedules it to
     * close.
     */
    private void success(String text) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.setText(text);
                closeDialog();
            }
        }
    }

    private void error(String text) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.setText(text);
                closeDialog();
            }
        }

    }

    /**
     * The one-second delay lets the final message be read. Dismissing and then setting the field
     * to null forces openDialog to create a new dialog next time. Nothing happens if the dialog
     * was already dismissed.
     */
    private void closeDialog() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                        dialog = null;
                    } catch (Exception e) {

                    }
                }
            }
        },1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();// 其中 FragmentManager 销毁各页的 fragment
    }
}
