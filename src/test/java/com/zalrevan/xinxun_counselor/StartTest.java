/*
 * Covers the launcher start. launch starts MainActivity and polls for the activity it opens: the
 * login screen on a fresh start, or the home screen when saved credentials still log in. prefs
 * reads the Android_app preferences file, where the start stores code tables and credentials. The
 * tests edit those preferences directly to model a saved user with no phone and a saved wrong
 * password.
 */
package com.zalrevan.xinxun_counselor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.netease.nimlib.sdk.ImServer;
import com.zalrevan.xinxun_counselor.activity.HomePageActivity;
import com.zalrevan.xinxun_counselor.activity.login.LoginPhoneActivity;
import com.zalrevan.xinxun_counselor.utils.httputil.HttpStringCodeTableUtil;

import org.junit.Test;

/** The launcher start (MyApp.onCreate, MainActivity). */
public class StartTest extends AppTestBase {
    static SharedPreferences prefs() {
        return app().getSharedPreferences("Android_app", Context.MODE_PRIVATE);
    }

    static Intent launch() throws Exception {
        start(MainActivity.class);
        final Intent[] next = new Intent[1];
        // The next screen opens after asynchronous work, so nextStarted is polled; the array lets
        // the lambda hand the intent out.
        waitFor(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    @Test
    public void freshStartSetsUpAndOpensLogin() throws Exception {
        Intent next = launch();
        assertEquals(LoginPhoneActivity.class.getName(), next.getComponent().getClassName());
        // SDKs set up by MyApp.onCreate
        assertTrue(Fresco.hasBeenInitialized());
        assertNotNull(app().HTTP);
        assertNotNull(app().loaderKit);
        // the sysType reply is stored key by key (education types as JSON text)
        waitFor(() -> prefs().contains(HttpStringCodeTableUtil.education));
        assertTrue(prefs().getString(HttpStringCodeTableUtil.education, "").contains("本科"));
    }

    @Test
    public void savedCredentialsLogInAutomatically() throws Exception {
        // a first log-in leaves the credentials saved; the next start logs in on its own
        assertEquals(HomePageActivity.class.getName(), logIn(PHONE, PASSWORD).getComponent().getClassName());
        // Logging the IM session out first means the account seen after the launch comes from the
        // automatic log-in.
        ImServer.getInstance().logout();
        Intent next = launch();
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("xx1", ImServer.getInstance().getAccount());
        // the saved user without a saved phone: the IM log-in alone opens home
        prefs().edit().remove("username").commit();
        ImServer.getInstance().logout();
        next = launch();
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("xx1", ImServer.getInstance().getAccount());
    }

    @Test
    public void staleSavedPasswordFallsBackToLogin() throws Exception {
        // A saved phone with a password the server refuses must not open home.
        prefs().edit().putString("username", PHONE).putString("userpwd", "wrong1").commit();
        Intent next = launch();
        assertEquals(LoginPhoneActivity.class.getName(), next.getComponent().getClassName());
    }
}
