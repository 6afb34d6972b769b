/*
 * Stand-in for ShareSDK's entry point: knows the four share targets the app offers (QQ, Wechat,
 * WechatMoments, SinaWeibo) and hands out one Platform object per name.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    private static final Map<String, Platform> PLATFORMS = new LinkedHashMap<String, Platform>();

    public static synchronized void initSDK(Context ctx) {
        if (PLATFORMS.isEmpty()) {
            PLATFORMS.put(Wechat.NAME, new Wechat());
            PLATFORMS.put(WechatMoments.NAME, new WechatMoments());
            PLATFORMS.put(QQ.NAME, new QQ());
            PLATFORMS.put(SinaWeibo.NAME, new SinaWeibo());
        }
    }

    /** the platform of that name, null for a name it does not know */
    public static synchronized Platform getPlatform(String name) {
        initSDK(null);
        return PLATFORMS.get(name);
    }

    /** every platform, in the order the share panel shows them */
    public static synchronized List<Platform> getPlatformList() {
        initSDK(null);
        return new ArrayList<Platform>(PLATFORMS.values());
    }
}
