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
import com.zalrevan.xinxun_counselor.utils.currency.IntentAlbumUtils;
import com.zalrevan.xinxun_counselor.utils.currency.ShardPreferencesTool;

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
        ListenerMethod.founction_userinfo();
        Intent i = nextStarted();
        assertEquals(UserInfoEditActivity.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(UserInfoEditActivity.class, i).setup().get();
    }

    static String text(UserInfoEditActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void editAvatarAndBriefThenSave() throws Exception {
        UserInfoEditActivity edit = openEditor();
        assertEquals("王心怡", text(edit, R.id.user_nick));
        assertEquals("女", text(edit, R.id.user_gender));
        assertEquals("国家二级心理咨询师，擅长情感与家庭咨询。", text(edit, R.id.user_insert));

        // a picked image is uploaded and kept for the save
        IntentAlbumUtils.getInstence().openSystemGallery(edit, 1);
        SignUpTest.pickImage(edit, 0);
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("上传成功"));
        ((EditText) edit.findViewById(R.id.user_insert)).setText("十年婚恋咨询经验");
        edit.findViewById(R.id.bar_right).performClick();
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("修改个人信息成功"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(edit.isFinishing());

        String avatar = app().userInfo.getAvatar();
        assertTrue(avatar, new File(BackendServer.uploadDir, avatar).isFile());
        assertEquals("十年婚恋咨询经验", app().userInfo.getCus_brief());
        assertEquals(1, app().userInfo.getSex());
        assertTrue(ShardPreferencesTool.getshare(app(), "userinfo_login", "").contains("十年婚恋咨询经验"));

        // the profile shown again, and the server's copy, hold the change
        UserInfoEditActivity again = start(UserInfoEditActivity.class);
        assertEquals("十年婚恋咨询经验", text(again, R.id.user_insert));
        assertEquals("王心怡", text(again, R.id.user_nick));
    }

    @Test
    public void emptyNicknameIsRefused() throws Exception {
        UserInfoEditActivity edit = openEditor();
        ((TextView) edit.findViewById(R.id.user_nick)).setText("");
        edit.findViewById(R.id.bar_right).performClick();
        idle();
        assertEquals("昵称不能为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(!edit.isFinishing());
        assertEquals("王心怡", app().userInfo.getRealname());
    }
}
