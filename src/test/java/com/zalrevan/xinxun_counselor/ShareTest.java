/*
 * Exercises the web page's Share bridge function. share builds the JSON the page passes, and its
 * type picks either the platform panel (0) or a direct QQ share (1). WebPageTest's helpers open
 * the page and call the function with a callback name. After each share the test idles and reads
 * the last URL loaded into the web view to see which callback got which code: 1 after a share, 2
 * after a cancel or a failed share. A third test calls the sign-in helper directly with a
 * main-looper Handler and records each message's what.
 */
package com.zalrevan.xinxun_counselor;

import static com.zalrevan.xinxun_counselor.WebPageTest.function;
import static com.zalrevan.xinxun_counselor.WebPageTest.lastUrl;
import static com.zalrevan.xinxun_counselor.WebPageTest.openPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.zalrevan.xinxun_counselor.activity.WebActivity;
import com.zalrevan.xinxun_counselor.activity.login.LoginPhoneActivity;
import com.zalrevan.xinxun_counselor.onekeyshare.ShareSDKUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

public class ShareTest extends AppTestBase {

    static String share(int type, String title) {
        // The targetur value becomes the QQ share's title URL, as the second test checks.
        return "{\"type\":" + type + ",\"title\":\"" + title + "\",\"text\":\"t\",\"targetur\":\"http://x/a.html\",\"media\":\"\"}";
    }

    @Test
    public void sharePanelSharesToTheTappedPlatform() throws Exception {
        WebActivity web = openPage();
        function(web, "Share", share(0, "panel share"), "shared");
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        ViewGroup content = (ViewGroup) panel.findViewById(android.R.id.content);
        // The panel is read by position: the content's first child holds the platform grid at
        // index 0 and the cancel view at index 1, which the cancel step below relies on.
        GridView grid = (GridView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        String names = "";
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Cells are built straight from the adapter instead of being found on screen, so every
            // item is reached even if the grid has not been laid out.
            View cell = grid.getAdapter().getView(i, null, grid);
            names += texts(cell);
            // Only the cell whose text begins with this label is clicked, while names still
            // collects every cell's text for the order check.
            if (texts(cell).startsWith("微信")) cell.performClick();
        }
        // Each cell adds its text and a newline, so the four platforms must appear in exactly this
        // order.
        assertEquals("微信\n朋友圈\nQQ\n新浪微博\n", names);
        // Tapping a platform closes the panel; the share itself runs on the following idle.
        assertTrue(!panel.isShowing());
        idle();
        assertEquals("panel share", ShareSDK.getPlatform(Wechat.NAME).getLastShareParams().getTitle());
        // lastUrl is also the assertion message, so a mismatch shows the actual script that was
        // loaded.
        assertTrue(lastUrl(web), lastUrl(web).startsWith("javascript:try{shared('1')"));

        // the panel's cancel answers 2, and the next result reaches the next callback
        function(web, "Share", share(0, "cancelled share"), "cancelled");
        panel = ShadowDialog.getLatestDialog();
        ((ViewGroup) ((ViewGroup) panel.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        idle();
        assertTrue(lastUrl(web), lastUrl(web).startsWith("javascript:try{cancelled('2')"));
        // A direct QQ share after the cancel proves the cancelled callback is not reused: the new
        // result goes to the newly named callback.
        function(web, "Share", share(1, "qq share"), "sharedQQ");
        idle();
        assertTrue(lastUrl(web), lastUrl(web).startsWith("javascript:try{sharedQQ('1')"));
    }

    @Test
    public void onePlatformSharesAtOnceAndEachResultReachesItsCallback() throws Exception {
        WebActivity web = openPage();
        function(web, "Share", share(1, "qq share"), "sharedQQ");
        // The share parameters are already recorded before idling; only the callback waits for the
        // looper.
        Platform.ShareParams sp = ShareSDK.getPlatform(QQ.NAME).getLastShareParams();
        assertEquals("qq share", sp.getTitle());
        assertEquals("http://x/a.html", sp.getTitleUrl());
        idle();
        assertTrue(lastUrl(web), lastUrl(web).startsWith("javascript:try{sharedQQ('1')"));

        // nothing to share: the platform fails and the page's new callback hears 2
        function(web, "Share", "{\"type\":1}", "sharedAgain");
        idle();
        assertTrue(lastUrl(web), lastUrl(web).startsWith("javascript:try{sharedAgain('2')"));
    }

    @Test
    public void platformSignInAnswersOnce() throws Exception {
        start(LoginPhoneActivity.class);
        final List<Integer> answers = new ArrayList<>();
        // The handler records msg.what for every message, so the list also shows whether an answer
        // arrives more than once.
        ShareSDKUtil.getInstence().startLoginWechat(QQ.NAME, new Handler(Looper.getMainLooper(), msg -> answers.add(msg.what)));
        idle();
        // Exactly one message, with what 3, must arrive after the looper drains.
        assertEquals(Arrays.asList(3), answers); // the stand-in's sign-in answers cancel
    }
}
