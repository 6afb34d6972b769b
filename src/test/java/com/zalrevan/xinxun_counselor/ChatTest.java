/*
 * Exercises the one-to-one chat screen opened for order 105. It covers text history and sending,
 * read marking, pull-up loading, refusal of empty text, and image and held-voice messages.
 * openChat builds the intent that other test classes reuse. sent() reads back from ImServer every
 * message between xx1 and the customer in both directions, so received messages take list indexes
 * too.
 */
package com.zalrevan.xinxun_counselor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.netease.nimlib.sdk.ImServer;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zalrevan.xinxun_counselor.im.activity.chat.P2PChatActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

public class ChatTest extends AppTestBase {
    /**
     * Customer account shared with CallTest and KickedTest through openChat.
     */
    static final String CUSTOMER = "kh13900000001";

    /** The chat as the message tab opens it for a consult (order 105, text). */
    static P2PChatActivity openChat(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), P2PChatActivity.class);
        intent.putExtra("accid", CUSTOMER);
        intent.putExtra("orderId", 105);
        // type is the consult type: 1 in these tests, 3 for the video consult in CallTest. orderId
        // 105 comes back on sent messages as the string extension IMMessageOrderId.
        intent.putExtra("type", type);
        intent.putExtra("nickName", "张小雨");
        intent.putExtra("avatar", "");
        return start(P2PChatActivity.class, intent);
    }

    static List<IMMessage> sent() {
        // Both directions are included, so index 0 is a message received before sending, when one
        // exists.
        return ImServer.getInstance().messagesBetween("xx1", CUSTOMER);
    }

    @Test
    public void historyLoadsAndTextIsSentAndReceived() throws Exception {
        home();
        ImServer.getInstance().receiveText(CUSTOMER, "老师您好");
        P2PChatActivity chat = openChat(1);
        final ListView list = (ListView) chat.findViewById(R.id.content_list);
        // The message received before the screen opened loads as its single history row.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("老师您好"));

        ((EditText) chat.findViewById(R.id.editTextMessage)).setText("您好，请讲");
        chat.findViewById(R.id.buttonSendMessage).performClick();
        idle();
        // Index 1, because index 0 is the received 老师您好.
        IMMessage out = sent().get(1);
        assertEquals("您好，请讲", out.getContent());
        assertEquals("105", out.getRemoteExtension().get("IMMessageOrderId"));
        assertEquals(2, list.getAdapter().getCount());

        ImServer.getInstance().receiveText(CUSTOMER, "谢谢");
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertTrue(texts(list.getAdapter().getView(2, null, list)).contains("谢谢"));
        // the open chat marks what it shows as read
        assertTrue(sent().get(2).isRemoteRead());

        // one newer message, written on another device, comes in when the list is pulled up
        ImServer.getInstance().deliver(new IMMessage("xx1", CUSTOMER, SessionTypeEnum.P2P, MsgTypeEnum.text,
                "另一台设备发的", null, ImServer.getInstance().now()));
        View pull = chat.findViewById(R.id.pulltorefreshview);
        int y = pull.getHeight() / 2;
        // A drag from mid-height upward by 50 px and then 300 px, released at the last point, with
        // x fixed at 10. MotionEvent.obtain takes the down time, event time, action, x, y and meta
        // state.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, y}, {MotionEvent.ACTION_MOVE, y - 50}, {MotionEvent.ACTION_MOVE, y - 300}, {MotionEvent.ACTION_UP, y - 300}}) {
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 10, e[1], 0));
        }
        // The pull brings the delivered message in as the fourth row.
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertTrue(texts(list.getAdapter().getView(3, null, list)).contains("另一台设备发的"));
    }

    @Test
    public void emptyTextIsRefused() throws Exception {
        home();
        P2PChatActivity chat = openChat(1);
        idle();
        // Send is pressed with the field left empty, and nothing may reach ImServer.
        chat.findViewById(R.id.buttonSendMessage).performClick();
        idle();
        assertEquals(0, sent().size());
    }

    @Test
    public void imageAndAudioAreSent() throws Exception {
        home();
        P2PChatActivity chat = openChat(1);
        idle();
        // "+" -> 图片 -> the album's answer
        chat.findViewById(R.id.im_input_more).performClick();
        idle();
        // Item 0 of the "+" dialog is the image choice, which starts a GET_CONTENT pick for a
        // result.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(chat.getCacheDir(), "photo.jpg");
        FileOutputStream fo = new FileOutputStream(photo);
        fo.write(new byte[]{1, 2, 3});
        fo.close();
        // The three-byte file in the cache dir is handed back as the pick's RESULT_OK answer
        // through receiveResult.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
        assertEquals(MsgTypeEnum.image, sent().get(0).getMsgType());

        // hold "按住说话" for 3 s
        chat.findViewById(R.id.im_input_audio).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle();
        // Advancing the system clock between down and up gives the hold its length without real
        // waiting.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        chat.findViewById(R.id.im_input_audio).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
        assertEquals(2, sent().size());
        assertEquals(MsgTypeEnum.audio, sent().get(1).getMsgType());
        // The voice message carries the order id just as text does, and both messages are shown as
        // list rows.
        assertEquals("105", sent().get(1).getRemoteExtension().get("IMMessageOrderId"));
        ListView list = (ListView) chat.findViewById(R.id.content_list);
        assertEquals(2, list.getAdapter().getCount());
    }
}
