/*
 * Wraps ShareSDK's one-key share dialog and platform login for MyApp's current activity. Each
 * share method initialises the SDK against that activity, fills an OnekeyShare with title, text,
 * link and an optional first image, and opens it. Results go to the listener field unless a caller
 * passes its own listener. That field shows a toast and reports MString.Share to MyApp.CallBack,
 * with 1 for success and 2 for error or cancel. startLoginWechat instead authorizes a named
 * platform and posts the outcome to the caller's Handler. Callers reach a single lazily created
 * instance through getInstence.
 */
package com.zalrevan.xinxun_counselor.onekeyshare;

import android.os.Handler;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.utils.currency.MString;
import com.zalrevan.xinxun_counselor.utils.currency.MyLog;
import com.zalrevan.xinxun_counselor.utils.currency.MyMessage;
import com.zalrevan.xinxun_counselor.utils.currency.ToastShow;

import java.util.HashMap;

public class ShareSDKUtil {
    static ShareSDKUtil instence;

    /**
     * Returns the shared instance, creating it on the first call; no locking is done around the
     * null check.
     */
    public static ShareSDKUtil getInstence() {
        if (instence == null) {
            instence = new ShareSDKUtil();
        }
        return instence;
    }

    /**
     * Default result listener for the share dialogs and the direct QQ and Weibo shares; error and
     * cancel both report code 2, so MyApp.CallBack cannot tell them apart, only the toast differs.
     */
    PlatformActionListener listener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            ToastShow.showShort(MyApp.getApp().activity, "分享成功！");
            MyApp.getApp().CallBack(MString.Share, 1);
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            ToastShow.showShort(MyApp.getApp().activity, "分享失败！");
            MyApp.getApp().CallBack(MString.Share, 2);
        }

        @Override
        public void onCancel(Platform platform, int i) {
            ToastShow.showShort(MyApp.getApp().activity, "取消分享！");
            MyApp.getApp().CallBack(MString.Share, 2);
        }
    };

    /**
     * Opens the dialog without setting a platform, so the dialog is not limited to one platform,
     * and it is the only share method here that adds the fixed comment text.
     */
    public void showShareUI(String title, String text, String outUrl, String... image) {
        MyLog.I(MyApp.getLog() + "showShareUI 1111:\ntitle=" + title + "\ntext=" + text + "\noutUrl=" + outUrl);
        ShareSDK.initSDK(MyApp.getApp().activity);

        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setTitleUrl(outUrl);
        oks.setText(text);
        // Only the first vararg image is used; a null or empty array leaves the image URL unset,
        // and any further images are ignored.
        if (image != null && image.length > 0)
            oks.setImageUrl(image[0]);
        // The same outUrl serves as both the title link and the shared page link.
        oks.setUrl(outUrl);
        oks.setComment("评论文本");
        oks.setCallback(listener);
        // 启动分享GUI
        oks.show(MyApp.getApp().activity);
    }

    private String getString(int res) {
        return MyApp.getApp().activity.getResources().getString(res);
    }

    /**
     * @param platform 分享平台 不设置默认全部平台
     * @param title    标题
     * @param text     分享内容
     * @param outUrl   外链网络地址
     * @param image    分享图片 可以为空
     */
    public void showShare(String platform, String title, String text, String outUrl, String... image) {
        // Same flow as showShareUI but without the comment text, and with a non-null platform the
        // dialog is locked to that one platform.
        MyLog.I(MyApp.getLog() + "showShare 1111:\nplatform=" + platform + "\ntitle=" + title + "\ntext=" + text + "\noutUrl=" + outUrl);
        ShareSDK.initSDK(MyApp.getApp().activity);

        OnekeyShare oks = new OnekeyShare();
        if (platform != null) {
            // The platform is looked up by its ShareSDK name and its getName is passed on, so
            // platform must be a name ShareSDK knows, such as SinaWeibo.NAME to offer only Weibo.
            Platform plat = ShareSDK.getPlatform(platform);
            oks.setPlatform(plat.getName());
        }
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setTitleUrl(outUrl);
        oks.setText(text);
        if (image != null && image.length > 0)
            oks.setImageUrl(image[0]);
        oks.setUrl(outUrl);
        oks.setCallback(listener);
        // 启动分享GUI
        oks.show(MyApp.getApp().activity);
    }

    /**
     * @param platform 分享平台 不设置默认全部平台
     * @param title    标题
     * @param text     分享内容
     * @param outUrl   外链网络地址
     * @param listener 分享事件回调
     * @param image    分享图片 可以为空
     */
    public void showShare(String platform, String title, String text, String outUrl, PlatformActionListener listener, String... image) {
        // Variant in which the caller's listener replaces the default one, so no toast and no
        // MyApp callback happen unless that listener does them.
        MyLog.I(MyApp.getLog() + "showShare 2222:\nplatform=" + platform + "\ntitle=" + title + "\ntext=" + text + "\noutUrl=" + outUrl);
        ShareSDK.initSDK(MyApp.getApp().activity);

        OnekeyShare oks = new OnekeyShare();
        if (platform != null) {
            Platform plat = ShareSDK.getPlatform(platform);
            oks.setPlatform(plat.getName());
        }
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setTitleUrl(outUrl);
        oks.setText(text);
        if (image != null && image.length > 0)
            oks.setImageUrl(image[0]);
        oks.setUrl(outUrl);
        // This is the method parameter, which shadows the listener field of the same name.
        oks.setCallback(listener);
        // 启动分享GUI
        oks.show(MyApp.getApp().activity);
    }

    /**
     * Shares straight to QQ without opening the dialog, reporting through the default listener,
     * with outUrl as the title link.
     */
    private void shareQQ(String title, String text, String outUrl, String image) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setTitleUrl(outUrl); // 标题的超链接
        sp.setText(text);
        sp.setImageUrl(image);

        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(listener); // 设置分享事件回调
        qq.share(sp);
    }

    /**
     * Shares straight to Sina Weibo with only text and an image; the image goes to setImagePath,
     * so it is taken as a local file path rather than the URL used for QQ.
     */
    private void shareWEIBO(String text, String image) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(text);
        sp.setImagePath(image);

        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        weibo.setPlatformActionListener(listener); // 设置分享事件回调
        weibo.share(sp);
    }

    /**
     * Logs in through the platform named by type and sends wechatLoginHandler a message built by
     * MyMessage.getMessage: 1 with the exported account data on success, 2 with the error text on
     * failure, 3 with the account data on cancel.
     */
    public void startLoginWechat(String type, Handler wechatLoginHandler) {
        MyLog.I(MyApp.getLog() + "点击登录");
        ShareSDK.initSDK(MyApp.getApp().activity);
        Platform info = ShareSDK.getPlatform(type);
        info.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                MyLog.I(MyApp.getLog() + "登录失败:" + throwable.toString());
                ToastShow.showShort(MyApp.getApp().activity, "登录失败");
                wechatLoginHandler.sendMessage(MyMessage.getMessage(2, throwable.toString()));
            }

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                MyLog.I(MyApp.getLog() + "登录成功:" + platform.getDb().exportData());
                ToastShow.showShort(MyApp.getApp().activity, "登录成功");
                wechatLoginHandler.sendMessage(MyMessage.getMessage(1, platform.getDb().exportData()));
            }

            @Override
            public void onCancel(Platform platform, int action) {
                MyLog.I(MyApp.getLog() + "退出登录:" + platform.getDb().exportData());
                // Cancel posts its message without a toast, unlike the success and failure
                // outcomes.
                wechatLoginHandler.sendMessage(MyMessage.getMessage(3, platform.getDb().exportData()));
            }
        });
        // showUser(null) authorizes first when needed. The result arrives once through the
        // listener set above.
        info.showUser(null);
    }
}
