/*
 * Portrait layout for the share grid, with four columns of cells 80 dp high, taller than the
 * landscape cells; at density 2.0 each cell is 160 px.
 */
package com.zalrevan.xinxun_counselor.onekeyshare.themes.classic.port;

import com.zalrevan.xinxun_counselor.onekeyshare.themes.classic.PlatformPage;
import com.zalrevan.xinxun_counselor.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/**
 * 竖屏分享面板的格子: four cells a row.
 */
public class PlatformPageAdapterPort extends PlatformPageAdapter {

    public PlatformPageAdapterPort(PlatformPage page, ArrayList<Object> platformList) {
        super(page, platformList);
    }

    @Override
    public int getNumColumns() {
        return 4;
    }

    @Override
    protected int getCellHeight() {
        return 80;
    }
}
