/*
 * Activity that, as soon as it is created, requests order data from the address in its "API"
 * extra. It hands the reply, together with the "payid" extra, to PayService. Every outcome goes
 * through payBack, which shows a toast and makes the opening page MyApp's current activity again.
 * payBack then reports a code through MyApp.CallBack under MString.Payment and closes this screen.
 */
package com.zalrevan.xinxun_counselor.utils.alipay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.activity.BaseActivity;
import com.zalrevan.xinxun_counselor.utils.currency.MString;
import com.zalrevan.xinxun_counselor.utils.currency.MyLog;
import com.zalrevan.xinxun_counselor.utils.currency.ToastShow;
import com.zalrevan.xinxun_counselor.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_counselor.utils.httputil.HttpStringUtil;

import paystub.PayService;

/**
 * 支付宝支付：按页面给出的 API 向后台取订单信息，交给支付服务，
 * 结果经 MyApp.CallBack("Payment", code) 回给页面（1 成功，2 未支付），然后关闭。
 */
public class AlipayUser extends BaseActivity {
    /** 打开本界面的页面，回调要送给它 */
    private BaseActivity pageActivity;
    private String API;
    private String payid;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so it holds the activity that was current when this screen
        // was launched.
        pageActivity = MyApp.getApp().activity;
        super.onCreate(savedInstanceState);
        API = getIntent().getExtras().getString("API");
        payid = getIntent().getExtras().getString("payid");
        // 与页面的 toHttp 一样，没写协议头的地址补上 http://（https 保留）
        if (MString.checkStringLength(API) && !API.startsWith("http")) {
            API = MString.getInstence().HttpHead + API;
        }
        addHandler();
        // The handler's case 0 is where this request's reply is handled.
        MyApp.getApp().HTTP.Get(HttpStringUtil.getUrl(API), handler, 0);
    }

    private void addHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // what 0 carries the server reply, and what 99 carries a failure text that is
                // shown as it is.
                switch (msg.what) {
                    case 0:
                        // A reply that fails JsonToCheck is not paid; the message
                        // JsonToCheck_String extracts from it is shown instead.
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            String order;
                            try {
                                // order may be overridden; an exception from it ends the payment
                                // with code 2 and a fixed message.
                                order = order((String) msg.obj);
                            } catch (Exception e) {
                                MyLog.E(MyApp.getLog() + e.toString());
                                payBack(2, "支付信息异常！");
                                return;
                            }
                            PayService.getInstence().pay(payid, order, new PayService.PayCallback() {
                                @Override
                                public void onPayResult(int result, String order) {
                                    // In the shown callback every result is reported with code 2;
                                    // only the text differs between a cancelled payment and any
                                    // other result.
                                    payBack(2, result == PayService.CANCELLED ? "取消支付！" : "支付未完成！");
                                }
                            });
                        } else {
                            payBack(2, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;
                    case 99:
                        payBack(2, (String) msg.obj);
                        break;
                }
            }
        };
    }

    /** 交给支付服务的订单：支付宝用后台回复本身 */
    protected String order(String reply) {
        return reply;
    }

    /** 把支付结果回给页面并关闭 */
    private void payBack(int code, String text) {
        ToastShow.showShort(this, text);
        if (pageActivity != null) {
            // Restored before CallBack runs, so the callback is made while the opening page is
            // MyApp's current activity.
            MyApp.getApp().activity = pageActivity;
        }
        MyApp.getApp().CallBack(MString.Payment, code);
        finish();
    }
}
