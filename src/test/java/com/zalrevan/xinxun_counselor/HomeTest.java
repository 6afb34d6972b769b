/*
 * Checks HomePageActivity's bottom panel, the order tab's red-point badge, the two-press exit, and
 * opening with HomePageActivity.isRef set. shown() finds the one fragment that is added and not
 * hidden, which is how a tab switch is observed.
 */
package com.zalrevan.xinxun_counselor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;

import com.zalrevan.xinxun_counselor.activity.HomePageActivity;
import com.zalrevan.xinxun_counselor.fragments.MessageFragment;
import com.zalrevan.xinxun_counselor.fragments.MineFragment;
import com.zalrevan.xinxun_counselor.fragments.QAFragment;
import com.zalrevan.xinxun_counselor.fragments.WorkbenchFragment;
import com.zalrevan.xinxun_counselor.utils.RedPointUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The home screen's tabs, the red-point badge and the double back press. */
public class HomeTest extends AppTestBase {
    /** The fragment shown in the home screen's content area. */
    static Fragment shown(HomePageActivity home) {
        Fragment visible = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // getFragments may hold null entries, so they are skipped. A second visible fragment
            // fails the test.
            if (f != null && f.isAdded() && !f.isHidden()) {
                assertTrue("only one page shows", visible == null);
                visible = f;
            }
        }
        return visible;
    }

    @Test
    public void bottomPanelSwitchesTabs() throws Exception {
        HomePageActivity home = home();
        idle();
        assertTrue(shown(home) instanceof WorkbenchFragment);

        // Each click is followed by idle, so the fragment transaction has run before shown() reads
        // it.
        home.findViewById(R.id.btn_find).performClick();
        idle();
        assertTrue(shown(home) instanceof QAFragment);

        home.findViewById(R.id.btn_order).performClick();
        idle();
        assertTrue(shown(home) instanceof MessageFragment);

        home.findViewById(R.id.btn_mine).performClick();
        idle();
        assertTrue(shown(home) instanceof MineFragment);

        home.findViewById(R.id.btn_home).performClick();
        idle();
        assertTrue(shown(home) instanceof WorkbenchFragment);
    }

    @Test
    public void badgeFollowsRedPoints() throws Exception {
        HomePageActivity home = home();
        idle();
        // The dot is looked up inside btn_order, so it is that tab's badge.
        View dot = home.findViewById(R.id.btn_order).findViewById(R.id.drawer_num);
        assertEquals(View.GONE, dot.getVisibility());

        RedPointUtil.getInstence().addAdvisoryReminderPoint("咨询提醒");
        // set() is called after each change, so the badge is read from RedPointUtil again.
        home.set();
        idle();
        assertEquals(View.VISIBLE, dot.getVisibility());

        RedPointUtil.getInstence().clearAdvisoryReminderPointList();
        home.set();
        idle();
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void backTwiceExits() throws Exception {
        HomePageActivity home = home();
        idle();
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // No clock time passes between the presses, so the second press falls within whatever
        // window the first one opened.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void opensWithTheColumnsRefreshFlagSet() throws Exception {
        HomePageActivity.isRef = true; // set before any columns reply came
        try {
            HomePageActivity home = home();
            idle();
            assertTrue(shown(home) instanceof WorkbenchFragment);
        } finally {
            // isRef is static, so it is put back in finally even when an assertion fails. This
            // keeps it from reaching the tests that follow.
            HomePageActivity.isRef = false;
        }
    }
}
