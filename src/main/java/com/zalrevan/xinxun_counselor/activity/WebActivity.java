/*
 * Shows one web page inside a WebView and connects it to native features. The address and title
 * arrive as intent extras in setBar. initialization prefixes relative addresses, configures the
 * WebView, and switches between a progress panel, an error panel and a pull-to-refresh layout as
 * the page loads. Public methods such as LoadWeb, BACK, getInfo and callBack post numbered
 * messages to handler, so the view work they start runs on the main thread. Callbacks stored in
 * JSFunctionCallBack under goBack, Userinfo and openAlbum are run by loading javascript: URLs,
 * including after a photo upload whose reply reaches uploadHandler.
 */
package com.zalrevan.xinxun_counselor.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.bean.JsFunctionBean;
import com.zalrevan.xinxun_counselor.bean.PathBean;
import com.zalrevan.xinxun_counselor.bean.RefreshEnableBean;
import com.zalrevan.xinxun_counselor.bean.UploadBean;
import com.zalrevan.xinxun_counselor.customui.barstyle.BarPanel;
import com.zalrevan.xinxun_counselor.customui.ui_dialog.LoadingDialog;
import com.zalrevan.xinxun_counselor.customui.ui_scrollview.ScrollWebView;
import com.zalrevan.xinxun_counselor.interfaces.BarInterface;
import com.zalrevan.xinxun_counselor.interfaces.WebAppInterface;
import com.zalrevan.xinxun_counselor.listeners.ListenerMethod;
import com.zalrevan.xinxun_counselor.utils.LoadingAnimationUtil;
import com.zalrevan.xinxun_counselor.utils.RedPointUtil;
import com.zalrevan.xinxun_counselor.utils.currency.InputUtil;
import com.zalrevan.xinxun_counselor.utils.currency.IntentAlbumUtils;
import com.zalrevan.xinxun_counselor.utils.currency.MString;
import com.zalrevan.xinxun_counselor.utils.currency.MyLog;
import com.zalrevan.xinxun_counselor.utils.currency.MyMessage;
import com.zalrevan.xinxun_counselor.utils.currency.ToastShow;
import com.zalrevan.xinxun_counselor.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_counselor.utils.httputil.HttpStringUtil;
import com.zalrevan.xinxun_counselor.utils.jsutil.JSFunctionCallBack;
import com.zalrevan.xinxun_counselor.utils.jsutil.WebManagerUtil;
import com.zalrevan.xinxun_counselor.utils.webutil.DVDUrlCache;
import com.zalrevan.xinxun_counselor.utils.webutil.WebUrlUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import xutils.http.RequestParams;

public class WebActivity extends BaseActivity implements BarInterface{
    /**
     * Page address from the Http extra. An empty value makes initialization show the no-page text
     * instead of loading, and checkHttpUrl prefixes a value that does not start with http, HTTP,
     * Http or file:.
     */
    public  String http="";
    /**
     * Page title from the Title extra, shown in the bar and used as the key for clearing reminder
     * points.
     */
    public  String Title="";
    public ScrollWebView webview_item;
    RelativeLayout bar_item;
    RelativeLayout proess_item;
    RelativeLayout proess_erroritem;
    TextView webview_no_item;
    SwipeRefreshLayout ref_view;
    /**
     * Cache directory built by setWebView. initialization reads it when it creates the
     * WebViewClient, so setWebView must run first.
     */
    String appCacheDir;

