/*
 * Tests system notices and consult reminders that arrive as pushes. push hands a message to
 * PushAgent, the app stores it through FileUtil and raises red points. freshHome deletes those
 * stored files before each test, so counts start at zero. The Messages tab rows open
 * SystemActivity, whose pager has a notice list and WebViewFragment tabs, or
 * ConsultationListActivity, which lists reminders 15 at a time. Opening a list clears its red
 * point. The later tests reach the tab pages' bridge through WebPageTest helpers and check that a
 * page shows again after the screen is recreated or paged away from.
 */
package com.zalrevan.xinxun_counselor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.message.PushAgent;
import com.zalrevan.xinxun_counselor.activity.ConsultationListActivity;
import com.zalrevan.xinxun_counselor.activity.HomePageActivity;
import com.zalrevan.xinxun_counselor.activity.SystemActivity;
import com.zalrevan.xinxun_counselor.activity.WebActivity;
import com.zalrevan.xinxun_counselor.fragments.WebViewFragment;
import com.zalrevan.xinxun_counselor.utils.RedPointUtil;
import com.zalrevan.xinxun_counselor.utils.currency.FileUtil;
import com.zalrevan.xinxun_counselor.utils.httputil.HttpStringUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

/** System notices and consult reminders, reached from the Messages tab. */
public class NoticesTest extends AppTestBase {

    /**
     * Runs before each test, because stored messages would otherwise add to counts such as "2" and
     * "21".
     */
    @Before
    public void freshHome() {
        noStoredMessages();
    }

    /** Deletes the pushed messages that earlier tests stored through the app's FileUtil. */
    static void noStoredMessages() {
        try {
            // The files directory is read from FileUtil's private context field on app().FILE, so
            // it is the same directory the app writes to.
            Field f = FileUtil.class.getDeclaredField("context");
            f.setAccessible(true);
            File dir = ((Context) f.get(app().FILE)).getFilesDir();
            new File(dir, "redsystemfile").delete();
            // delete returns false when a file is absent; that case is ignored on purpose.
            new File(dir, "redzhixunfile").delete();
        } catch (Exception e) {
            // Any reflection failure fails the test instead of leaving old messages behind.
            throw new AssertionError(e);
        }
    }

    static void push(String title, String text, String custom) {
        // pushMessage must report true, or the test stops at this push.
        assertTrue(PushAgent.getInstance(app()).pushMessage(title, text, custom));
        idle();
    }

