/*
 * Tests the Messages tab, opened by btn_order on the home screen. Red-point counts are seeded
 * through RedPointUtil and a contact and message through ImServer. The tab's list then fills
 * asynchronously with one conversation row. Tapping the row opens P2PChatActivity with the
 * contact's accid, nickname and order id, and records the order in IMTimeUtil. A contact with no
 * consult order gets a "暂无咨询订单" dialog and no chat.
 */
package com.zalrevan.xinxun_counselor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.netease.nimlib.sdk.ImServer;
import com.zalrevan.xinxun_counselor.activity.HomePageActivity;
import com.zalrevan.xinxun_counselor.im.activity.chat.P2PChatActivity;
import com.zalrevan.xinxun_counselor.utils.FragmentUtil;
import com.zalrevan.xinxun_counselor.utils.IMTimeUtil;
import com.zalrevan.xinxun_counselor.utils.RedPointUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MessagesTest extends AppTestBase {
    @Test
    public void messagesTabListsRowsAndContactsAndOpensChat() throws Exception {
        // One system point and two reminder points show up below as counts 1 and 2 beside their
        // row names.
        RedPointUtil.getInstence().addSystemPoint("s1");
        RedPointUtil.getInstence().addAdvisoryReminderPoint("a1");
        RedPointUtil.getInstence().addAdvisoryReminderPoint("a2");
        HomePageActivity home = home();
        idle();
        // The user is stored before the message, so the row shows the nickname instead of the
        // accid.
        ImServer.getInstance().putUser("kh13900000001", "张小雨", "");
        ImServer.getInstance().receiveText("kh13900000001", "你好，老师");
        home.findViewById(R.id.btn_order).performClick();
        idle();
        View tab = FragmentUtil.intence.messageFragment.getView();
        final ListView list = (ListView) tab.findViewById(R.id.list_message);
        // The list is filled asynchronously; exactly one conversation is expected.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        String text = texts(tab);
        assertTrue(text.contains("系统通知\n1\n"));
        assertTrue(text.contains("咨询提醒\n2\n"));
        // A fresh row view is built through the adapter, so its text is the bound name, unread
        // count and last message.
        String row = texts(list.getAdapter().getView(0, null, list));
        assertTrue(row, row.contains("张小雨\n1\n你好，老师\n"));
        list.getAdapter().getView(0, null, list).performClick();
        final Intent[] next = new Intent[1];
        // Starts of the home screen itself are skipped until another screen appears.
        waitFor(() -> (next[0] = nextStarted()) != null && !next[0].getComponent().getClassName().contains("Home"));
        assertEquals(P2PChatActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("kh13900000001", next[0].getStringExtra("accid"));
        assertEquals("张小雨", next[0].getStringExtra("nickName"));
        assertEquals(105, next[0].getIntExtra("orderId", 0));
        // The same order id reaches both the intent and IMTimeUtil's current bean.
        assertEquals(105, IMTimeUtil.getInstence().getBean().getOrder_id());
    }

    @Test
    public void contactWithoutConsultOpensNoChat() throws Exception {
        HomePageActivity home = home();
        ImServer.getInstance().putUser("kh13999999999", "路人", "");
        ImServer.getInstance().receiveText("kh13999999999", "在吗");
        home.findViewById(R.id.btn_order).performClick();
        idle();
        final ListView list = (ListView) FragmentUtil.intence.messageFragment.getView().findViewById(R.id.list_message);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).performClick();
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("暂无咨询订单"));
        Intent next;
        // Drains every started intent and checks that none of them is the chat screen.
        while ((next = nextStarted()) != null) {
            assertNotEquals(P2PChatActivity.class.getName(), next.getComponent().getClassName());
        }
    }
}
