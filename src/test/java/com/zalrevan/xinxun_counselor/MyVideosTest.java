/*
 * Tests the My videos screen, opened by driect_item on the home screen. Its ViewPager has a videos
 * page and a records page, switched by rb_new and rb_hot. listOf finds a page's ListView, and rows
 * reads the text of each adapter row with a name field. The test lists both pages and deletes a
 * record, then deletes that stale row again and expects the server's refusal. It also plays a
 * record and checks that both loading dialogs closed. Finally it recreates the screen and finds
 * the records listed again.
 */
package com.zalrevan.xinxun_counselor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zalrevan.xinxun_counselor.activity.HomePageActivity;
import com.zalrevan.xinxun_counselor.activity.MyDirectseedingActivity;
import com.zalrevan.xinxun_counselor.activity.PlayVideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** My videos - the video and record pages, deleting a record, tapping one to play it. */
public class MyVideosTest extends AppTestBase {

    /**
     * Depth-first; returns the first ListView met, or null when the tree has none.
     */
    static ListView listOf(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView lv = listOf(((ViewGroup) v).getChildAt(i));
                if (lv != null) return lv;
            }
        }
        return null;
    }

    /** Row names of the page's list, drawn through its adapter. */
    static String rows(ListView lv) {
        StringBuilder sb = new StringBuilder();
        ListAdapter a = lv.getAdapter();
        // A list with no adapter yet reads as an empty string, so waitFor can keep polling.
        for (int i = 0; a != null && i < a.getCount(); i++) {
            View row = a.getView(i, null, lv);
            // Rows without list_seeding_name are left out of the text.
            if (row.findViewById(R.id.list_seeding_name) != null) sb.append(texts(row));
        }
        return sb.toString();
    }

    static View row(ListView lv, int i) {
        // Builds a fresh row with no recycled view, so clicks reach whatever listeners the adapter
        // binds at this position.
        return lv.getAdapter().getView(i, null, lv);
    }

    @Test
    public void recordsListedDeletedAndPlayed() throws Exception {
        HomePageActivity home = home();
        idle();
        home.findViewById(R.id.driect_item).performClick();
        Intent next = nextStarted();
        assertEquals(MyDirectseedingActivity.class.getName(), next.getComponent().getClassName());
        // Earlier dialogs stay in ShadowDialog's list, so only the ones shown after this point are
        // counted below.
        int dialogsBefore = ShadowDialog.getShownDialogs().size();
        ActivityController<MyDirectseedingActivity> screen = Robolectric.buildActivity(MyDirectseedingActivity.class, next).setup();
        MyDirectseedingActivity my = screen.get();

        ViewPager pager = (ViewPager) my.findViewById(R.id.seeding_page);
        // the first page lists the counselor's videos
        final ListView videos = listOf(((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView());
        // The video page loads asynchronously; three videos are expected.
        waitFor(() -> videos.getAdapter().getCount() == 3);
        assertTrue(rows(videos), rows(videos).contains("亲子沟通答疑"));
        my.findViewById(R.id.rb_hot).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        Fragment records = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        final ListView lv = listOf(records.getView());
        waitFor(() -> rows(lv).contains("亲密关系沟通课"));
        String shown = rows(lv);
        assertTrue(shown, shown.contains("职场减压直播") && shown.contains("¥19元") && shown.contains("杭州市"));
        // Taken before the delete, to check that exactly one row goes.
        int before = lv.getAdapter().getCount();

        // the row's delete button (behind the swipe) removes the record on the server and reloads
        View first = row(lv, 0);
        // first keeps the row built before the delete, so clicking it again below sends the
        // removed record's id.
        first.findViewById(R.id.delect_button).performClick();
        waitFor(() -> !rows(lv).contains("亲密关系沟通课"));
        assertEquals(before - 1, lv.getAdapter().getCount());
        // deleting it again (a stale row) shows the server's refusal
        first.findViewById(R.id.delect_button).performClick();
        waitFor(() -> "视频不存在".equals(ShadowToast.getTextOfLatestToast()));

        // tapping a record plays its stored video
        row(lv, 0).findViewById(R.id.video_item).performClick();
        Intent play = nextStarted();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra("videoPath"),
                play.getStringExtra("videoPath").matches("http://.+/xinxun_cloud/vod/seedcid02\\.mp4"));
        assertEquals("livestream", play.getStringExtra("media_type"));

        // back to the first page by its radio button
        my.findViewById(R.id.rb_new).performClick();
        idle();
        assertEquals(0, pager.getCurrentItem());
        // both pages' loading dialogs have closed
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Exactly two new dialogs, one loading dialog per page, and none still showing.
        assertEquals(2, dialogs.size() - dialogsBefore);
        for (Dialog d : dialogs.subList(dialogsBefore, dialogs.size())) assertFalse(d.isShowing());

        // the phone turns: the re-created record page lists the records again
        pager = (ViewPager) screen.recreate().get().findViewById(R.id.seeding_page);
        final ListView again = listOf(((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView());
        waitFor(() -> rows(again).contains("职场减压直播"));
    }
}
