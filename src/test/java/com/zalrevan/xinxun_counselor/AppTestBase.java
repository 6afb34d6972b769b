package com.zalrevan.xinxun_counselor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nimlib.sdk.ImServer;
import com.zalrevan.xinxun_counselor.activity.HomePageActivity;
import com.zalrevan.xinxun_counselor.activity.login.LoginPhoneActivity;
import com.zalrevan.xinxun_counselor.utils.FragmentUtil;
import com.zalrevan.xinxun_counselor.utils.RedPointUtil;
import com.zalrevan.xinxun_counselor.utils.currency.CheckClickTime;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import backend.BackendServer;

/**
 * Hosts the app under Robolectric against the backend stand-in, which runs on this machine and is
 * started once per JVM; the app is pointed at it through the xinxun.host/port settings.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTestBase {
    @Before
    public void freshBackend() throws Exception {
        if (System.getProperty("xinxun.log") != null) ShadowLog.stream = System.out;
        BackendServer.start(Integer.getInteger("xinxun.port"));
        // Robolectric keeps the app's statics from test to test; a new process starts without them.
        CheckClickTime.getInstence().clear();
        FragmentUtil.intence = null;
        RedPointUtil points = RedPointUtil.getInstence();
        points.clearSystemPoint();
        points.clearFabulousPointList();
        points.clearcommentPointList();
        points.clearInvitePointList();
        points.clearAdvisoryReminderPointList();
        Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
    }

    @After
    public void resetIm() {
        ImServer.getInstance().reset();
        // the JVM outlives the app: the next app finds the handler that this one found
        Thread.setDefaultUncaughtExceptionHandler(MyApp.defaultUnHandler);
    }

    static MyApp app() {
        return (MyApp) RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper and waits for background HTTP threads until the condition holds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) return;
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in 10 s");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** The next activity the app asked to start, or null. */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static final String PHONE = "13800000001";
    static final String PASSWORD = "123456";

    /**
     * Logs in through the login screen's phone and password rows, as a counselor does, and waits
     * for the screen that the app opens next (HomePageActivity on success).
     */
    static Intent logIn(String phone, String password) throws Exception {
        LoginPhoneActivity login = start(LoginPhoneActivity.class);
        ViewGroup rows = (ViewGroup) login.findViewById(R.id.list); // rows, each followed by a line
        ((EditText) rows.getChildAt(0).findViewById(R.id.item_edit)).setText(phone);
        ((EditText) rows.getChildAt(2).findViewById(R.id.item_edit)).setText(password);
        CheckClickTime.getInstence().clear(); // as a person, who pauses before tapping "log in"
        login.login(null);
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    /** Logs the seeded counselor in and returns the home screen that the log-in opened. */
    static HomePageActivity home() throws Exception {
        return Robolectric.buildActivity(HomePageActivity.class, logIn(PHONE, PASSWORD)).setup().get();
    }

    /** All visible text under a view, one line per text. */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }
}
