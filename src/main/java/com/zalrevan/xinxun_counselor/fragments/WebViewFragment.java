/*
 * Hosts one web page in a WebView with pull-to-refresh, a five-icon loading animation and an error
 * panel. For types 1 to 3, it also clears one group of red-dot notices. type and http travel
 * through the fragment arguments. onCreate reads them back, onCreateView binds the views and
 * builds the animation, and findView wires the refresh layout and scroll listener before
 * initialization configures the WebView and loads the page. A WebViewClient drives the loading and
 * error panels, links outside the app go to WebUrlUtil.openOutside, and a JavaScript bridge is
 * exposed as TIO.
 */
package com.zalrevan.xinxun_counselor.fragments;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.bean.JsFunctionBean;
import com.zalrevan.xinxun_counselor.customui.ui_scrollview.ScrollWebView;
import com.zalrevan.xinxun_counselor.interfaces.WebAppInterface;
import com.zalrevan.xinxun_counselor.utils.LoadingAnimationUtil;
import com.zalrevan.xinxun_counselor.utils.RedPointUtil;
import com.zalrevan.xinxun_counselor.utils.currency.MyLog;
import com.zalrevan.xinxun_counselor.utils.httputil.HttpStringUtil;
import com.zalrevan.xinxun_counselor.utils.jsutil.JSFunctionCallBack;
import com.zalrevan.xinxun_counselor.utils.webutil.WebUrlUtil;

/**
 * Web挂件 fragment
 */
@SuppressLint("ValidFragment")
public class WebViewFragment extends BaseFragment {

    @BindView(R.id.icon_logon1)
    SimpleDraweeView iconLogon1;
    @BindView(R.id.icon_logon2)
    SimpleDraweeView iconLogon2;
    @BindView(R.id.icon_logon3)
    SimpleDraweeView iconLogon3;
    @BindView(R.id.icon_logon4)
    SimpleDraweeView iconLogon4;
    @BindView(R.id.icon_logon5)
    SimpleDraweeView iconLogon5;
    @BindView(R.id.icon_error)
    SimpleDraweeView iconError;

    /**
     * The five loading icons in order; filled only after ButterKnife has bound the individual
     * fields.
     */
    SimpleDraweeView[] iconLogon;

    /**
     * 动画工具类
     */
    public LoadingAnimationUtil loadingAnimationUtil;

    /**
     * 加载进度的布局
     */
    RelativeLayout proess_item;

    /**
     * 加载错误时显示的布局
     */
    RelativeLayout proess_erroritem;
    
    /**
     * 下啦刷新
     */
    SwipeRefreshLayout ref_view;

    /**
     * 加载的web工具
     */
    public ScrollWebView webview_item;

    /**
     * 无法加载web时显示的提示
     */
    TextView webview_no_item;

    /**
     * Cleared by the first onResume, so refreshLoad is called only on returns to the fragment, not
     * on first display.
     */
    boolean isFirst = true;

    /**
     * Page address or relative path; empty shows the no-page text, and a path without an http
     * prefix gets HeadH5 put in front by checkHttpUrl.
     */
    public String http = "";
    public String Title = "";

    /**
     * Chooses which red-dot list initialization clears; values other than 1, 2 and 3 clear none.
     */
    int type;

    /** 系统重建 fragment 时用，type 和 http 从 arguments 取回 */
    public WebViewFragment() {
    }

    /**
     * Used by getHttp; stores type and http in the arguments so onCreate can read them back after
     * re-creation.
     */
    WebViewFragment(int type, String http) {
        this.type = type;
        this.http = http;
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        arguments.putString("http", http);
        setArguments(arguments);
    }

    public static WebViewFragment getHttp(int type, String http) {
        return new WebViewFragment(type, http);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwrites the constructor's values with the same ones and restores them for a fragment
        // the system re-created.
        type = getArguments().getInt("type");
        http = getArguments().getString("http");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View settingLayout = inflater.inflate(R.layout.activity_webopen2, container, false);
        ButterKnife.bind(this, settingLayout);
        // Must follow ButterKnife.bind, since the icon fields are null until then.
        iconLogon = new SimpleDraweeView[]{iconLogon1, iconLogon2, iconLogon3, iconLogon4, iconLogon5};
        loadingAnimationUtil = new LoadingAnimationUtil(iconLogon);
        findView(settingLayout);
        return settingLayout;
    }

