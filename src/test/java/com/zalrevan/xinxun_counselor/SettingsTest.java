/*
 * Drives the settings screen under Robolectric. openSettings reaches it from the home screen's
 * mine tab by clicking the row that carries the settings text, then rebuilds the started activity
 * from the captured intent so each test works on a live instance. versionCacheAndLogOut seeds the
 * cache dir with a file and clears the cache twice, the second time answered only by a toast. It
 * then logs out and checks that the saved password, saved login info, IM account and open ident
 * are gone. aboutAndSafetyPagesOpen checks the URL and title each web page receives as extras.
 */
package com.zalrevan.xinxun_counselor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.netease.nimlib.sdk.ImServer;
import com.zalrevan.xinxun_counselor.activity.HomePageActivity;
import com.zalrevan.xinxun_counselor.activity.SettingActivity;
import com.zalrevan.xinxun_counselor.activity.WebActivity;
import com.zalrevan.xinxun_counselor.utils.FragmentUtil;
import com.zalrevan.xinxun_counselor.utils.currency.MString;
import com.zalrevan.xinxun_counselor.utils.currency.SharedPreferencesTool;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class SettingsTest extends AppTestBase {
    /** Mine tab, then its "应用设置" row. */
    static SettingActivity openSettings() throws Exception {
        HomePageActivity home = home();
        home.findViewById(R.id.btn_mine).performClick();
        idle();
        // Read after the tab click and idle, so the mine fragment has been shown.
        View mine = FragmentUtil.intence.mineFragment.getView();
        View row = SignUpTest.find(mine, "应用设置");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        Intent i = nextStarted();
        assertEquals(SettingActivity.class.getName(), i.getComponent().getClassName());
        // setup() runs create, start and resume, so views and their values are in place before the
        // test reads them.
        return Robolectric.buildActivity(SettingActivity.class, i).setup().get();
    }

    /**
     * A wrong id or a view that is not a TextView fails with an exception rather than an
     * assertion.
     */
    static String value(SettingActivity s, int id) {
        return ((TextView) s.findViewById(id)).getText().toString();
    }

    @Test
    public void versionCacheAndLogOut() throws Exception {
        File junk = new File(app().getCacheDir(), "junk.bin");
        FileOutputStream out = new FileOutputStream(junk);
        // Three thousand bytes make the cache size non-zero, so clear_value shows something other
        // than 0B before clearing.
        out.write(new byte[3000]);
        out.close();
        SettingActivity s = openSettings();
        assertEquals("1.0", value(s, R.id.check_value));
        assertNotEquals("0B", value(s, R.id.clear_value));

        // clear takes the clicked view; null is passed because the handler is called directly.
        s.clear(null);
        assertEquals("0B", value(s, R.id.clear_value));
        assertFalse(junk.exists());
        // With the cache already empty, a second clear only answers with a toast.
        s.clear(null);
        assertEquals("暂时没有缓存数据！", ShadowToast.getTextOfLatestToast());

        // The password and IM account are present before log-out, so the empty checks after it
        // prove log-out removed them.
        assertEquals(PASSWORD, SharedPreferencesTool.getshare(app(), MString.getInstence().userpwd, ""));
        assertEquals("xx1", ImServer.getInstance().getAccount());
        assertEquals(View.VISIBLE, s.findViewById(R.id.outlogin_item).getVisibility());
        s.outLogin(null);
        assertTrue(s.isFinishing());
        assertEquals("", SharedPreferencesTool.getshare(app(), MString.getInstence().userpwd, ""));
        assertEquals("", SharedPreferencesTool.getshare(app(), "userinfo_login", ""));
        assertNull(ImServer.getInstance().getAccount());
        // Either null or empty counts as cleared.
        assertTrue(app().userInfo.getOpenIdent() == null || app().userInfo.getOpenIdent().isEmpty());

        // logged out, the settings screen offers no log-out row
        SettingActivity out2 = start(SettingActivity.class);
        assertEquals(View.GONE, out2.findViewById(R.id.outlogin_item).getVisibility());
    }

    @Test
    public void aboutAndSafetyPagesOpen() throws Exception {
        SettingActivity s = openSettings();
        s.About(null);
        Intent about = nextStarted();
        assertEquals(WebActivity.class.getName(), about.getComponent().getClassName());
        // Only the suffix is checked for the about page, while the safety page's extra is compared
        // whole.
        assertTrue(about.getStringExtra(MString.getInstence().Http).endsWith("/aboutUs.html"));
        s.safe(null);
        Intent safe = nextStarted();
        assertEquals(WebActivity.class.getName(), safe.getComponent().getClassName());
        assertEquals("/account_security.html", safe.getStringExtra(MString.getInstence().Http));
        assertEquals("账号与安全", safe.getStringExtra(MString.getInstence().Title));
    }
}
