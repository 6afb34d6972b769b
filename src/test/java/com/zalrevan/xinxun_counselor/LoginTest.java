/*
 * Tests logging in on LoginPhoneActivity. fill types the phone number and password into rows 0 and
 * 2 of its list. pressLogin clears the click-time guard and clicks the "登录" text. A good login
 * starts HomePageActivity, fills userInfo, logs the IM account in and saves the credentials in
 * preferences. An empty phone, an empty password or a wrong password starts no screen. A wrong
 * password also leaves IM logged out and the saved password empty.
 */
package com.zalrevan.xinxun_counselor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nimlib.sdk.ImServer;
import com.zalrevan.xinxun_counselor.activity.HomePageActivity;
import com.zalrevan.xinxun_counselor.activity.login.LoginPhoneActivity;
import com.zalrevan.xinxun_counselor.utils.currency.CheckClickTime;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in on LoginPhoneActivity. */
public class LoginTest extends AppTestBase {
    /** The first visible view under root whose text is label. */
    static View byText(View v, String label) {
        // Depth-first in child order, returning the first TextView whose characters equal label,
        // or null if there is none. Visibility is not checked.
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = byText(((ViewGroup) v).getChildAt(i), label);
                if (f != null) return f;
            }
        }
        return null;
    }

    static void fill(LoginPhoneActivity login, String phone, String pwd) {
        // Rows are picked by position: 0 holds the phone and 2 the password, and row 1 is left as
        // it is.
        ViewGroup rows = (ViewGroup) login.findViewById(R.id.list);
        ((EditText) rows.getChildAt(0).findViewById(R.id.item_edit)).setText(phone);
        ((EditText) rows.getChildAt(2).findViewById(R.id.item_edit)).setText(pwd);
    }

    static void pressLogin(LoginPhoneActivity login) {
        // Forgets the last click time, so several presses within one test are not swallowed as
        // double taps.
        CheckClickTime.getInstence().clear();
        byText(login.getWindow().getDecorView(), "登录").performClick();
    }

    @Test
    public void logInOpensHome() throws Exception {
        LoginPhoneActivity login = start(LoginPhoneActivity.class);
        String screen = texts(login.getWindow().getDecorView());
        assertTrue(screen, screen.contains("手机号") && screen.contains("密码"));
        fill(login, PHONE, PASSWORD);
        pressLogin(login);
        final Intent[] next = new Intent[1];
        // The login runs asynchronously, so this polls until a screen has been started.
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(HomePageActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(login.isFinishing());
        // user info fetched, IM logged in, credentials saved
        assertEquals("xx1", app().userInfo.getAccid());
        assertEquals("xx1", ImServer.getInstance().getAccount());
        SharedPreferences prefs = StartTest.prefs();
        assertEquals(PHONE, prefs.getString("username", ""));
        assertEquals(PASSWORD, prefs.getString("userpwd", ""));
        assertTrue(prefs.getString("userinfo_login", "").contains("xx1"));
        // Home is built from the started intent, so it receives what login passed to it.
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, next[0]).setup().get();
        assertTrue(texts(home.getWindow().getDecorView()).contains("工作台"));
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() throws Exception {
        LoginPhoneActivity login = start(LoginPhoneActivity.class);
        // An empty phone is refused first, even with a password filled in.
        fill(login, "", PASSWORD);
        pressLogin(login);
        idle();
        assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast());
        fill(login, PHONE, "");
        pressLogin(login);
        idle();
        assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());

        // The wrong password is only rejected by the server, which shows a dialog instead of a
        // toast.
        fill(login, PHONE, "000000");
        pressLogin(login);
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains("密码错误");
        });
        assertNull(nextStarted());
        assertNull(ImServer.getInstance().getAccount());
        // A refused login stores no password.
        assertEquals("", StartTest.prefs().getString("userpwd", ""));
    }
}
