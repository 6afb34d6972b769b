/*
 * Bridges WebView JavaScript to the app through @JavascriptInterface methods. app parses a JSON
 * request into a JsTypeBean and dispatches it through JSAgreementUtil with the held activity, or
 * shows an error dialog when parsing yields null. getUserInfo returns identity fields as a
 * hand-built JSON string. setText forwards a JSON label to one of two screens, chosen by the
 * label's tag field.
 */
package com.zalrevan.xinxun_counselor.interfaces;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.activity.AddVodActivity;
import com.zalrevan.xinxun_counselor.activity.login.SettledthreeActivity;
import com.zalrevan.xinxun_counselor.bean.JsTypeBean;
import com.zalrevan.xinxun_counselor.utils.DialogUtil;
import com.zalrevan.xinxun_counselor.utils.currency.MyLog;
import com.zalrevan.xinxun_counselor.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_counselor.utils.jsutil.JSAgreementUtil;

/**
 * Web端Androi互调 JS
 */

public class WebAppInterface {
    /**
     * Activity passed to JSAgreementUtil on every app request; it is set once, in the constructor.
     */
    Activity mContext;

    /** Instantiate the interface and set the context */
    public WebAppInterface(Activity c) {
        mContext = c;
    }

    /**
     * Android JS工具类  定义专门的APP调用方法
     *
     * @param jsondata
     */
    @JavascriptInterface
    public void app(String jsondata) {
        MyLog.I(MyApp.getLog() + " json=" + jsondata);
        JsTypeBean jsType = FastJsonUtil.JsonToGetJSType(jsondata);
        if (jsType == null) {
            DialogUtil.getInstence().openErrorDialog(" js请求:" + jsondata + "\n Error:解析参数结果为空！");
        } else {
            JSAgreementUtil.distinguish(mContext, jsType);
        }
    }

    @JavascriptInterface
    public String getUserInfo() {
        // Stays an empty string, not "{}", when openIdent is null or empty.
        String json = "";
        if (MyApp.getApp().userInfo.getOpenIdent() != null && MyApp.getApp().userInfo.getOpenIdent().length()!=0) {
            json = "{";
            // For example, openIdent abc and customer_id 7 produce
            // {"openIdent":"abc","customer_id":"7"}.
            json += "\"openIdent\":\"" + MyApp.getApp().userInfo.getOpenIdent() + "\",";
            json += "\"customer_id\":\"" + MyApp.getApp().userInfo.getCustomer_id() + "\"";
            json += "}";

        }
        return json;
    }

    /**
     * 设置 Lable第一个参数 json 字符串
     */
    @JavascriptInterface
    public void setText(String lable) {
        if(lable != null && lable.length()!=0){
            String tag = JSON.parseObject(lable).getString("tag");
            // Tag livelabel routes to AddVodActivity and register to SettledthreeActivity; any
            // other tag is ignored.
            if (tag.equals("livelabel")) {
                AddVodActivity.setLabel(lable);
            } else if (tag.equals("register")) {
                SettledthreeActivity.setLabel(lable);
            }
        }
    }



}
