/*
 * Robolectric tests walk a live session from the workbench to the end screen. openCreate grants
 * the permissions, opens the home screen, clicks the "创建直播" text and starts AddVodActivity with
 * the intent that click produced. The first test fills the form, hands in labels through setLabel,
 * uploads a cover with pickCover, then calls create. It then follows the captured intents into
 * MediaPreviewActivity and LiveFishActivity. The second test checks that each empty field is
 * refused in a fixed order, and that leaving the preview before going live opens no end screen.
 * Screens are handed on by starting each one from the intent the previous one started.
 */
package com.zalrevan.xinxun_counselor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrevan.xinxun_counselor.activity.AddVodActivity;
import com.zalrevan.xinxun_counselor.activity.HomePageActivity;
import com.zalrevan.xinxun_counselor.livestream.LiveFishActivity;
import com.zalrevan.xinxun_counselor.livestream.MediaPreviewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/** Creating a live session from the workbench, through the preview to the end screen. */
public class LiveSessionTest extends AppTestBase {
    /** Clicks the nearest clickable parent of the text view showing this text. */
    static boolean clickText(View v, String text) {
        // contentEquals compares characters, so a styled CharSequence still matches. The walk goes
        // upward from the text view itself to the first ancestor with a click listener, because a
        // label is often not clickable while its row is.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                if (p.hasOnClickListeners()) return p.performClick();
            }
        }
        // Depth-first in child order; the first subtree that reports a click ends the search, so
        // at most one view is clicked.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        // No view under v shows this exact text, or none of its ancestors had a listener.
        return false;
    }

    /**
     * The view must be an EditText; a missing id gives a NullPointerException and another view
     * type gives a ClassCastException.
     */
    static void set(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps "create" once the anti-double-tap window (500 ms) has passed. */
    static void create(AddVodActivity a) throws Exception {
        // Sleeps 550 ms, 50 ms past the 500 ms window, so the tap is not dropped as a double tap.
        // Each call pays this delay.
        Thread.sleep(550);
        // Called directly with a null view rather than through a button click.
        a.create(null);
        idle();
    }

    /** Opens the create screen from the workbench, with the app's permissions granted. */
    static AddVodActivity openCreate() throws Exception {
        // Granted before any screen opens, so permission checks on the create and preview path
        // find them.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE);
        HomePageActivity home = home();
        idle();
        assertTrue(clickText(home.getWindow().getDecorView(), "创建直播"));
        Intent next = nextStarted();
        assertEquals(AddVodActivity.class.getName(), next.getComponent().getClassName());
        return start(AddVodActivity.class, next);
    }

    /** Picks a cover in the gallery and waits for its upload. */
    static void pickCover(AddVodActivity a) throws Exception {
        a.findViewById(R.id.choice_image).performClick();
        // Consumes the for-result record, which receiveResult needs below. The next line shows
        // that the same pick is also queued for nextStarted.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(Intent.ACTION_PICK, nextStarted().getAction());
        File img = File.createTempFile("cover", ".png");
        try (FileOutputStream out = new FileOutputStream(img)) {
            // A tiny file is enough here; the check only needs something to reach the upload
            // directory.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        // Returns the file's URI as if the gallery had picked it.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
        // the loading dialog tells "正在保存" once the server has kept the upload
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("正在保存"));
        // At least one stored file proves that the upload reached the server.
        assertTrue(new File(BackendServer.uploadDir, "upload").list().length > 0);
    }

    @Test
    public void createSharePushAndEnd() throws Exception {
        AddVodActivity a = openCreate();
        set(a, R.id.vod_editext, "周末情绪课");
        set(a, R.id.remark_editext, "聊聊焦虑");
        set(a, R.id.price_editext, "9");
        // the label page answers through the JS bridge with the chosen labels
        AddVodActivity.setLabel("{\"tag\":\"livelabel\",\"list\":[{\"id\":\"1\",\"title\":\"情感婚恋\"},{\"id\":\"2\",\"title\":\"职场压力\"}]}");
        idle();
        assertEquals("情感婚恋,职场压力", ((TextView) a.findViewById(R.id.vodlabel)).getText().toString());
        pickCover(a);
        a.findViewById(R.id.wechat_share).performClick();

        // The array holds the intent caught inside the lambda, because a lambda can only capture
        // effectively final locals.
        create(a);
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(MediaPreviewActivity.class.getName(), next[0].getComponent().getClassName());
        String push = next[0].getStringExtra("mediaPath");
        assertTrue(push, push.startsWith("rtmp://") && push.contains(".live.126.net"));
        // The create screen closes once it has handed off to the preview.
        assertTrue(a.isFinishing());
        // shared to WeChat with the session's name and the H5 player link
        Platform.ShareParams shared = ShareSDK.getPlatform(Wechat.NAME).getLastShareParams();
        assertEquals("周末情绪课", shared.getTitle());
        assertTrue(shared.getTitleUrl(), shared.getTitleUrl().contains("/player.html?rtmpPullUrl="));

        MediaPreviewActivity preview = start(MediaPreviewActivity.class, next[0]);
        TextView state = (TextView) preview.findViewById(R.id.live_state);
        assertEquals("预览中", state.getText().toString());
        // The state label moves from preview to live on start; closing after that opens the end
        // screen.
        preview.findViewById(R.id.live_start).performClick();
        assertEquals("直播中", state.getText().toString());
        preview.findViewById(R.id.live_close).performClick();
        Intent end = nextStarted();
        assertEquals(LiveFishActivity.class.getName(), end.getComponent().getClassName());
        assertTrue(preview.isFinishing());

        LiveFishActivity fish = start(LiveFishActivity.class, end);
        String shown = texts(fish.getWindow().getDecorView());
        assertTrue(shown, shown.contains("直播结束") && shown.contains("人看过"));
    }

    @Test
    public void emptyFieldsRefusedAndPreviewLeftWithoutLive() throws Exception {
        // The checks run in the order name, intro, label, cover. Each create fills only the field
        // refused last, so every toast names the next missing one.
        AddVodActivity a = openCreate();
        create(a);
        assertEquals("请填写直播名称！", ShadowToast.getTextOfLatestToast());
        set(a, R.id.vod_editext, "周末情绪课");
        create(a);
        assertEquals("请填写直播简介！", ShadowToast.getTextOfLatestToast());
        set(a, R.id.remark_editext, "聊聊焦虑");
        create(a);
        assertEquals("请填写直播标签！", ShadowToast.getTextOfLatestToast());
        AddVodActivity.setLabel("{\"tag\":\"livelabel\",\"list\":[{\"id\":\"1\",\"title\":\"情感婚恋\"}]}");
        idle();
        create(a);
        assertEquals("请选择直播封面！", ShadowToast.getTextOfLatestToast());
        waitFor(() -> true);
        // Every field but the cover is set, and still no screen has been started.
        assertNull(nextStarted());

        // closing the preview before going live ends without the end screen
        Intent i = new Intent(app(), MediaPreviewActivity.class).putExtra("mediaPath", "rtmp://p1.live.126.net/live/x");
        MediaPreviewActivity preview = start(MediaPreviewActivity.class, i);
        // Back is pressed before live_start, so the preview finishes without starting
        // LiveFishActivity.
        preview.onBackPressed();
        assertTrue(preview.isFinishing());
        assertNull(nextStarted());
    }
}
