/*
 * Builds the share panel's grid: one centred text cell for each entry in the list it is given. A
 * CustomerLogo entry shows its label with its bitmap above it, and a Platform entry shows a
 * display name with no icon. Subclasses supply the column count and the cell height in dp, and
 * getView converts that height to pixels. A tap on any cell passes that cell's entry to
 * page.performItemClick.
 */
package com.zalrevan.xinxun_counselor.onekeyshare.themes.classic;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zalrevan.xinxun_counselor.onekeyshare.CustomerLogo;

import java.util.ArrayList;

/**
 * 分享面板的格子: one cell per platform (or custom logo) with its name; a tap goes to the page.
 * Subclasses set the number of columns and the cell height for their orientation.
 */
public abstract class PlatformPageAdapter extends BaseAdapter {
    protected final PlatformPage page;
    /**
     * Held by reference, not copied, so the caller's later changes appear after the adapter is
     * refreshed. Each entry must be a CustomerLogo or a Platform, because any other type fails the
     * cast in getView.
     */
    private final ArrayList<Object> cells;

    public PlatformPageAdapter(PlatformPage page, ArrayList<Object> platformList) {
        this.page = page;
        this.cells = platformList;
    }

    /** 每行格子数 **/
    public abstract int getNumColumns();

    /** 格子高度 (dp) **/
    protected abstract int getCellHeight();

    @Override
    public int getCount() {
        return cells.size();
    }

    @Override
    public Object getItem(int position) {
        return cells.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        // Only TextViews are ever created here, so a recycled view can be cast. It keeps its style
        // and size, and only its text, icon and listener are set again below.
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            cell.setTextColor(0xff333333);
            // Converts dp to pixels, with the cast dropping the fraction: for example, 80 dp at
            // density 2.0 gives 160 px, and 64 dp at density 1.5 gives 96 px.
            int height = (int) (getCellHeight() * context.getResources().getDisplayMetrics().density);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        final Object item = cells.get(position);
        if (item instanceof CustomerLogo) {
            CustomerLogo logo = (CustomerLogo) item;
            cell.setText(logo.label);
            cell.setCompoundDrawablesWithIntrinsicBounds(null,
                    logo.logo == null ? null : new BitmapDrawable(context.getResources(), logo.logo), null, null);
        } else {
            cell.setText(getName((Platform) item));
            // Clearing the icon is needed because a recycled cell may still carry a custom logo's
            // bitmap from an earlier position.
            cell.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        // A new listener is bound each time so the click sends this position's entry rather than
        // the entry a recycled cell showed before.
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page.performItemClick(v, item);
            }
        });
        return cell;
    }

    /**
     * Only the four platform names checked below get Chinese labels; any other platform shows its
     * SDK name unchanged.
     */
    private static String getName(Platform platform) {
        String name = platform.getName();
        if (Wechat.NAME.equals(name)) {
            return "微信";
        } else if (WechatMoments.NAME.equals(name)) {
            return "朋友圈";
        } else if (QQ.NAME.equals(name)) {
            return "QQ";
        } else if (SinaWeibo.NAME.equals(name)) {
            return "新浪微博";
        }
        return name;
    }
}
