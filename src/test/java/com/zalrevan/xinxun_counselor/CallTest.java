/*
 * Drives incoming and outgoing video calls from the home screen through AVChatActivity.
 * AVChatManager supplies the call, and ImServer records the messages. Each started intent is
 * caught with nextOf and then built by hand with Robolectric, because Robolectric only records a
 * started activity and does not launch it. A hang-up is checked by advancing the main looper's
 * clock and then reading the avchat message left between xx1 and the customer.
 */
package com.zalrevan.xinxun_counselor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.netease.nimlib.sdk.ImServer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.zalrevan.xinxun_counselor.im.activity.avchat.AVChatActivity;
import com.zalrevan.xinxun_counselor.im.activity.chat.P2PChatActivity;
import com.zalrevan.xinxun_counselor.utils.IMTimeUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class CallTest extends AppTestBase {
    /**
     * Returns the first started intent whose component is cls, passing over started intents for
     * other classes. The one-element array lets the lambda keep the intent it read, since a lambda
     * cannot assign a local variable. The && stops getComponent from being called when nextStarted
     * gives null.
     */
    static Intent nextOf(final Class<?> cls) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null && next[0].getComponent().getClassName().equals(cls.getName()));
        return next[0];
    }

    @Test
    public void incomingCallIsCheckedAnsweredAndTimed() throws Exception {
        home();
        // kh13900000003 holds video consults
        AVChatManager.getInstance().incomingCall("kh13900000003", AVChatType.VIDEO, "{\"name\":\"孙悦\",\"avatar\":\"\"}");
        Intent intent = nextOf(AVChatActivity.class);
        // The incoming call leaves its consult in the IMTimeUtil singleton. Type 3 is the video
        // consult, the same type openChat(3) uses for the video chat below.
        assertEquals(3, IMTimeUtil.getInstence().getBean().getConsult_type());
        AVChatActivity call = Robolectric.buildActivity(AVChatActivity.class, intent).setup().get();
        assertEquals("孙悦", ((TextView) call.findViewById(R.id.avchat_name)).getText().toString());
        call.findViewById(R.id.avchat_accept).performClick();
        idle();
        // Accepting moves the state label to 通话中 while the screen is still open, so the finish
        // checked later comes from the timer and not from the accept.
        assertEquals("通话中", ((TextView) call.findViewById(R.id.avchat_state)).getText().toString());
        assertTrue(!call.isFinishing());
        // the consult (order 115) ended yesterday: the consult timer hangs up within a second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(call.isFinishing());
        // The hang-up leaves an avchat message as the first entry between xx1 and this customer.
        assertEquals(MsgTypeEnum.avchat, ImServer.getInstance().messagesBetween("xx1", "kh13900000003").get(0).getMsgType());

        // a later call on a consult whose time is over is hung up too
        AVChatManager.getInstance().incomingCall("kh13900000003", AVChatType.VIDEO, "{\"name\":\"孙悦\",\"avatar\":\"\"}");
        AVChatActivity again = Robolectric.buildActivity(AVChatActivity.class, nextOf(AVChatActivity.class)).setup().get();
        again.findViewById(R.id.avchat_accept).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(again.isFinishing());

        // a call that brings no extra data is checked and opened as well
        AVChatManager.getInstance().incomingCall("kh13900000003", AVChatType.VIDEO, null);
        // Passes only if an AVChatActivity intent is started for a call whose extra data is null.
        nextOf(AVChatActivity.class);
    }

    @Test
    public void incomingCallOnTextConsultIsNotOpened() throws Exception {
        home();
        // kh13900000001's consult is a text one
        AVChatManager.getInstance().incomingCall("kh13900000001", AVChatType.AUDIO, "{\"name\":\"张小雨\",\"avatar\":\"\"}");
        // The text consult is refused with the 订单信息异常！ toast. The loop then drains every intent
        // started so far and fails if any of them opens the call screen.
        waitFor(() -> "订单信息异常！".equals(ShadowToast.getTextOfLatestToast()));
        Intent next;
        while ((next = nextStarted()) != null) {
            assertTrue(!next.getComponent().getClassName().equals(AVChatActivity.class.getName()));
        }
    }

    @Test
    public void callFromChatOpensCallScreen() throws Exception {
        home();
        P2PChatActivity chat = ChatTest.openChat(3); // video consult: audio and video call actions
        idle();
        chat.findViewById(R.id.im_input_more).performClick();
        idle();
        // The "+" dialog of a video consult lists four actions, and position 3 is the one whose
        // intent carries the video call type checked below.
        assertEquals(4, ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount());
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 3, 3);
        Intent intent = nextOf(AVChatActivity.class);
        assertEquals(AVChatType.VIDEO.getValue(), intent.getIntExtra("KEY_CALL_TYPE", -1));
        AVChatActivity call = Robolectric.buildActivity(AVChatActivity.class, intent).setup().get();
        idle();
        assertEquals("等待对方接听...", ((TextView) call.findViewById(R.id.avchat_state)).getText().toString());
        // Backing out while the call still waits for an answer also records an avchat message with
        // the customer.
        call.onBackPressed();
        idle();
        assertEquals(MsgTypeEnum.avchat, ImServer.getInstance().messagesBetween("xx1", ChatTest.CUSTOMER).get(0).getMsgType());
    }
}
