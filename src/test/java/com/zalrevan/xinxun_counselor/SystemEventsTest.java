/*
 * Checks three system-facing behaviours: the connectivity receiver's NetWorkConnect flag, the
 * crash handler's log files and the not-open notice screen. setNetwork installs a shadow
 * NetworkInfo for one network type, and broadcastConnectivity sends CONNECTIVITY_ACTION and drains
 * the looper so the receiver has run. Crashes come from letting a new thread die with an
 * exception, and logs lists the .crashlog files in the log storage directory. Each log file begins
 * with a count line and holds the trace, so repeated identical crashes raise the count instead of
 * adding files.
 */
package com.zalrevan.xinxun_counselor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.zalrevan.xinxun_counselor.activity.NotOpenActivity;
import com.zalrevan.xinxun_counselor.im.util.storage.StorageType;
import com.zalrevan.xinxun_counselor.im.util.storage.StorageUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Network state, crash log and the not-open notice. */
public class SystemEventsTest extends AppTestBase {

    private static void setNetwork(int type, boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State state = connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        NetworkInfo.DetailedState detailed = connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        // Each type keeps its own info, so both mobile and wifi must be set for the all-down case.
        shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(detailed, type, 0, true, state));
    }

    private static void broadcastConnectivity() {
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    @Test
    public void connectivityBroadcastUpdatesNetWorkConnect() {
        setNetwork(ConnectivityManager.TYPE_MOBILE, false);
        setNetwork(ConnectivityManager.TYPE_WIFI, false);
        // The flag is seeded opposite to the expected result, so the assertion shows the broadcast
        // changed it.
        app().NetWorkConnect = true;
        broadcastConnectivity();
        assertFalse(app().NetWorkConnect);

        setNetwork(ConnectivityManager.TYPE_WIFI, true);
        broadcastConnectivity();
        assertTrue(app().NetWorkConnect);

        // mobile data alone counts too
        setNetwork(ConnectivityManager.TYPE_WIFI, false);
        setNetwork(ConnectivityManager.TYPE_MOBILE, true);
        app().NetWorkConnect = false;
        broadcastConnectivity();
        assertTrue(app().NetWorkConnect);
    }

    /** A thread of the app dies with the exception; the app's crash handler logs it. */
    private static void saveCrash(RuntimeException ex) throws Exception {
        // The exception is uncaught on this thread, so the default uncaught handler runs on it;
        // join returns only after that handler is done.
        Thread thread = new Thread(() -> { throw ex; });
        thread.start();
        thread.join();
    }

    /**
     * The cause makes the test check that the nested message is written too.
     */
    private static RuntimeException crashAt(String message) {
        // the same call site gives the same trace, whatever the line
        return new IllegalStateException(message, new RuntimeException("cause of " + message));
    }

    private static File[] logs() {
        // The name x only serves to get a path whose parent is the log directory.
        File dir = new File(StorageUtil.getWritePath("x", StorageType.TYPE_LOG)).getParentFile();
        File[] files = dir.listFiles((d, name) -> name.endsWith(".crashlog"));
        // listFiles returns null for a missing directory, which counts here as no logs.
        return files == null ? new File[0] : files;
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void crashLogKeepsOneFilePerTraceWithItsCount() throws Exception {
        // Old logs are removed first so counts start from zero.
        for (File f : logs()) f.delete();
        // without external storage nothing is saved
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        saveCrash(crashAt("boom"));
        // With storage removed, no file is written.
        assertEquals(0, logs().length);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        saveCrash(crashAt("boom"));
        saveCrash(crashAt("boom"));
        saveCrash(crashAt("boom"));
        File[] files = logs();
        assertEquals(1, files.length);
        String log = read(files[0]);
        // Three identical crashes share one file whose first line is count: 3.
        assertTrue(log, log.startsWith("count: 3\n"));
        assertTrue(log, log.contains("IllegalStateException: boom"));
        assertTrue(log, log.contains("cause of boom"));

        // another trace gets its own file, counted from 1; the first stays at 3
        saveCrash(crashAt("other"));
        files = logs();
        assertEquals(2, files.length);
        // listFiles gives no order, so the other trace's file is picked by its content.
        File other = read(files[0]).contains("other") ? files[0] : files[1];
        assertNotEquals(files[0].getName(), files[1].getName());
        assertTrue(read(other).startsWith("count: 1\n"));
        File first = other == files[0] ? files[1] : files[0];
        assertTrue(read(first).startsWith("count: 3\n"));
    }

    @Test
    public void notOpenActivityShowsTheNotice() {
        NotOpenActivity activity = start(NotOpenActivity.class);
        // The texts of the window's views are gathered so both the title and the message can be
        // searched.
        String text = texts(activity.getWindow().getDecorView());
        assertTrue(text, text.contains("提示"));
        assertTrue(text, text.contains("该功能暂未开放，敬请期待"));
    }
}
