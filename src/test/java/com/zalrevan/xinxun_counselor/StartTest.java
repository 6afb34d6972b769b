package com.zalrevan.xinxun_counselor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.zalrevan.xinxun_counselor.activity.HomePageActivity;
import com.zalrevan.xinxun_counselor.activity.login.LoginPhoneActivity;

import org.junit.Test;

public class StartTest extends AppTestBase {
    @Test
    public void freshStartOpensLogin() throws Exception {
        start(MainActivity.class);
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(LoginPhoneActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void logInOpensHome() throws Exception {
        HomePageActivity home = home();
        System.out.println(texts(home.getWindow().getDecorView()));
    }
}
