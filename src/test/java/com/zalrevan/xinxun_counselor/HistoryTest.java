/*
 * Checks HistoryActivity, the recent contact list that ImServer feeds. Rows appear as messages
 * arrive, newest first, and a row opens P2PChatActivity for its account. The second test adds a
 * group contact pinned through the recent contact observers and a customer whose last message is a
 * call label. It also checks the notification raised for a new message.
 */
package com.zalrevan.xinxun_counselor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.netease.nimlib.sdk.ImServer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.zalrevan.xinxun_counselor.im.activity.chat.HistoryActivity;
import com.zalrevan.xinxun_counselor.im.activity.chat.P2PChatActivity;

import org.junit.Test;

import java.util.Collections;

public class HistoryTest extends AppTestBase {
    @Test
    public void recentContactsListedAndRedrawn() throws Exception {
        home();
        // putUser gives each account the name its row shows.
        ImServer.getInstance().putUser("kh13900000001", "张小雨", "");
        ImServer.getInstance().putUser("kh13900000002", "陈默", "");
        ImServer.getInstance().receiveText("kh13900000001", "在吗");
        HistoryActivity history = start(HistoryActivity.class);
        final ListView list = (ListView) history.findViewById(R.id.list_item);
        waitFor(() -> list.getAdapter().getCount() == 1);

        ImServer.getInstance().receiveText("kh13900000002", "预约的时间到了");
        waitFor(() -> list.getAdapter().getCount() == 2);
        String first = texts(list.getAdapter().getView(0, null, list));
        // The contact of the newest message is drawn first, with its name and text.
        assertTrue(first, first.contains("陈默") && first.contains("预约的时间到了"));

        list.getAdapter().getView(1, null, list).performClick();
        Intent next = nextStarted();
        // Skips intents for other screens until the chat's intent comes. The null check ends the
        // loop if none is left.
        while (next != null && !next.getComponent().getClassName().equals(P2PChatActivity.class.getName())) {
            next = nextStarted();
        }
        assertEquals("kh13900000001", next.getStringExtra("accid"));
    }

    @Test
    public void groupAndCallContactsListedNotifiedAndOpened() throws Exception {
        home();
        // a group message carries no extension; the customer's last message is a call label
        IMMessage group = ImServer.getInstance().receive("kh13900000001",
                MessageBuilder.createTextMessage("team1", SessionTypeEnum.Team, "大家好"));
        ImServer.getInstance().receiveText("kh13900000002", "[视频电话]");
        HistoryActivity history = start(HistoryActivity.class);
        final ListView list = (ListView) history.findViewById(R.id.list_item);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // The group message arrived first, so it is the second row.
        assertTrue(texts(list.getAdapter().getView(1, null, list)).contains("大家好"));

        // with the group pinned first, the notice tells the message that came, not the pinned one
        ImServer.getInstance().recentObservers.notify(Collections.singletonList(
                new RecentContact("team1", SessionTypeEnum.Team, group, "", 0, 1)));
        ImServer.getInstance().receiveText("kh13900000001", "还在吗");
        waitFor(() -> list.getAdapter().getCount() == 3);
        // The first notification's content text is the message just received.
        assertEquals("还在吗", shadowOf(shadowOf(app().mNotificationManager).getNotification(0)).getContentText().toString());

        // the chat opened from the call row writes to the customer
        list.getAdapter().getView(2, null, list).performClick();
        Intent next = nextStarted();
        while (!next.getComponent().getClassName().equals(P2PChatActivity.class.getName())) {
            next = nextStarted();
        }
        P2PChatActivity chat = start(P2PChatActivity.class, next);
        ((EditText) chat.findViewById(R.id.editTextMessage)).setText("您好");
        chat.findViewById(R.id.buttonSendMessage).performClick();
        idle();
        // Two messages: the received call label and the 您好 just sent.
        assertEquals(2, ImServer.getInstance().messagesBetween("xx1", "kh13900000002").size());
    }
}
