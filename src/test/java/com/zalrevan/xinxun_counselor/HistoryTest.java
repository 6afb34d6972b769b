package com.zalrevan.xinxun_counselor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.netease.nimlib.sdk.ImServer;
import com.zalrevan.xinxun_counselor.im.activity.chat.HistoryActivity;
import com.zalrevan.xinxun_counselor.im.activity.chat.P2PChatActivity;

import org.junit.Test;

public class HistoryTest extends AppTestBase {
    @Test
    public void recentContactsListedAndRedrawn() throws Exception {
        home();
        ImServer.getInstance().putUser("kh13900000001", "张小雨", "");
        ImServer.getInstance().putUser("kh13900000002", "陈默", "");
        ImServer.getInstance().receiveText("kh13900000001", "在吗");
        HistoryActivity history = start(HistoryActivity.class);
        final ListView list = (ListView) history.findViewById(R.id.list_item);
        waitFor(() -> list.getAdapter().getCount() == 1);

        ImServer.getInstance().receiveText("kh13900000002", "预约的时间到了");
        waitFor(() -> list.getAdapter().getCount() == 2);
        String first = texts(list.getAdapter().getView(0, null, list));
        assertTrue(first, first.contains("陈默") && first.contains("预约的时间到了"));

        list.getAdapter().getView(1, null, list).performClick();
        Intent next = nextStarted();
        while (next != null && !next.getComponent().getClassName().equals(P2PChatActivity.class.getName())) {
            next = nextStarted();
        }
        assertEquals("kh13900000001", next.getStringExtra("accid"));
    }
}
