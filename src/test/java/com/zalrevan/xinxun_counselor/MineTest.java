/*
 * Tests the Mine tab, reached by btn_mine on the home screen. mine opens the tab, tapRow finds a
 * row by its list_name text and clicks its list_item, and openedPage returns the page path that a
 * tapped row passes to WebActivity. The tests check the counselor's name, sex icon and auth badge,
 * and the screen that each row opens. Rows send the user to login once openIdent is blank. A
 * picked avatar is uploaded, shown and also set on the IM user.
 */
package com.zalrevan.xinxun_counselor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.nimlib.sdk.ImServer;
import com.zalrevan.xinxun_counselor.activity.HomePageActivity;
import com.zalrevan.xinxun_counselor.activity.SettingActivity;
import com.zalrevan.xinxun_counselor.activity.WebActivity;
import com.zalrevan.xinxun_counselor.utils.currency.MString;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

/** Mine: tab 5 shows the counselor and its rows open their screens; the avatar uploads. */
public class MineTest extends AppTestBase {

    static HomePageActivity mine() throws Exception {
        HomePageActivity home = home();
        home.findViewById(R.id.btn_mine).performClick();
        idle();
        return home;
    }

    /**
     * Searches only the direct children of set_listview. A missing name fails with the texts of
     * all rows, so the failure shows what was there.
     */
    static void tapRow(HomePageActivity home, String name) {
        ViewGroup rows = (ViewGroup) home.findViewById(R.id.set_listview);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView n = (TextView) rows.getChildAt(i).findViewById(R.id.list_name);
            if (n != null && name.equals(n.getText().toString())) {
                rows.getChildAt(i).findViewById(R.id.list_item).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + name + " in " + texts(rows));
    }

    static String openedPage(HomePageActivity home, String row) {
        tapRow(home, row);
        // Assumes the tap started a screen; a null intent fails here with a NullPointerException.
        Intent next = nextStarted();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        return next.getExtras().getString(MString.getInstence().Http);
    }

    @Test
    public void mineShowsTheCounselorAndRowsOpenTheirScreens() throws Exception {
        HomePageActivity home = mine();
        assertEquals("王心怡", ((TextView) home.findViewById(R.id.username)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.userSex).getVisibility());
        String sex = String.valueOf(((SimpleDraweeView) home.findViewById(R.id.userSex)).getController());
        assertTrue(sex, sex.contains(MString.getInstence().LOCALIMAGEHEAD + "2130903187")); // sex 1
        assertEquals(View.VISIBLE, home.findViewById(R.id.userauthentication).getVisibility()); // is_auth 1

        // Some rows pass a path ending in the page name and others exactly the relative path, so
        // the checks differ.
        assertTrue(openedPage(home, "我的粉丝").endsWith("/myFans.html"));
        assertEquals("/myInfo.html", openedPage(home, "编辑资料"));
        assertEquals("/myStudio.html", openedPage(home, "我的伙伴团队"));
        assertEquals("/changePwd.html", openedPage(home, "修改密码"));
        assertEquals("/guestBook.html", openedPage(home, "意见反馈"));
        assertTrue(openedPage(home, "关于示例网").endsWith("/aboutUs.html"));
        tapRow(home, "应用设置");
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void loggedOutRowsAskForLogin() throws Exception {
        HomePageActivity home = mine();
        // A blank openIdent counts as logged out, so the next row tap routes to
        // LoginPhoneActivity.
        app().userInfo.setOpenIdent("");
        tapRow(home, "应用设置");
        Intent next = nextStarted();
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().endsWith("LoginPhoneActivity"));
    }

    @Test
    public void avatarChangeUploads() throws Exception {
        HomePageActivity home = mine();
        home.findViewById(R.id.usericon).performClick();
        idle();
        // Item 0 of the photo dialog picks from the album.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 从相册选择
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        File photo = new File(app().getCacheDir(), "face.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        // Six bytes are written, and the stored upload is checked below to be exactly 6 bytes
        // long.
        out.write(new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3, 4});
        out.close();
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // The upload is asynchronous; it is done once the avatar has become a server path under
        // "upload/".
        waitFor(() -> app().userInfo.getAvatar() != null && app().userInfo.getAvatar().startsWith("upload/"));
        String avatar = app().userInfo.getAvatar();
        assertEquals(6, new File(BackendServer.uploadDir, avatar).length());
        SimpleDraweeView icon = (SimpleDraweeView) home.findViewById(R.id.usericon);
        assertTrue(String.valueOf(icon.getController()), String.valueOf(icon.getController()).contains(avatar));
        // The new avatar is also pushed to the IM user's profile, again asynchronously.
        waitFor(() -> String.valueOf(ImServer.getInstance().getUser("xx1").getAvatar()).endsWith(avatar));
    }
}