    /** The Messages tab's row with this name, after the tab was tapped. */
    static View messagesRow(HomePageActivity home, String name) {
        // Taps the Messages tab on each call, so any row can be looked up after new pushes.
        home.findViewById(R.id.btn_order).performClick();
        idle();
        ViewGroup rows = (ViewGroup) home.findViewById(R.id.list_article);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView n = (TextView) rows.getChildAt(i).findViewById(R.id.list_name);
            if (n != null && name.equals(n.getText().toString())) return rows.getChildAt(i);
        }
        throw new AssertionError("no row " + name + " in " + texts(rows));
    }

    /**
     * Searches only the direct children of the container, returning the first ListView.
     */
    static ListView listIn(View swipeList) {
        ViewGroup g = (ViewGroup) swipeList;
        for (int i = 0; i < g.getChildCount(); i++) {
            if (g.getChildAt(i) instanceof ListView) return (ListView) g.getChildAt(i);
        }
        throw new AssertionError("no list");
    }

    static String row(ListView list, int i) {
        ListAdapter a = list.getAdapter();
        return texts(a.getView(i, null, list));
    }

    @Test
    public void systemNoticesOpenFromMessagesTab() throws Exception {
        HomePageActivity home = home();
        // Two notices, so the row and the tab both show 2.
        push("维护通知", "今晚停机", "{\"openType\":0}");
        push("新功能", "直播上线", "{\"openType\":0}");

        View row = messagesRow(home, "系统通知");
        assertEquals("2", ((TextView) row.findViewById(R.id.list_num)).getText().toString());
        row.findViewById(R.id.list_item).performClick();
        Intent next = nextStarted();
        assertEquals(SystemActivity.class.getName(), next.getComponent().getClassName());

        SystemActivity system = start(SystemActivity.class, next);
        idle();
        String tabs = texts(system.findViewById(R.id.tab));
        // The notice tab's label carries the unread count; the other three tabs carry none.
        assertEquals("通知(2)\n赞\n评论\n邀请\n", tabs); // with its unread count
        ViewPager pager = (ViewPager) system.findViewById(R.id.viewpager);
        assertEquals(0, pager.getCurrentItem());
        ListView list = listIn(system.findViewById(R.id.column_linear));
        assertEquals(2, list.getAdapter().getCount());
        // Stored order is reversed for display: the later push is row 0.
        assertTrue(row(list, 0).startsWith("新功能\n直播上线")); // newest first
        assertTrue(row(list, 1).startsWith("维护通知\n今晚停机"));
        // Opening the notices clears the system red point.
        assertEquals(0, RedPointUtil.getInstence().getSystemPointNum());

        // opening the "赞" tab shows its web page
        ViewGroup tab = (ViewGroup) ((ViewGroup) system.findViewById(R.id.tab)).getChildAt(0);
        tab.getChildAt(1).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        // Fragment index 1 is expected to be the "赞" page.
        WebViewFragment page = (WebViewFragment) system.getSupportFragmentManager().getFragments().get(1);
        assertEquals(HttpStringUtil.HeadH5 + "/msgPraised.html", shadowOf(page.webview_item).getLastLoadedUrl());
    }

    @Test
    public void pushedCommentOpensTheCommentTab() throws Exception {
        home();
        push("新评论", "有人评论了你", "{\"openType\":3}");
        assertEquals(1, RedPointUtil.getInstence().getCommentPointNum());
        // The saved intent inside notification 0's PendingIntent is what a tap on the notification
        // would open.
        Intent open = shadowOf(shadowOf(app().mNotificationManager).getNotification(0).contentIntent).getSavedIntent();

        SystemActivity system = start(SystemActivity.class, open);
        idle();
        ViewPager pager = (ViewPager) system.findViewById(R.id.viewpager);
        // openType 3 opens the comment tab, pager item 2.
        assertEquals(2, pager.getCurrentItem());
        WebViewFragment page = null;
        // The comment page is found by its http path rather than by index.
        for (Object f : system.getSupportFragmentManager().getFragments()) {
            if (f instanceof WebViewFragment && ((WebViewFragment) f).http.equals("/msgComment.html")) page = (WebViewFragment) f;
        }
        assertNotNull(page);
        assertEquals(HttpStringUtil.HeadH5 + "/msgComment.html", shadowOf(page.webview_item).getLastLoadedUrl());
        assertEquals(0, RedPointUtil.getInstence().getCommentPointNum());
    }

    @Test
    public void consultRemindersListedInPages() throws Exception {
        HomePageActivity home = home();
        // 21 reminders in total: 20 with an empty exdParam, then one whose exdParam holds orderId
        // 77.
        for (int i = 1; i <= 20; i++) {
            push("提醒" + i, "咨询即将开始", "{\"openType\":6,\"exdParam\":\"{}\"}");
        }
        push("订单提醒", "请查看订单", "{\"openType\":6,\"exdParam\":\"{\\\"orderId\\\":\\\"77\\\"}\"}");

        View row = messagesRow(home, "咨询提醒");
        assertEquals("21", ((TextView) row.findViewById(R.id.list_num)).getText().toString());
        row.findViewById(R.id.list_item).performClick();
        Intent next = nextStarted();
        assertEquals(ConsultationListActivity.class.getName(), next.getComponent().getClassName());

        ConsultationListActivity reminders = start(ConsultationListActivity.class, next);
        idle();
        assertEquals(0, RedPointUtil.getInstence().getAdvisoryReminderPointNum());
        ListView list = listIn(reminders.findViewById(R.id.column_linear));
        // Newest first and 15 per page: index 0 is 订单提醒 and index k is 提醒(21−k), so index 14 is
        // 提醒7.
        assertEquals(15, list.getAdapter().getCount()); // first page
        assertTrue(row(list, 0).startsWith("订单提醒\n请查看订单"));
        assertTrue(row(list, 14).startsWith("提醒7\n"));

        // a reminder with an order opens the order's page
        list.getAdapter().getView(0, null, list).findViewById(R.id.item).performClick();
        Intent order = nextStarted();
        assertEquals(WebActivity.class.getName(), order.getComponent().getClassName());
        // The orderId from exdParam becomes id=77 in the order page path.
        assertTrue(order.getExtras().toString(), order.getExtras().toString().contains("/orderDetail.html?id=77"));
        // that row recycled for a reminder without an order opens nothing
        list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list).findViewById(R.id.item).performClick();
        assertEquals(null, nextStarted());

        reminders.addMore();
        idle();
        // The second page adds the remaining 6 (提醒6 to 提醒1), giving 21 with 提醒1 last, and shows no
        // toast.
        assertEquals(21, list.getAdapter().getCount());
        assertTrue(row(list, 20).startsWith("提醒1\n"));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        reminders.addMore();
        idle();
        assertEquals(21, list.getAdapter().getCount());
        // A third page finds nothing, keeps the count and toasts that there is no more data.
        assertEquals("没有数据了！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tabPagesHearTheirBridgeCallsAndKeepLinksOnTheAppHost() throws Exception {
        home();
        SystemActivity system = WebPageTest.systemScreen(1).get();
        WebViewFragment praised = WebPageTest.tabPage(system, "/msgPraised.html");
        WebViewFragment comments = WebPageTest.tabPage(system, "/msgComment.html");
        WebPageTest.function(WebPageTest.bridge(praised.webview_item), "Userinfo", "", "gotUser");
        assertTrue(shadowOf(praised.webview_item).getLastLoadedUrl().startsWith("javascript:try{gotUser('{\"openIdent\":\"" + app().userInfo.getOpenIdent()));
        // A bridge call on the praised page makes no other tab's page reload; the count stays at
        // the comments page's own first load.
        assertEquals(1, shadowOf(comments.webview_item).getReloadInvocations()); // only its own first load

        // a photo picked for the page is uploaded and its path handed to the page
        WebPageTest.function(WebPageTest.bridge(praised.webview_item), "openAlbum", WebPageTest.uploadCode(), "uploaded");
        WebPageTest.pickPhoto(system);
        // The upload is asynchronous; its end shows as a call to the page's "uploaded" callback.
        waitFor(() -> shadowOf(praised.webview_item).getLastLoadedUrl().startsWith("javascript:try{uploaded('"));

        WebPageTest.assertLinksStayOnTheAppHost(praised.webview_item, HttpStringUtil.HeadH5 + "/msgPraised.html?page=2");
    }

    @Test
    public void tabPageIsShownAgainWhenTheScreenIsRecreated() throws Exception {
        home();
        // After recreate, the tab page is looked up on the new activity and must have loaded its
        // URL again.
        SystemActivity system = WebPageTest.systemScreen(1).recreate().get();
        idle();
        WebViewFragment praised = WebPageTest.tabPage(system, "/msgPraised.html");
        assertEquals(HttpStringUtil.HeadH5 + "/msgPraised.html", shadowOf(praised.webview_item).getLastLoadedUrl());
    }

    @Test
    public void systemNoticesShownAgainAfterPagingBack() throws Exception {
        home();
        push("维护通知", "今晚停机", "{\"openType\":0}");
        SystemActivity system = start(SystemActivity.class);
        idle();
        ViewPager pager = (ViewPager) system.findViewById(R.id.viewpager);
        // Item 3 is far enough from 0 that the pager drops page 0's view. Going back rebuilds it,
        // and the list must still show the one notice.
        pager.setCurrentItem(3, false); // scrolled to the end, so the notices page's view is let go
        idle();
        pager.setCurrentItem(0);
        idle();
        ListAdapter shown = listIn(system.findViewById(R.id.column_linear)).getAdapter();
        // A rebuilt list with no adapter counts as 0, so the check fails instead of throwing.
        assertEquals(1, shown == null ? 0 : shown.getCount());
    }
}
