/*
 * Tests the profile editor: opening it after log-in, changing each row, saving, and refusing an
 * empty nickname. openEditor logs in, runs founction_userinfo and builds the UserInfoEditActivity
 * from the intent it started. save taps the bar's right button, waits for the success dialog and
 * the screen closing, then opens a fresh editor after a new log-in, so its fields show what the
 * server returned. The checks compare the rows, the in-memory userInfo, the userinfo_login
 * preference and the uploaded avatar file.
 */
package com.zalrevan.xinxun_counselor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrevan.xinxun_counselor.activity.login.UserInfoEditActivity;
import com.zalrevan.xinxun_counselor.listeners.ListenerMethod;
import com.zalrevan.xinxun_counselor.utils.currency.SharedPreferencesTool;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import backend.BackendServer;

public class ProfileTest extends AppTestBase {

    static UserInfoEditActivity openEditor() throws Exception {
        home();
        // The editor is started through an intent, so the next started intent is checked and then
        // built into a running activity.
        ListenerMethod.founction_userinfo();
        Intent i = nextStarted();
        assertEquals(UserInfoEditActivity.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(UserInfoEditActivity.class, i).setup().get();
    }

    static String text(UserInfoEditActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void editRowsThenSave() throws Exception {
        UserInfoEditActivity edit = openEditor();
        assertEquals("王心怡", text(edit, R.id.user_nick));
        assertEquals("女", text(edit, R.id.user_gender));
        assertEquals("1985-06-12", text(edit, R.id.user_birth));
        assertEquals("国家二级心理咨询师，擅长情感与家庭咨询。", text(edit, R.id.user_insert));

        // the rows set what save sends; a picked image is uploaded and kept for the save
        SignUpTest.pickImage(edit, R.id.list_item);
        // The upload dialog's text is read from its decor view; the rows are only changed after
        // 上传成功, so the save carries the uploaded avatar.
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("上传成功"));
        ((EditText) edit.findViewById(R.id.user_nick)).setText("王心");
        edit.findViewById(R.id.user_edit_gender).performClick();
        // The first gender item sets 男, which the row shows below and userInfo stores as sex 0.
        SignUpTest.chooseItem(0);
        edit.findViewById(R.id.user_edit_birth).performClick();
        // Confirming the date popup without turning it yields 1980-01-01, the value checked after
        // the save, in place of 1985-06-12.
        SignUpTest.confirmPopup();
        assertEquals("男", text(edit, R.id.user_gender));
        ((EditText) edit.findViewById(R.id.user_insert)).setText("十年婚恋咨询经验");
        UserInfoEditActivity again = save(edit);

        String avatar = app().userInfo.getAvatar();
        // The avatar name the app now holds must be a file the backend wrote to its upload
        // directory; the name is the failure message.
        assertTrue(avatar, new File(BackendServer.uploadDir, avatar).isFile());
        assertEquals("十年婚恋咨询经验", app().userInfo.getCus_brief());
        assertEquals(0, app().userInfo.getSex());
        assertEquals("1980-01-01", app().userInfo.getBirthday());
        // The saved profile is also written as text under userinfo_login, where the new brief is
        // searched for.
        assertTrue(SharedPreferencesTool.getshare(app(), "userinfo_login", "").contains("十年婚恋咨询经验"));

        // the server's copy, shown after a new log-in, holds the change; saving it unchanged keeps it
        assertEquals("王心", text(again, R.id.user_nick));
        assertEquals("男", text(again, R.id.user_gender));
        assertEquals("1980-01-01", text(again, R.id.user_birth));
        assertEquals("十年婚恋咨询经验", text(again, R.id.user_insert));
        // Saving the reopened editor with no change must leave the birthday at 1980-01-01.
        assertEquals("1980-01-01", text(save(again), R.id.user_birth));
        assertEquals("1980-01-01", app().userInfo.getBirthday());
    }

    /** Saves, waits for the screen to close and opens the editor again after a new log-in. */
    static UserInfoEditActivity save(UserInfoEditActivity edit) throws Exception {
        edit.findViewById(R.id.bar_right).performClick();
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("修改个人信息成功"));
        // Three more seconds of looper time let the editor close after the success dialog before
        // it is checked as finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(edit.isFinishing());
        return openEditor();
    }

    @Test
    public void emptyNicknameIsRefused() throws Exception {
        UserInfoEditActivity edit = openEditor();
        ((TextView) edit.findViewById(R.id.user_nick)).setText("");
        edit.findViewById(R.id.bar_right).performClick();
        idle();
        assertEquals("昵称不能为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(!edit.isFinishing());
        // The refused save leaves userInfo's name as it was at log-in.
        assertEquals("王心怡", app().userInfo.getRealname());
    }
}