    @Override
    protected void findView(View v) {
        ref_view = ((SwipeRefreshLayout) v.findViewById(R.id.ref_view));
        ref_view.setColorScheme(android.R.color.holo_red_light, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_blue_bright);
        // A pull reloads the current page; the spinner is stopped by onPageFinished or
        // onReceivedError.
        ref_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webview_item.reload();
            }
        });
        proess_item = ((RelativeLayout) v.findViewById(R.id.proess_item));
        proess_erroritem = ((RelativeLayout) v.findViewById(R.id.proess_erroritem));
        webview_item = ((ScrollWebView) v.findViewById(R.id.webview_item));
        // Pull-to-refresh is enabled only when the page reports it is at the top, so a downward
        // drag inside a scrolled page scrolls the page instead of reloading it.
        webview_item.setOnScrollChangeListener(new ScrollWebView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                ref_view.setEnabled(false);
            }

            @Override
            public void onPageTop(int l, int t, int oldl, int oldt) {
                ref_view.setEnabled(true);

            }

            @Override
            public void onPageEnd(int l, int t, int oldl, int oldt) {
                ref_view.setEnabled(false);
            }
        });
        webview_no_item = ((TextView) v.findViewById(R.id.webview_no_item));
        // Calls the no-argument BaseFragment.findView, then configures and loads the page.
        super.findView();
        initialization();
    }

    @Override
    void initialization() {
        super.initialization();

        // An empty address shows the no-page text, hides the WebView and skips all configuration
        // and loading.
        if (http.length() == 0) {
            webview_no_item.setVisibility(View.VISIBLE);
            webview_item.setVisibility(View.GONE);
            return;
        } else startLoad();
        WebSettings webSettings = webview_item.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);

        // setLayerType exists only from API 11, hence the version check.
        if (Build.VERSION.SDK_INT >= 11) {
            webview_item.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // 加载JS
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置是否支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        // 提高网页渲染的优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Network images stay blocked during loading and are unblocked in onPageFinished, so
        // images load after the page itself.
        webSettings.setLoadWithOverviewMode(true);
        // 缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        // 是否阻塞加载网络图片  协议http or https
        webSettings.setBlockNetworkImage(true);

        // Returns true in both branches, so the WebView never navigates by itself: in-app
        // addresses load into this view, and the others are handed to WebUrlUtil.openOutside.
        webview_item.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MyLog.I(MyApp.getLog() + "web页内加载：" + url);
                if (!WebUrlUtil.isAppUrl(url)) { // 外站链接不带 JS 桥，交给浏览器
                    WebUrlUtil.openOutside(getActivity(), url);
                    return true;
                }
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                MyLog.I(MyApp.getLog() + "web页内加载加载完成" + url);
                // 是否阻塞加载网络图片  协议http or https
                webview_item.getSettings().setBlockNetworkImage(false);
                ref_view.setRefreshing(false);
                if (proess_erroritem.getVisibility() == View.GONE) {
                    proess_item.setVisibility(View.GONE);
                }
                if (loadingAnimationUtil != null) {
                    loadingAnimationUtil.close();
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                iconError.setVisibility(View.VISIBLE);
                proess_erroritem.setVisibility(View.VISIBLE);
                ref_view.setRefreshing(false);
            }
        });


        webview_item.setWebChromeClient(new WebChromeClient());

        // Exposes WebAppInterface to page scripts as TIO; onDestroy removes it again.
        webview_item.addJavascriptInterface(new WebAppInterface(getActivity()), "TIO");

        webview_item.requestFocusFromTouch();

        // Loads only after the settings, clients and bridge are in place, so the first page gets
        // them all.
        webview_item.loadUrl(checkHttpUrl(http));

        // Clears the red-dot list for this type once loading has started.
        switch (type) {
            case 1:    //清理 赞 消息红点
                RedPointUtil.getInstence().clearFabulousPointList();
                break;
            case 2:    //清理 评论 消息红点
                RedPointUtil.getInstence().clearcommentPointList();
                break;
            case 3:    //清理 邀请 消息红点
                RedPointUtil.getInstence().clearInvitePointList();
                break;
        }
    }

    /**
     * 检查http头
     */
    private String checkHttpUrl(String http) {
        // Only the lowercase, uppercase and capitalised prefixes count; an https address passes
        // unchanged, while a path such as "news/1.html" becomes HeadH5 + "news/1.html".
        if (!http.startsWith("http") && !http.startsWith("HTTP") && !http.startsWith("Http")) {
            MyLog.I(MyApp.getLog() + "web加载：" + HttpStringUtil.HeadH5 + http);
            http = HttpStringUtil.HeadH5 + http;
        }
        return http;
    }

    /**
     * Resets the view to its loading state; called by initialization and by a tap on the error
     * panel.
     */
    public void startLoad() {
        proess_erroritem.setVisibility(View.GONE);
        loadingAnimationUtil.start();
        proess_item.setVisibility(View.VISIBLE);
        iconError.setVisibility(View.GONE);
        webview_no_item.setVisibility(View.GONE);
        webview_item.setVisibility(View.VISIBLE);
        webview_item.reload();
    }

    /**
     * Reached through the click listener that WebViewFragment_ViewBinding sets on the error panel.
     */
    @OnClick(R.id.proess_erroritem)
    public void onClick() {  //点击重新加载
        startLoad();
    }

    @Override
    public void onDestroy() {
        // Clears the cache, removes the bridge and destroys the WebView; webview_item must not be
        // used after this.
        clearCache();
        webview_item.removeJavascriptInterface("TIO");
        webview_item.destroy();
        if (loadingAnimationUtil != null) {
            loadingAnimationUtil.close();
        }
        loadingAnimationUtil = null;
        super.onDestroy();
    }

    private void clearCache() {
        webview_item.clearCache(true);
        webview_item.clearHistory();
        webview_item.clearFormData();
    }


    @Override
    public void onResume() {
        super.onResume();
        /**
         * 页面返回时判断是否及进行调用
         */
        JsFunctionBean bean = JSFunctionCallBack.getInstence().getFunction("goBack");
        if (bean != null && !bean.getCode().equals("toHome")) {
            JSFunctionCallBack.getInstence().remove("goBack");
            if (bean == null) {
                return;
            }
            // Any callback name other than refreshLoad is called as a page function wrapped in
            // try/catch; "reloadOrder" becomes "javascript:try{reloadOrder()}catch(e){}".
            if (!bean.getCallback().equals("refreshLoad")) {
                String paygurl = "javascript:try{" + bean.getCallback() + "()}catch(e){}";
                MyLog.I(MyApp.getLog() + paygurl);
                webview_item.loadUrl(paygurl);
            }
        }
        // On every resume except the first, calls the page's refreshLoad, with errors swallowed.
        if (!isFirst) {
            String paygurl = "javascript:try{refreshLoad()}catch(e){}";
            MyLog.I(MyApp.getLog() + paygurl);
            webview_item.loadUrl(paygurl);
        }
        isFirst = false;
    }
}
