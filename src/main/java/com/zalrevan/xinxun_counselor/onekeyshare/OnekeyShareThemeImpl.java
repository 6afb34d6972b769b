/*
 * Turns the option map filled by OnekeyShare into a share. show() either shares at once to the
 * named platform or opens a share page, and the page reports back through share() or cancel().
 * Both read the same map, so the content and callback set before show() are the ones used.
 */
package com.zalrevan.xinxun_counselor.onekeyshare;

import android.content.Context;
import android.content.res.Configuration;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.zalrevan.xinxun_counselor.onekeyshare.themes.classic.PlatformPage;
import com.zalrevan.xinxun_counselor.onekeyshare.themes.classic.land.PlatformPageLand;
import com.zalrevan.xinxun_counselor.onekeyshare.themes.classic.port.PlatformPagePort;

import java.util.HashMap;

/**
 * 分享面板主题: with a platform chosen it shares at once; otherwise it opens the landscape or
 * portrait share page to match the screen, and that page calls share() with the tapped platform.
 */
public class OnekeyShareThemeImpl {
    private final HashMap<String, Object> shareParamsMap;

    public OnekeyShareThemeImpl(HashMap<String, Object> shareParamsMap) {
        this.shareParamsMap = shareParamsMap;
    }

    public void show(Context context) {
        String platform = (String) shareParamsMap.get("platform");
        if (platform != null) {
            share(ShareSDK.getPlatform(platform));
            return;
        }
        PlatformPage page;
        // Only landscape selects the landscape page; portrait and any other orientation value get
        // the portrait page.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            page = new PlatformPageLand(this);
        } else {
            page = new PlatformPagePort(this);
        }
        page.show(context);
    }

    /** 把分享内容交给平台分享, 结果回调 callback **/
    public void share(Platform platform) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle((String) shareParamsMap.get("title"));
        sp.setTitleUrl((String) shareParamsMap.get("titleUrl"));
        sp.setText((String) shareParamsMap.get("text"));
        String imageUrl = (String) shareParamsMap.get("imageUrl");
        // The image address is passed only when one was set; title, title link and text are passed
        // even when null.
        if (imageUrl != null) {
            sp.setImageUrl(imageUrl);
        }
        // The listener is set on the platform object just before sharing, so the results of this
        // share reach this callback.
        platform.setPlatformActionListener((PlatformActionListener) shareParamsMap.get("callback"));
        platform.share(sp);
    }

    /** 未选平台就关闭了面板: callback 收到取消 **/
    public void cancel() {
        ((PlatformActionListener) shareParamsMap.get("callback")).onCancel(null, Platform.ACTION_SHARE);
    }
}
