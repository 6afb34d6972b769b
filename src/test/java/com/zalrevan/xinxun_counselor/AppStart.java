package com.zalrevan.xinxun_counselor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zalrevan.xinxun_counselor.activity.login.LoginPhoneActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): hosts the app as the phone does, under Robolectric, with the backend
 * stand-in on this machine. Launches the manifest's launcher activity with the real MyApp, follows
 * the screens that the app opens, and prints each one with what it shows. With -Dphone and
 * -Dpassword it logs in on the login screen, then starts the app again with the saved credentials.
 */
public class AppStart extends AppTestBase {
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @Test
    public void run() throws Exception {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity screen = follow(launch);
        String phone = System.getProperty("phone");
        if (screen instanceof LoginPhoneActivity && phone != null) {
            ViewGroup rows = (ViewGroup) screen.findViewById(R.id.list);
            ((EditText) rows.getChildAt(0).findViewById(R.id.item_edit)).setText(phone);
            ((EditText) rows.getChildAt(2).findViewById(R.id.item_edit)).setText(System.getProperty("password", ""));
            System.out.println("== log in as " + phone);
            ((LoginPhoneActivity) screen).login(null);
            follow(null);
            System.out.println("== start again");
            for (ActivityController<?> open : opened) open.pause().stop().destroy(); // the app's screens close
            follow(launch);
        }
    }

    /** Starts the intent (if any), then each screen the app opens in turn; returns the last one. */
    private static Activity follow(Intent intent) throws Exception {
        Activity last = null;
        for (int i = 0; i < 5; i++) {
            if (intent == null) {
                final Intent[] next = new Intent[1];
                try {
                    waitFor(() -> (next[0] = nextStarted()) != null);
                } catch (AssertionError noMore) {
                    break;
                }
                intent = next[0];
            }
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            opened.add(controller);
            last = controller.get();
            idle();
            System.out.println("== screen " + cls.getSimpleName() + "\n" + texts(last.getWindow().getDecorView()));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== dialog\n" + texts(dialog.getWindow().getDecorView()));
            }
            intent = null;
        }
        return last;
    }
}
