/*
 * Landscape version of the classic share page: onCreate requests landscape orientation before the
 * parent's setup runs, and newAdapter supplies the landscape adapter for the platform list.
 */
package com.zalrevan.xinxun_counselor.onekeyshare.themes.classic.land;

import com.zalrevan.xinxun_counselor.onekeyshare.OnekeyShareThemeImpl;
import com.zalrevan.xinxun_counselor.onekeyshare.themes.classic.PlatformPage;
import com.zalrevan.xinxun_counselor.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/**
 * 分享页面 横屏分享页面
 */
public class PlatformPageLand extends PlatformPage {

    public PlatformPageLand(OnekeyShareThemeImpl shareTheme) {
        super(shareTheme);
    }

    @Override
    public void onCreate() {
        // Requested before super.onCreate, so the orientation is already asked for when the parent
        // setup runs.
        requestLandscapeOrientation();
        super.onCreate();
    }

    @Override
    protected PlatformPageAdapter newAdapter(ArrayList<Object> platformList) {
        return new PlatformPageAdapterLand(this, platformList);
    }

}
