package com.zalrevan.xinxun_counselor.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * 快捷分享入口: collects the share content (title, links, text, image), then show() either shares
 * straight to the platform set with setPlatform, or opens the share panel listing all platforms.
 * The result goes to the callback.
 */
public class OnekeyShare {
    private final HashMap<String, Object> params = new HashMap<String, Object>();

    public void setTitle(String title) {
        params.put("title", title);
    }

    /** 标题的网络链接 **/
    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    /** 网络图片地址 **/
    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    /** 内容链接 **/
    public void setUrl(String url) {
        params.put("url", url);
    }

    /** 评论文字 **/
    public void setComment(String comment) {
        params.put("comment", comment);
    }

    /** 直接分享到此平台, 不显示分享面板 **/
    public void setPlatform(String platform) {
        params.put("platform", platform);
    }

    public void setCallback(PlatformActionListener callback) {
        params.put("callback", callback);
    }

    /** 授权时不使用客户端单点登录 **/
    public void disableSSOWhenAuthorize() {
        params.put("disableSSO", true);
    }

    public void show(Context context) {
        new OnekeyShareThemeImpl(params).show(context);
    }
}
