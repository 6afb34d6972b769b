/*
 * Runs PlayVideoActivity under Robolectric on a stream served by the test host and on paths that
 * fail. play builds the intent with the video path and fixed media and decode extras. tap sends a
 * down and an up touch at one point, which toggles the controller bar. The first test checks
 * playing, showing and hiding the toolbar, its auto-hide, and that back and the exit button finish
 * the screen; the second checks that failing paths end on the finished notice.
 */
package com.zalrevan.xinxun_counselor;

import static com.zalrevan.xinxun_counselor.WebPageTest.h5Host;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zalrevan.xinxun_counselor.activity.PlayVideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Playing a video from the intent's path, the controller, and releasing on back. */
public class PlayVideoTest extends AppTestBase {

    /**
     * Every intent carries media_type livestream and software decoding; only videoPath changes
     * between cases.
     */
    static Intent play(String path) {
        return new Intent(app(), PlayVideoActivity.class).putExtra("videoPath", path)
                .putExtra("media_type", "livestream").putExtra("decode_type", "software");
    }

    static void tap(View v) {
        // Both events share one down time and event time at (10, 10), so the view sees a tap with
        // no movement.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void playsControllerShowsHidesAndBackReleases() throws Exception {
        ActivityController<PlayVideoActivity> c = Robolectric.buildActivity(PlayVideoActivity.class,
                play("http://" + h5Host() + "/xinxun_cloud/live/seedcid01/stream.flv")).setup();
        PlayVideoActivity a = c.get();
        // Playback starts asynchronously, so the checks on the loading view and toolbar wait for
        // it.
        waitFor(a.mVideoView::isPlaying);
        assertEquals(View.GONE, a.findViewById(R.id.loading).getVisibility());
        View toolbar = a.findViewById(R.id.play_toolbar);
        assertEquals(View.INVISIBLE, toolbar.getVisibility());

        tap(a.mVideoView);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        tap(a.mVideoView);
        assertEquals(View.INVISIBLE, toolbar.getVisibility());
        // shown again, the controller hides itself after 3 s
        tap(a.mVideoView);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        // Advancing the main looper by 4 s runs the hide posted for 3 s after the last tap; idling
        // less than 3 s would leave the bar visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.INVISIBLE, toolbar.getVisibility());

        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
        // Walks the finishing screen through its remaining lifecycle; after destroy the player
        // must no longer be playing.
        c.pause().stop().destroy();
        assertFalse(a.mVideoView.isPlaying());

        // the player's exit button finishes it; the system then destroys it once
        ActivityController<PlayVideoActivity> exit = Robolectric.buildActivity(PlayVideoActivity.class,
                play("http://" + h5Host() + "/xinxun_cloud/live/seedcid01/stream.flv")).setup();
        exit.get().findViewById(R.id.player_exit).performClick();
        assertTrue(exit.get().isFinishing());
        // destroy is called once here, as the single teardown given to a finished screen.
        exit.pause().stop().destroy();
    }

    @Test
    public void badPathEndsWithFinishedNotice() throws Exception {
        // a missing file, and a remote path that the server answers with 404
        for (String path : new String[]{"/no/such/video.mp4", "http://" + h5Host() + "/xinxun_cloud/vod/nosuchcid.mp4"}) {
            PlayVideoActivity a = start(PlayVideoActivity.class, play(path));
            // Each path ends on the live_finish view, and the player is left not playing.
            waitFor(() -> a.findViewById(R.id.live_finish).getVisibility() == View.VISIBLE);
            assertFalse(a.mVideoView.isPlaying());
        }
    }
}
