/*
 * Landscape layout for the share grid, with six columns of cells 64 dp high; for example, at
 * density 3.0 each cell is 192 px tall.
 */
package com.zalrevan.xinxun_counselor.onekeyshare.themes.classic.land;

import com.zalrevan.xinxun_counselor.onekeyshare.themes.classic.PlatformPage;
import com.zalrevan.xinxun_counselor.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/**
 * 横屏分享面板的格子: a wide, low grid, six cells a row.
 */
public class PlatformPageAdapterLand extends PlatformPageAdapter {

    public PlatformPageAdapterLand(PlatformPage page, ArrayList<Object> platformList) {
        super(page, platformList);
    }

    @Override
    public int getNumColumns() {
        return 6;
    }

    @Override
    protected int getCellHeight() {
        return 64;
    }
}
