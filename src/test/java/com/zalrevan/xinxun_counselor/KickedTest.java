/*
 * Triggers a kick by another device, once from home and once from an open chat. It checks that the
 * 下线通知 dialog's positive button leads to the login screen and logs out.
 */
package com.zalrevan.xinxun_counselor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.netease.nimlib.sdk.ImServer;
import com.zalrevan.xinxun_counselor.activity.login.LoginPhoneActivity;
import com.zalrevan.xinxun_counselor.im.activity.chat.P2PChatActivity;
import com.zalrevan.xinxun_counselor.utils.currency.MString;
import com.zalrevan.xinxun_counselor.utils.currency.SharedPreferencesTool;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class KickedTest extends AppTestBase {
    @Test
    public void kickedShowsDialogAndLogsOut() throws Exception {
        home();
        // Drains every intent started so far, so the next nextStarted after the dialog gives the
        // login intent.
        while (nextStarted() != null) { }
        ImServer.getInstance().kickByOtherDevice("xx1");
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("下线通知", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent next = nextStarted();
        assertEquals(LoginPhoneActivity.class.getName(), next.getComponent().getClassName());
        // With "x" as the default, a result of "" means an empty value was stored rather than the
        // key being missing.
        assertEquals("", SharedPreferencesTool.getshare(app(), MString.getInstence().userpwd, "x"));
        assertNull(ImServer.getInstance().getAccount());
    }

    @Test
    public void kickedWhileChattingLeavesTheChatForLogin() throws Exception {
        home();
        P2PChatActivity chat = ChatTest.openChat(1);
        idle();
        while (nextStarted() != null) { }
        ImServer.getInstance().kickByOtherDevice("xx1");
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(LoginPhoneActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Leaving for login also finishes the open chat.
        assertTrue(chat.isFinishing());
    }
}
