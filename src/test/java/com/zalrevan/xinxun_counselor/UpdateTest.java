/*
 * Drives the app's self-update under Robolectric: each test sets the version the backend reports
 * with BackendServer.setSysVersion, then starts MainActivity or calls SettingActivity.checkUpdate.
 * The test waits for an UpdateDialog and presses its buttons by their label. The started intents
 * are read with nextStarted, which consumes them, so a later wait only sees newer starts.
 */
package com.zalrevan.xinxun_counselor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.zalrevan.xinxun_counselor.activity.SettingActivity;
import com.zalrevan.xinxun_counselor.activity.login.LoginPhoneActivity;
import com.zalrevan.xinxun_counselor.customui.ui_dialog.UpdateDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.BackendServer;

/** Self-update from the start screen and from Settings "check update". */
public class UpdateTest extends AppTestBase {

    /**
     * Polls through waitFor, which runs the main looper for up to 10 s, until the latest dialog is
     * an UpdateDialog that is showing.
     */
    static UpdateDialog waitForUpdateDialog() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (UpdateDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Fails with the label in the message when no button matches, instead of a
     * NullPointerException on the click.
     */
    static void click(Dialog dialog, String label) {
        View b = findButton(dialog.getWindow().getDecorView(), label);
        assertNotNull("button " + label, b);
        b.performClick();
    }

    /**
     * Depth-first search of the view tree that returns the first Button whose text equals label,
     * or null; contentEquals compares against the CharSequence text, so a non-String text still
     * matches.
     */
    static View findButton(View v, String label) {
        if (v instanceof Button && label.contentEquals(((Button) v).getText())) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findButton(g.getChildAt(i), label);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void newerVersionDownloadsAndInstalls() throws Exception {
        // With 1.0.2 reported, the start screen's check shows the dialog, and its text must name
        // that version.
        BackendServer.setSysVersion("1.0.2");
        MainActivity main = start(MainActivity.class);
        UpdateDialog dialog = waitForUpdateDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("1.0.2"));
        click(dialog, "立即更新");
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        // the APK goes to the installer, and the app does not log in over the update
        assertEquals(Intent.ACTION_VIEW, next[0].getAction());
        assertEquals("application/vnd.android.package-archive", next[0].getType());
        // The installer intent's data is a file path; a non-empty file shows the APK was
        // downloaded before the installer was asked.
        assertTrue(new File(next[0].getData().getPath()).length() > 0);
        // The start screen closes, and nothing (such as the login screen) is started after the
        // installer intent.
        waitFor(main::isFinishing);
        assertNull(nextStarted());
    }

    @Test
    public void laterOrOlderVersionGoesOnToLogin() throws Exception {
        BackendServer.setSysVersion("1.0.2");
        start(MainActivity.class);
        click(waitForUpdateDialog(), "以后再说");
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(LoginPhoneActivity.class.getName(), next[0].getComponent().getClassName());

        // Clears the dialog left from the first half, so the final assertFalse sees only what the
        // second start shows.
        ShadowDialog.reset();
        BackendServer.setSysVersion("0.9");
        start(MainActivity.class);
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(LoginPhoneActivity.class.getName(), next[0].getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
    }

    @Test
    public void settingsCheckUpdate() throws Exception {
        // launched first, as on a phone: the start screen's own check runs before Settings
        start(MainActivity.class);
        // Consumes the start screen's next intent, so its own check is over before Settings
        // checks; its result cannot be mistaken for the toast or dialog below.
        waitFor(() -> nextStarted() != null);
        SettingActivity settings = start(SettingActivity.class);
        settings.checkUpdate(null);
        waitFor(() -> "暂无更新！".equals(ShadowToast.getTextOfLatestToast()));

        BackendServer.setSysVersion("1.0.2");
        settings.checkUpdate(null);
        UpdateDialog dialog = waitForUpdateDialog();
        click(dialog, "立即更新");
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals("application/vnd.android.package-archive", next[0].getType());
        // From Settings the screen stays open after the installer intent, unlike the start screen.
        assertFalse(settings.isFinishing());
    }
}
