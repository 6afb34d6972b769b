/*
 * Carries requests from an H5 page into native actions. distinguish reads a JsTypeBean and either
 * loads a link in the current page, in http or file form, or parses a JsFunctionBean and hands it
 * to implement. implement switches on the bean's msg to fetch user info, start payment, share,
 * toggle push, show the keyboard, manage location, dial, toggle refresh, open a chat, go back or
 * open the album. Most actions first register the bean with JSFunctionCallBack so later code can
 * look it up by msg. Page-level actions are only sent to a WebActivity or SystemActivity host; any
 * other Activity passed in gets none of them.
 */
package com.zalrevan.xinxun_counselor.utils.jsutil;

import android.app.Activity;
import android.os.Bundle;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.activity.SystemActivity;
import com.zalrevan.xinxun_counselor.activity.WebActivity;
import com.zalrevan.xinxun_counselor.bean.JsFunctionBean;
import com.zalrevan.xinxun_counselor.bean.JsTypeBean;
import com.zalrevan.xinxun_counselor.bean.LocationBean;
import com.zalrevan.xinxun_counselor.bean.PayJSBean;
import com.zalrevan.xinxun_counselor.bean.ShareJSBean;
import com.zalrevan.xinxun_counselor.beanlistitem.OrderBean;
import com.zalrevan.xinxun_counselor.listeners.ListenerMethod;
import com.zalrevan.xinxun_counselor.onekeyshare.ShareSDKUtil;
import com.zalrevan.xinxun_counselor.utils.DialogUtil;
import com.zalrevan.xinxun_counselor.utils.PhoneUtil;
import com.zalrevan.xinxun_counselor.utils.alipay.AlipayUser;
import com.zalrevan.xinxun_counselor.utils.currency.CheckClickTime;
import com.zalrevan.xinxun_counselor.utils.currency.IntentAlbumUtils;
import com.zalrevan.xinxun_counselor.utils.currency.IntentToActivity;
import com.zalrevan.xinxun_counselor.utils.currency.MString;
import com.zalrevan.xinxun_counselor.utils.currency.ToastShow;
import com.zalrevan.xinxun_counselor.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_counselor.utils.maputil.LocationUtil;
import com.zalrevan.xinxun_counselor.weixinpay.WxpayUser;

import java.lang.ref.WeakReference;

//客户端与h5沟通工具
public class JSAgreementUtil {
    static WeakReference<Activity> mactivity;//公共activity，弱引用：不留住已销毁的界面
    static JsFunctionBean currFunctionBean;//当前要执行的方法


    /**
     * Called for each request from the page; it first replaces the shared weak reference with the
     * given activity, so mactivity points at the latest caller. A type matching none of the three
     * cases is ignored.
     */
    public static void distinguish(Activity activity, JsTypeBean jstypebean) {
        mactivity = new WeakReference<>(activity);
        switch (jstypebean.getType()) {
            case MString.toHttp:
                if (MString.checkStringLength(jstypebean.getData())) {

                    // A link without the HttpHead prefix gets it prepended before loading, e.g.
                    // host/page becomes HttpHead + host/page; the test is startsWith, so a link
                    // that already carries the prefix passes through unchanged.
                    if (!jstypebean.getData().startsWith(MString.getInstence().HttpHead)) {
                        jstypebean.setData(MString.getInstence().HttpHead + jstypebean.getData());
                    }
                    // The two instanceof checks are separate ifs, so the link goes only to the
                    // host type that matches.
                    if (activity instanceof WebActivity) {
                        ((WebActivity) activity).LoadWeb(jstypebean.getData());
                    }
                    if (activity instanceof SystemActivity) {
                        ((SystemActivity) activity).LoadWeb(jstypebean.getData());
                    }
                } else {
                    DialogUtil.getInstence().openErrorDialog(" js功能请求:" + jstypebean.getData() + "\n Error:链接为空！");
                }
                break;
            // Unlike the http case, fileHead is prepended without checking, so the data must be a
            // path that does not already carry that prefix.
            case MString.toFile:
                if (MString.checkStringLength(jstypebean.getData())) {
                    if (activity instanceof WebActivity) {
                        ((WebActivity) activity).LoadWeb(MString.getInstence().fileHead + jstypebean.getData());
                    }
                    if (activity instanceof SystemActivity) {
                        ((SystemActivity) activity).LoadWeb(MString.getInstence().fileHead + jstypebean.getData());
                    }
                } else {
                    DialogUtil.getInstence().openErrorDialog(" js功能请求:" + jstypebean.getData() + "\n Error:链接为空！");
                }
                break;
            case MString.function:
                // Data that fails to parse yields null here; the error dialog is shown and the
                // method returns before the click check runs.
                JsFunctionBean functionBean = FastJsonUtil.JsonToGetJSFunction(jstypebean.getData());
                if (functionBean == null) {
                    DialogUtil.getInstence().openErrorDialog(" js功能请求:" + jstypebean.getData() + "\n Error:解析参数结果为空！");
                    return;
                }
                // When checkPhoto() returns false the parsed request is dropped with no message
                // and no callback registration.
                if (CheckClickTime.getInstence().checkPhoto()) {
                    implement(activity, functionBean);
                }
                break;


        }
    }