    /**
     * Created on the thread that constructs the activity, so messages posted from other threads
     * are handled here, where WebView and view calls are allowed. Codes: 1 opens a page, 2 goes
     * back, 3 loads a URL or script, 4 shows the keyboard, 5 returns user info to the page, 6
     * toggles pull-to-refresh.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    String url= (String) msg.obj;
                    // Opens the url through ListenerMethod with a fixed title string instead of
                    // loading it in this WebView.
                    ListenerMethod.founction_ToWeb("标题",url);
                    break;
                case 2:
                    // A goBack entry with no callback is dropped before going back. An entry that
                    // has a callback stays stored, so onResume can run it.
                    JsFunctionBean bean= JSFunctionCallBack.getInstence().getFunction("goBack");
                    if (bean!=null){
                        if (bean.getCallback()==null||bean.getCallback().length()==0){
                            JSFunctionCallBack.getInstence().remove("goBack");// 去除 回撤函数
                        }
                    }

                    onBackPressed();
                    break;
                case 3:
                    webview_item.loadUrl((String) msg.obj);// 回调数据
                    break;
                case 4:
                    InputUtil.openInput(app.activity,webview_item);// 输入框
                    break;
                case 5:
                    JsFunctionBean bean2= JSFunctionCallBack.getInstence().getFunction("Userinfo");
                    // The Userinfo entry is removed whether or not it exists, so each request from
                    // the page is answered at most once.
                    JSFunctionCallBack.getInstence().remove("Userinfo");// 去除 回撤函数
                    if (bean2!=null){
                        // Builds a JSON object with openIdent and customer_id as strings. For
                        // callback f, openIdent a and customer id 7 the script is
                        // javascript:try{f('{"openIdent":"a","customer_id":"7"}')}catch(e){alert(e)}.
                        String json="{";
                        json+="\"openIdent\":"+"\""+ MyApp.getApp().userInfo.getOpenIdent()+"\"";
                        json+=",\"customer_id\":"+"\""+ MyApp.getApp().userInfo.getCustomer_id()+"\"";
                        json+="}";

                        String script="javascript:try{"+bean2.getCallback()+"('"+json+"')}"+"catch(e){alert(e)}";

                        MyLog.I(MyApp.getLog()+script);
                        webview_item.loadUrl(script);// 开始加载文件
                    }

                    break;
                case 6:
                    try {
                        String code= (String) msg.obj;
                        // A payload whose enable is 1 turns pull-to-refresh on, and any other
                        // value turns it off. A parse failure is logged and leaves the current
                        // state. The scroll listener in findView can change the state again on the
                        // next scroll.
                        RefreshEnableBean refreshEnableBean= FastJsonUtil.JsonToGetT(code, new TypeReference<RefreshEnableBean>(){});
                        if (refreshEnableBean.getEnable()==1){
                            ref_view.setEnabled(true);
                        }else{
                            ref_view.setEnabled(false);
                        }
                    } catch (Exception e) {
                        MyLog.I(MyApp.getLog()+"e=="+e.getMessage());
                    }
                    break;
            }
        }
    };

    /**
     * Calls closeDialog, which itself waits one second before dismissing.
     */
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            closeDialog();
        }
    };

    /**
     * The five loading frames, in the order LoadingAnimationUtil receives them. The array is
     * filled in onCreate after ButterKnife.bind.
     */
    SimpleDraweeView[] iconLogon;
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

    LoadingAnimationUtil loadingAnimationUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webopen);
        // Must run before the array below is built, because the icon fields stay null until
        // binding.
        ButterKnife.bind(this);



        // Registers this screen with WebManagerUtil, whose finishActivity calls in BACK close
        // WebActivity screens.
        WebManagerUtil.getAppManager().addActivity(this);

        iconLogon=new SimpleDraweeView[]{iconLogon1,iconLogon2,iconLogon3,iconLogon4,iconLogon5};

        loadingAnimationUtil=new LoadingAnimationUtil(iconLogon);


        // setBar must come first because it sets http, which initialization reads. findView then
        // finds the views that initialization and both handlers use.
        setBar();
        findView();



    }

    @Override
    public void setBar() {
        // getExtras() returns null for an intent without extras, so callers must always pass a
        // bundle. Missing keys fall back to empty strings.
        http= getIntent().getExtras().getString(MString.getInstence().Http,"");
        Title= getIntent().getExtras().getString(MString.getInstence().Title,"");
        RedPointUtil.getInstence().clearAdvisoryReminderPointList(Title);






        BarPanel barpanel=(BarPanel)findViewById(R.id.barpanel);
        barpanel.setBar(Title, "", View.GONE, null);
    }

    @Override
    protected void findView() {
        bar_item= (RelativeLayout) findViewById(R.id.bar_item);
        proess_item= (RelativeLayout) findViewById(R.id.proess_item);
        proess_erroritem= (RelativeLayout) findViewById(R.id.proess_erroritem);

        webview_item = (ScrollWebView) findViewById(R.id.webview_item);
        // Pull-to-refresh is enabled only while the page sits at its top. Any other scroll, or
        // reaching the end, disables it, so dragging down mid-page scrolls the WebView instead of
        // reloading. ref_view is assigned below, before any scroll can fire.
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



        webview_no_item= (TextView) findViewById(R.id.webview_no_item);
        ref_view= (SwipeRefreshLayout) findViewById(R.id.ref_view);
        ref_view.setColorScheme(android.R.color.holo_red_light, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_blue_bright);// 刷新颜色
        // A pull reloads the current page. onPageFinished or onReceivedError stops the spinner.
        ref_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webview_item.reload();
            }
        });

        // Creates uploadHandler before any photo upload in onActivityResult can post to it.
        addUploadHandler();
        super.findView();
    }
    /**
     * The View parameter matches the signature that an XML onClick attribute needs. It goes back
     * in page history before closing the screen.
     */
    public void back(View view) {// 关闭该界面
        onBackPressed();
    }
    @Override
    protected void initialization() {
        super.initialization();
        if(http.length()==0){// 如果路径是空的，说明没有这个页面！
            webview_no_item.setVisibility(View.VISIBLE);
            webview_item.setVisibility(View.GONE);
        }else{
            // Order matters here. startLoad resets the panels, setWebView sets appCacheDir, and
            // only then is the WebViewClient built, whose field initializer reads appCacheDir.
            startLoad();
            // 开始设置webview控件内数据。
            setWebView();

            webview_item.setWebViewClient(new WebViewClient() {
                // Built once per client from the directory that setWebView created.
                private DVDUrlCache dvdUrlCache = new DVDUrlCache().setPath(new File(appCacheDir));
                // Returning true in both branches means the WebView never handles the navigation
                // itself. App links are loaded explicitly here, and other links leave the app
                // through WebUrlUtil.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {// 页面内打开
                    MyLog.I(MyApp.getLog()+"web页内加载："+http);
                    if (!WebUrlUtil.isAppUrl(url)) {// 外站链接不带 JS 桥，交给浏览器
                        WebUrlUtil.openOutside(WebActivity.this, url);
                        return true;
                    }
                    view.loadUrl(url);// 开始加载文件
                    return true;
                }
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                    // Turns image loading back on once the page is done. Before API 19, setWebView
                    // defers images until this point.
                    webview_item.getSettings().setLoadsImagesAutomatically(true);//允许网页加载图片
                    // While the error panel is showing, bar_item stays visible with it. Otherwise
                    // the bar is hidden once the page is shown.
                    if(proess_erroritem.getVisibility()== View.GONE) {
                        bar_item.setVisibility(View.GONE);
                    }

                    proess_item.setVisibility(View.GONE);

                    if (loadingAnimationUtil!=null){
                        loadingAnimationUtil.close();
                    }
                    ref_view.setRefreshing(false);
                }
                // Shows the error panel, whose click handler onClick retries the load.
                // onPageFinished still runs afterwards and then leaves bar_item visible.
                @Override
                public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {// webveiew请求错误
                    iconError.setVisibility(View.VISIBLE);
                    proess_erroritem.setVisibility(View.VISIBLE);
                    ref_view.setRefreshing(false);
                }
                @Override
                public void onLoadResource(WebView view, String url) {
                    super.onLoadResource(view, url);
                }

            });

            // With a WebChromeClient set, page alert dialogs are shown, including the alert(e)
            // that the callback scripts raise on failure.
            webview_item.setWebChromeClient(new WebChromeClient());
            // Page scripts reach a WebAppInterface bound to this activity as window.TIO.
            webview_item.addJavascriptInterface(new WebAppInterface(this), "TIO");// 开始绑定变量

            // Gives the WebView focus so page text fields can bring up the keyboard.
            webview_item.requestFocusFromTouch();

            webview_item.loadUrl(checkHttpUrl(http));// 开始加载文件
        }
    }

    /**
     * Copies the stream in 4096-byte chunks and decodes all bytes at the end with the platform
     * default charset. The stream is left open for the caller to close, and an empty stream gives
     * an empty string.
     */
    public String inputStream2String(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();// 整体解码，跨块的多字节字符不被拆开
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) != -1;) {
            out.write(b, 0, n);
        }
        return out.toString();
    }

    /**
     * Applies the same settings as setWebView but without the cache size or cache directory, and
     * sets cache-first loading once.
     */
    private void setWebView2() {
        WebSettings webSettings = webview_item.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 优先使用缓存
        if (Build.VERSION.SDK_INT >= 19) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);// 推迟网页加载图片
        }
    }

    /**
     * Enables JavaScript, DOM storage, databases, file access and zoom support. It then prepares
     * the app cache directory that initialization passes to DVDUrlCache.
     */
    private void setWebView() {
        WebSettings webSettings = webview_item.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT );
        if (Build.VERSION.SDK_INT >= 19) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);// 推迟网页加载图片
        }

        // 50 * 1024 * 1024 = 52,428,800 bytes.
        webSettings.setAppCacheMaxSize(50*1024*1024);
        // For package p this gives <cache dir>/Android/data/p/cache00. mkdirs creates any missing
        // parents and does nothing if the directory already exists.
        appCacheDir = this.getCacheDir().getPath() + File.separator + "Android"+ File.separator + "data" + File.separator + this.getPackageName()+"/cache00";
        new File(appCacheDir).mkdirs();


        // The mode in effect after this method is cache-first: a cached copy is used even when
        // stale, and the network is used only on a miss.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        MyLog.I(MyApp.getLog() + "设置生效" + webSettings.getCacheMode());
    }
    private String checkHttpUrl(String http) {// 检查是否存在http
        if (!http.startsWith("http")&&!http.startsWith("HTTP")&&!http.startsWith("Http")&&!http.startsWith("file:")) {
            MyLog.I(MyApp.getLog() + "web加载:" + HttpStringUtil.HeadH5 + http);
            http = HttpStringUtil.HeadH5 + http;// 添加http地址
        }
        return http;
    }
    /**
     * 加载新的页面
     * @param url 链接
     */
    public void LoadWeb(String url) {// 加载新的页面
        // Hands the url to handler code 1, so ListenerMethod runs on the main thread.
        handler.sendMessage(MyMessage.getMessage(1,url));
    }

    /**
     * Shows the keyboard for the WebView through handler code 4.
     */
    public void openInput() {
        handler.sendEmptyMessage(4);
    }


    /**
     * With both code and callBack empty, the stored goBack entry is dropped. Empty code goes back
     * through handler code 2. toHome, in any letter case, finishes WebActivity screens through
     * WebManagerUtil, and any other code is passed to finishActivity with the class. These finish
     * calls run directly on the calling thread, not through handler.
     */
    public void BACK(String code,String callBack) {
        if ((callBack==null||callBack.length()==0)&&(code==null||code.length()==0)){
            JSFunctionCallBack.getInstence().remove("goBack");// 去除 回撤函数
        }
        if (code==null||code.length()==0){
            handler.sendEmptyMessage(2);
        }else {
            if (code.equalsIgnoreCase("toHome")){
                WebManagerUtil.getAppManager().finishActivity(WebActivity.class);
            }else{
                WebManagerUtil.getAppManager().finishActivity(code, WebActivity.class);
            }
        }
    }

    /**
     * Asks handler code 5 to send openIdent and customer_id to the page's Userinfo callback.
     */
    public void getInfo() {
        handler.sendEmptyMessage(5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 reloads the page whatever the result code.
        switch (requestCode) {
            case 100:
                webview_item.reload();
                break;
            default:

                break;
        }
        // Only a successful result is handed to IntentAlbumUtils. For a photo path, the openAlbum
        // entry supplies the upload target.
        if (resultCode == Activity.RESULT_OK) {
            IntentAlbumUtils.getInstence().onActivityResult(requestCode,resultCode,data,new IntentAlbumUtils.PhotoSuccess(){

                @Override
                public void setPhoto( String path) {
                    JsFunctionBean bean= JSFunctionCallBack.getInstence().getFunction("openAlbum");
                    if (bean==null){
                        ToastShow.showShort(app.activity,"操作数据丢失！");
                    }else {
                        // The entry's code is parsed for the upload API and type. The file is sent
                        // as the multipart field file, and the reply is delivered to
                        // uploadHandler.
                        UploadBean uploadBean= FastJsonUtil.JsonToGetJSUpload(bean.getCode());
                        if (uploadBean==null){
                            ToastShow.showShort(app.activity,"上传链接为空！");
                        }else{

                            RequestParams params=new RequestParams();
                            params.addBodyParameter("file",new File(path));
                            params.addBodyParameter("type",uploadBean.getType());
                            app.HTTP.Post(HttpStringUtil.getUrl(uploadBean.getAPI()), params, uploadHandler,app.HTTP.getCode(null));
                            // The dialog opens after the request is queued and is then relabelled.
                            // uploadHandler closes it through success or error.
                            openDialog();
                            setText("正在上传图片");
                        }
                    }
                    // 开始上传图片即可
                }

                // Only photo paths start an upload; file and Uri results are ignored here.
                @Override
                public void setFile( File file) {

                }

                @Override
                public void setUri( Uri uri) {

                }



            });
        }

    }
    /**
     * Receives upload replies. It is assigned in addUploadHandler, which findView calls.
     */
    Handler uploadHandler;
    private void addUploadHandler() {
        uploadHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Reads what 0 as a reply body and what 99 as an error text.
                switch (msg.what){
                    case 0:
                        // A reply that passes JsonToCheck yields a path, which is passed to the
                        // openAlbum callback as a string argument. For callback cb and path p the
                        // script is javascript:try{cb('p')}catch(e){alert(e)}. The entry is
                        // removed, so it answers only one upload.
                        if(FastJsonUtil.JsonToCheck((String) msg.obj)){
                            PathBean pathBean=FastJsonUtil.JsonToGetPath((String) msg.obj);
                            String path=pathBean.getPath();
                            success("上传成功！");

                            JsFunctionBean bean= JSFunctionCallBack.getInstence().getFunction("openAlbum");
                            JSFunctionCallBack.getInstence().remove("openAlbum");// 去除 回撤函数

                            String script="javascript:try{"+bean.getCallback()+"('"+path+"')}"+"catch(e){alert(e)}";
                            MyLog.I(MyApp.getLog()+script);
                            webview_item.loadUrl(script);// 开始加载文件
                        }else{
                            // Otherwise the message extracted from the reply is shown in the
                            // dialog before it closes.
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
    /**
     * Upload progress dialog. It is null until openDialog creates it, and null again after
     * closeDialog dismisses it.
     */
    LoadingDialog dialog;


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key steps back through page history first, and only falls through to
        // normal handling when there is none.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview_item.canGoBack()) {
            webview_item.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    @Override
    public void onBackPressed() {
        // Going back in history shows bar_item again. onPageFinished hides it once that page
        // loads.
        if (webview_item.canGoBack()){
            webview_item.goBack();
            bar_item.setVisibility(View.VISIBLE);
        }else{
            super.onBackPressed();
        }

    }

    /**
     * Hands the JSON payload to handler code 6, where the enable value is read.
     */
    public void setRefreshEnable(String code) {

        Message msg=Message.obtain();
        msg.what=6;
        msg.obj=code;
        handler.sendMessage(msg);
    }

    /**
     * result is loaded as a URL on the main thread, so it must be a javascript: script or a page
     * address.
     */
    public void callBack(String result){
        handler.sendMessage(MyMessage.getMessage(3,result));// 说明：callback
    }

    /**
     * Creates one non-cancelable dialog on first use. Later calls reshow it with the default text
     * only when it is hidden, and leave a showing dialog as it is.
     */
    private void openDialog(){
        if (dialog==null){
            dialog=new LoadingDialog(this);
            dialog.setText("处理中");
            dialog.setCancelable(false);
            dialog.show();
        }else{
            if (!dialog.isShowing()){
                dialog.setText("处理中");
                dialog.show();
            }
        }
    }
    private void setText(String text){
        if (dialog!=null){
            dialog.setText(text);
        }
    }
    /**
     * Only a showing dialog is updated, and the text stays visible for the one-second delay in
     * closeDialog.
     */
    private void success(String text){
        if (dialog!=null){
            if (dialog.isShowing()){
                dialog.setText(text);
                closeDialog();
            }
        }
    }
    /**
     * Same steps as success, used for failure texts.
     */
    private void error(String text){
        if (dialog!=null){
            if (dialog.isShowing()){
                dialog.setText(text);
                closeDialog();
            }
        }
    }
    /**
     * Dismisses after 1000 ms so the last text can be read, then clears dialog so the next
     * openDialog builds a fresh one. An exception from dismiss is swallowed and leaves dialog set.
     */
    private void closeDialog() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(dialog!=null){
                    if (dialog.isShowing()) {
                        try {
                            dialog.dismiss();
                            dialog = null;
                        } catch (Exception e) {
                        }

                    }
                }
            }
        }, 1000);

    }

    /**
     * Becomes false after the first onResume, so refreshLoad is not called when the page is first
     * shown.
     */
    boolean isFirst=true;
    @Override
    protected void onResume() {
        super.onResume();
        // A pending goBack entry whose code is not toHome is consumed here. Its callback runs with
        // no arguments, for example javascript:try{reloadList()}catch(e){} for reloadList. The
        // exception is refreshLoad, which the block below calls anyway. A toHome entry stays
        // stored.
        JsFunctionBean bean2= JSFunctionCallBack.getInstence().getFunction("goBack");// 只要存在就要执行
        if (bean2!=null) {
            if (!bean2.getCode().equals("toHome")) {
                JSFunctionCallBack.getInstence().remove("goBack");// 去除 回撤函数
                if (bean2==null){
                    return;
                }
                if (bean2.getCallback().equals("refreshLoad")){

                }else{
                    String script = "javascript:try{" + bean2.getCallback() + "()}" + "catch(e){}";
                    MyLog.I(MyApp.getLog() + script);
                    webview_item.loadUrl(script);// 开始加载文件
                }
            }
        }
        // Every return to this screen after the first asks the page to run refreshLoad. If the
        // page has no such function, the try block swallows the error.
        if (isFirst==false){
            String script = "javascript:try{refreshLoad()}" + "catch(e){}";
            MyLog.I(MyApp.getLog() + script);
            webview_item.loadUrl(script);// 开始加载文件
        }
        isFirst=false;


    }


    @Override
    protected void onDestroy() {
        // clearCache(true) removes the disk cache as well as memory. It runs before super while
        // webview_item is still usable.
        clearCache();
        if (loadingAnimationUtil!=null) {
            loadingAnimationUtil.close();
        }
        loadingAnimationUtil=null;
        super.onDestroy();
    }

    private void clearCache() {
        webview_item.clearCache(true);// 清除cache保存缓存
        webview_item.clearHistory();
        webview_item.clearFormData();
    }

    /**
     * Bound by ButterKnife to the error panel. It retries by resetting the panels and reloading.
     */
    @OnClick(R.id.proess_erroritem)
    public void onClick() {
        startLoad();
        webview_item.reload();
    }

    /**
     * Hides the error and no-page views and shows the progress panel. loadingAnimationUtil must be
     * set here, which holds from onCreate until onDestroy.
     */
    private void startLoad(){
        proess_erroritem.setVisibility(View.GONE);
        bar_item.setVisibility(View.VISIBLE);
        proess_item.setVisibility(View.VISIBLE);
        iconError.setVisibility(View.GONE);

        webview_no_item.setVisibility(View.GONE);
        webview_item.setVisibility(View.VISIBLE);
        loadingAnimationUtil.start();
    }
}
