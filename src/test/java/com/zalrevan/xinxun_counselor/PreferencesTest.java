package com.zalrevan.xinxun_counselor;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.zalrevan.xinxun_counselor.utils.currency.ShardPreferencesTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The start job keeps the sysType keys and the credentials in one preferences file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferencesTest {
    @Test
    public void savedKeysAreReadBackAndMissingOnesGiveTheDefault() {
        Application app = RuntimeEnvironment.getApplication();
        ShardPreferencesTool.saveshare(app, "username", "13800000000");
        assertEquals("13800000000", ShardPreferencesTool.getshare(app, "username", ""));
        assertEquals("none", ShardPreferencesTool.getshare(app, "userpwd", "none"));
    }
}
