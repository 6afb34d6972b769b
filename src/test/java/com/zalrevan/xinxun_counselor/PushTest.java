/*
 * Pushes messages through PushAgent and checks what the app does with each: which file stores it,
 * which badge count rises, and which screen the notification opens. push sends one message and
 * idles the looper so handling completes. notification reads notification id 0 from the app's
 * manager, and opens pulls the intent saved in its PendingIntent. The custom JSON's openType picks
 * the target screen and exdParam carries its id. freshHome runs before each test so stored
 * messages from earlier tests do not affect the counts.
 */
package com.zalrevan.xinxun_counselor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.umeng.message.PushAgent;
import com.zalrevan.xinxun_counselor.activity.ConsultationListActivity;
import com.zalrevan.xinxun_counselor.activity.HomePageActivity;
import com.zalrevan.xinxun_counselor.activity.SystemActivity;
import com.zalrevan.xinxun_counselor.activity.WebActivity;
import com.zalrevan.xinxun_counselor.bean.MsgListBean;
import com.zalrevan.xinxun_counselor.utils.RedPointUtil;
import com.zalrevan.xinxun_counselor.utils.currency.MString;
import com.zalrevan.xinxun_counselor.utils.fastjson.FastJsonUtil;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

/** Push message: MyPushIntentService stores, counts and notifies. */
public class PushTest extends AppTestBase {

    @Before
    public void freshHome() {
        // Clearing before each test keeps counts such as 2 after two pushes exact.
        NoticesTest.noStoredMessages();
    }

    static void push(String title, String text, String custom) {
        // The call must report the message as delivered; idling afterwards lets the app store,
        // count and notify before the checks.
        assertTrue(PushAgent.getInstance(app()).pushMessage(title, text, custom));
        idle();
    }

    static Notification notification() {
        // Null when the app has no notification manager yet; the checks read id 0 after each push,
        // so each push's notification is expected under that one id.
        return app().mNotificationManager == null ? null : shadowOf(app().mNotificationManager).getNotification(0);
    }

    static Intent opens(Notification n) {
        // The shadow keeps the intent the PendingIntent was made from, giving the target class and
        // extras.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void systemMessageIsStoredCountedAndNotified() throws Exception {
        HomePageActivity home = home();
        View badge = home.findViewById(R.id.btn_order).findViewById(R.id.drawer_num);
        assertEquals(View.GONE, badge.getVisibility());

        push("维护通知", "今晚停机", "{\"openType\":0}");
        push("新功能", "直播上线", "{\"openType\":0}");

        // Stored messages are newest first: the second push, 新功能, is at index 0 and the first at
        // 1.
        List<MsgListBean> stored = FastJsonUtil.JsonToGetMsgListBean(app().FILE.ReadFileData("redsystemfile"));
        assertEquals(2, stored.size());
        assertEquals("新功能", stored.get(0).getTitle());
        assertEquals("今晚停机", stored.get(1).getText());
        // Two system messages give a system count of 2 and show the badge on the order button.
        assertEquals(2, RedPointUtil.getInstence().getSystemPointNum());
        assertEquals(View.VISIBLE, badge.getVisibility());

        Notification n = notification();
        assertEquals("新功能", shadowOf(n).getContentTitle().toString());
        assertEquals("直播上线", shadowOf(n).getContentText().toString());
        Intent open = opens(n);
        assertEquals(SystemActivity.class.getName(), open.getComponent().getClassName());
        // A system message opens SystemActivity on tab 0; a comment, openType 3, opens it on tab
        // 2.
        assertEquals(0, open.getExtras().getInt(MString.getInstence().Type, -1));
    }

    @Test
    public void eachOpenTypeOpensItsScreen() throws Exception {
        home();
        // a reminder with an order opens the order page, one without opens the reminder list
        push("订单提醒", "请查看", "{\"openType\":6,\"exdParam\":\"{\\\"orderId\\\":\\\"77\\\"}\"}");
        Intent open = opens(notification());
        assertEquals(WebActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("/orderDetail.html?id=77", open.getExtras().getString(MString.getInstence().Http));
        push("咨询提醒", "即将开始", "{\"openType\":6,\"exdParam\":\"{}\"}");
        assertEquals(ConsultationListActivity.class.getName(), opens(notification()).getComponent().getClassName());
        // Both reminders go to redzhixunfile; the one with order 77 was pushed first, so it sits
        // at index 1 and the reminder count is 2.
        List<MsgListBean> stored = FastJsonUtil.JsonToGetMsgListBean(app().FILE.ReadFileData("redzhixunfile"));
        assertEquals("77", stored.get(1).getOrder_id());
        assertEquals(2, RedPointUtil.getInstence().getAdvisoryReminderPointNum());

        // an article opens its page; it is not counted in the badge total
        int total = RedPointUtil.getInstence().getAllPoint();
        push("新文章", "好文", "{\"openType\":2,\"exdParam\":\"{\\\"object_id\\\":\\\"5\\\"}\"}");
        open = opens(notification());
        assertEquals("/articleDetail.html?id=5", open.getExtras().getString(MString.getInstence().Http));
        // The article push leaves the badge total as it was before it.
        assertEquals(total, RedPointUtil.getInstence().getAllPoint());

        // a comment opens the system page on its tab
        push("评论", "回复了你", "{\"openType\":3}");
        open = opens(notification());
        assertEquals(SystemActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getExtras().getInt(MString.getInstence().Type, -1));

        // an unknown type opens the start screen
        push("其他", "内容", "{\"openType\":9}");
        // openType 9 has no screen of its own, so the notification opens MainActivity.
        assertEquals(MainActivity.class.getName(), opens(notification()).getComponent().getClassName());
    }

    @Test
    public void unreadableMessageShowsNothing() throws Exception {
        home();
        int total = RedPointUtil.getInstence().getAllPoint();
        push("坏消息", "内容", "not json");
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Custom text that is not JSON gives no notification at all, changes no count and is not
        // written to the system file.
        assertEquals(0, shadowOf(nm).size());
        assertEquals(total, RedPointUtil.getInstence().getAllPoint());
        assertFalse(app().FILE.ReadFileData("redsystemfile").contains("坏消息"));
    }
}
