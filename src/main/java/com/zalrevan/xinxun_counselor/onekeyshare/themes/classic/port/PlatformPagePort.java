/*
 * Portrait version of the classic share page: onCreate requests portrait orientation before the
 * parent's setup runs, and newAdapter supplies the portrait adapter for the platform list.
 */
package com.zalrevan.xinxun_counselor.onekeyshare.themes.classic.port;

import com.zalrevan.xinxun_counselor.onekeyshare.OnekeyShareThemeImpl;
import com.zalrevan.xinxun_counselor.onekeyshare.themes.classic.PlatformPage;
import com.zalrevan.xinxun_counselor.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/**
 * 分享页面 竖屏分享页面
 */
public class PlatformPagePort extends PlatformPage {

    public PlatformPagePort(OnekeyShareThemeImpl shareTheme) {
        super(shareTheme);
    }

    @Override
    public void onCreate() {
        // Requested before super.onCreate, so the orientation is already asked for when the parent
        // setup runs.
        requestPortraitOrientation();
        super.onCreate();
    }

    @Override
    protected PlatformPageAdapter newAdapter(ArrayList<Object> platformList) {
        return new PlatformPageAdapterPort(this, platformList);
    }

}