    /**
     * Each case reads functionBean.getCode() as that action's parameter, in several cases a JSON
     * string parsed through FastJsonUtil. A msg matching no case does nothing, and a bean is only
     * registered inside the case that handles it.
     */
    public static void implement(Activity activity, JsFunctionBean functionBean) {

        switch (functionBean.getMsg()) {
            case MString.Userinfo://获取用户信息
                JSFunctionCallBack.getInstence().addFunction(functionBean);
                if (activity instanceof WebActivity) {
                    ((WebActivity) activity).getInfo();
                }
                if (activity instanceof SystemActivity) {
                    ((SystemActivity) activity).getInfo();
                }
                break;
            case MString.Payment://支付类型及参数
                JSFunctionCallBack.getInstence().addFunction(functionBean);
                // The code is parsed into a PayJSBean whose API and payid go into the Bundle;
                // payid alone picks the payment activity by equals against the wx and ali values,
                // and that activity is started from MyApp.getApp().activity rather than the
                // activity argument.
                PayJSBean payJSBean = FastJsonUtil.getPayJSBean(functionBean.getCode());
                Bundle bundle = new Bundle();
                bundle.putString("API", payJSBean.getAPI());
                bundle.putString("payid", payJSBean.getPayid());
                if (payJSBean.getPayid().equals(MString.getInstence().wx)) {
                    IntentToActivity.intent(MyApp.getApp().activity, WxpayUser.class, bundle);
                } else if (payJSBean.getPayid().equals(MString.getInstence().ali)) {
                    IntentToActivity.intent(MyApp.getApp().activity, AlipayUser.class, bundle);
                } else {
                    // An unknown payid still leaves the bean registered, because registration
                    // happens before this check.
                    DialogUtil.getInstence().openErrorDialog("支付异常:" + functionBean.getCode() + "\n Error:支付类型解析异常");
                }
                break;
            case MString.Share://分享数据
                JSFunctionCallBack.getInstence().addFunction(functionBean);
                ShareJSBean shareJSBean = FastJsonUtil.getShareJSBean(functionBean.getCode());
                String platform = "";
                // Type 0 maps to the marker "0" and types 1 to 4 to a platform name constant from
                // the share library; any other value leaves platform empty and reaches the error
                // dialog below.
                switch (shareJSBean.getType()) {
                    case 0:
                        platform = "0";
                        break;
                    case 1:
                        platform = QQ.NAME;
                        break;
                    case 2:
                        platform = Wechat.NAME;
                        break;
                    case 3:
                        platform = SinaWeibo.NAME;
                        break;
                    case 4:
                        platform = WechatMoments.NAME;
                        break;
                }
                if (platform == null || platform.length() == 0) {
                    DialogUtil.getInstence().openErrorDialog("分享异常:" + platform + "\n Error:104");
                } else {
                    // The "0" marker selects showShareUI, which takes no platform; a named
                    // platform goes to showShare with the same title, text, target and media.
                    if (platform.equals("0")) {
                        ShareSDKUtil.getInstence().showShareUI(shareJSBean.getTitle(), shareJSBean.getText(), shareJSBean.getTargetur(), shareJSBean.getMedia());
                    } else {
                        ShareSDKUtil.getInstence().showShare(platform, shareJSBean.getTitle(), shareJSBean.getText(), shareJSBean.getTargetur(), shareJSBean.getMedia());
                    }

                }


                break;

            case MString.Push://修改通知状态
                JSFunctionCallBack.getInstence().addFunction(functionBean);

                // The code is compared case-sensitively, so only exactly "open" or "close" change
                // the push state; anything else shows an error dialog.
                if (functionBean.getCode().equals("open")) {//开启通知
                    MyApp.getApp().openPush();
                } else if (functionBean.getCode().equals("close")) {//关闭通知
                    MyApp.getApp().closePush();
                } else {//都不是
                    DialogUtil.getInstence().openErrorDialog("识别异常:" + functionBean.getCode() + "\n Error:104");
                }
                break;
            // Unlike most cases, nothing is registered in JSFunctionCallBack for this action.
            case MString.OpenSoftInputmode:
                if (activity instanceof WebActivity) {
                    ((WebActivity) activity).openInput();
                }
                if (activity instanceof SystemActivity) {
                    ((SystemActivity) activity).openInput();
                }
                break;
            case MString.Location:
                LocationBean locationBean = FastJsonUtil.JsonToGetLocationBean(functionBean.getCode());
                // ALWAYS and ONCE both register the bean and start LocationUtil with the whole
                // LocationBean; CLOSE stops location without registering, and any other type does
                // nothing.
                if (locationBean.getType().equals(MString.getInstence().ALWAYS)) {
                    JSFunctionCallBack.getInstence().addFunction(functionBean);
                    LocationUtil.getInstence().start(MyApp.getApp().activity, locationBean);
                } else if (locationBean.getType().equals(MString.getInstence().ONCE)) {
                    JSFunctionCallBack.getInstence().addFunction(functionBean);
                    LocationUtil.getInstence().start(MyApp.getApp().activity, locationBean);
                } else if (locationBean.getType().equals(MString.getInstence().CLOSE)) {
                    LocationUtil.getInstence().close();

                }
                break;
            case MString.callPhone:
                // A code rejected by checkStringLength shows an error dialog instead of dialing;
                // no bean is registered for this action.
                if (MString.checkStringLength(functionBean.getCode())) {
                    PhoneUtil.Call(functionBean.getCode());
                } else {
                    DialogUtil.getInstence().openErrorDialog(" js功能请求:" + functionBean.getCode() + "\n Error:电话号码为空！");
                }
                break;
            case MString.RefreshEnable:
                JSFunctionCallBack.getInstence().addFunction(functionBean);

                // Only a WebActivity host handles this; with a SystemActivity the bean is
                // registered but nothing else happens.
                if (activity instanceof WebActivity) {
                    ((WebActivity) activity).setRefreshEnable(functionBean.getCode());
                }
                break;

            case MString.Chat:
                JSFunctionCallBack.getInstence().addFunction(functionBean);

                OrderBean orderBean = FastJsonUtil.JsonToGetOrderBean(functionBean.getCode());
                if (orderBean == null) {
                    ToastShow.showShort(MyApp.getApp().activity, "订单信息异常！");
                } else {
                    // order_id is concatenated with "" so it is passed as a String, e.g. 42
                    // becomes "42".
                    ListenerMethod.founction_consultation(orderBean.getAccid(), orderBean.getOrder_id() + "", orderBean.getOrder_type());
                }

                break;
            case MString.goBack:
                JSFunctionCallBack.getInstence().addFunction(functionBean);
                if (activity instanceof WebActivity) {
                    ((WebActivity) activity).BACK(functionBean.getCode(), functionBean.getCallback());
                }
                if (activity instanceof SystemActivity) {
                    ((SystemActivity) activity).BACK(functionBean.getCode(), functionBean.getCallback());
                }

                break;
            case MString.openAlbum:
                JSFunctionCallBack.getInstence().addFunction(functionBean);
                // The album is opened from the passed activity, whereas payment and location start
                // from MyApp.getApp().activity.
                IntentAlbumUtils.getInstence().openChoiceGallery(activity, 1000, 2000);
                break;





        }
    }

}
