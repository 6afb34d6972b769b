/*
 * Walks the three-step counselor registration and the sex and topic editor end to end against the
 * local BackendServer. firstStep goes from the launcher through the login screen to the first
 * registration step. Helpers then fill fields, answer list dialogs and popups, and hand back
 * gallery picks by writing a small PNG to the cache dir and delivering it as an activity result.
 * Uploaded image keys and form values collect in the RegisterBean singleton, which the tests poll
 * to know an upload has finished. BackendServer.outbox supplies the SMS code sent to a phone.
 */
package com.zalrevan.xinxun_counselor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrevan.xinxun_counselor.activity.HomePageActivity;
import com.zalrevan.xinxun_counselor.activity.login.LoginPhoneActivity;
import com.zalrevan.xinxun_counselor.activity.login.SettledActivity;
import com.zalrevan.xinxun_counselor.activity.login.SettledSecondActivity;
import com.zalrevan.xinxun_counselor.activity.login.SettledthreeActivity;
import com.zalrevan.xinxun_counselor.activity.login.SexSetActivity;
import com.zalrevan.xinxun_counselor.activity.login.TopicalEditorActivity;
import com.zalrevan.xinxun_counselor.listeners.ListenerMethod;
import com.zalrevan.xinxun_counselor.bean.RegisterBean;
import com.zalrevan.xinxun_counselor.interfaces.WebAppInterface;
import com.zalrevan.xinxun_counselor.utils.currency.CheckClickTime;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import backend.BackendServer;

public class SignUpTest extends AppTestBase {
    /**
     * A phone not yet registered on the backend; its SMS code is read back from the outbox under
     * this key.
     */
    static final String NEW_PHONE = "13900000009";

    /** Launcher to the login screen (so the code tables are saved), then "ruZhu". */
    static SettledActivity firstStep() throws Exception {
        start(MainActivity.class);
        final Intent[] next = new Intent[1];
        // The launcher moves on asynchronously, so the next started intent is polled until
        // present; the one-element array lets the lambda store it.
        waitFor(() -> (next[0] = nextStarted()) != null);
        LoginPhoneActivity login = Robolectric.buildActivity(LoginPhoneActivity.class, next[0]).setup().get();
        login.ruZhu(null);
        Intent settled = nextStarted();
        assertEquals(SettledActivity.class.getName(), settled.getComponent().getClassName());
        return Robolectric.buildActivity(SettledActivity.class, settled).setup().get();
    }

    /** A small image written to the cache dir, handed back as the gallery's pick. */
    static void pickImage(Activity a, int viewId) throws Exception {
        if (viewId != 0) a.findViewById(viewId).performClick();
        // The pick is launched for a result. The nextStarted call after it drops the same launch
        // from the started record, so later nextStarted calls see only what follows.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // nanoTime keeps the file name distinct for each pick within a run.
        File f = new File(a.getCacheDir(), "pick" + System.nanoTime() + ".png");
        // A 4x4 bitmap is enough to be decoded and uploaded.
        Bitmap b = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(f);
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The result carries a file uri; eachStepRefusesMissingFields covers a content uri
        // instead.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    /**
     * Clicks item which in the newest AlertDialog, then drains the looper so any dialog that click
     * opens is showing before the next call.
     */
    static void chooseItem(int which) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(d).clickOnItem(which);
        idle();
    }

    static void clickText(View v, String text) {
        View b = find(v, text);
        assertNotNull(text, b);
        b.performClick();
        idle();
    }

    /**
     * Depth-first search for a TextView, buttons included, whose whole text equals text; the first
     * match in child order wins, and null means none.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    static void confirmPopup() {
        // The confirm label must be inside the newest PopupWindow's content; clickText fails the
        // test if it is absent.
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "确定");
    }

    static void confirmDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog's button is found by id rather than by text.
        d.findViewById(R.id.displayframe_button).performClick();
        idle();
    }

    static void set(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Resets CheckClickTime and the toast record before calling toNext, so each call starts from a
     * cleared click record and the toast check sees only what this step showed.
     */
    static void next(Activity a) {
        CheckClickTime.getInstence().clear();
        ShadowToast.reset();
        // Only the matching step's toNext runs; any other activity just gets the resets and the
        // idle.
        if (a instanceof SettledActivity) ((SettledActivity) a).toNext(null);
        if (a instanceof SettledSecondActivity) ((SettledSecondActivity) a).toNext(null);
        if (a instanceof SettledthreeActivity) ((SettledthreeActivity) a).toNext(null);
        idle();
    }

    /** Fills every field of step one (except the SMS code), through the screen's pickers. */
    static void fillFirstStep(SettledActivity s) throws Exception {
        set(s, R.id.ed_name, "新咨询师");
        s.findViewById(R.id.click_adress).performClick();
        // Each chooseItem answers the newest list dialog, so three calls answer the dialogs the
        // address row opens in turn.
        chooseItem(0);
        chooseItem(0);
        chooseItem(0);
        set(s, R.id.ed_number, "110101199001011234");
        pickImage(s, R.id.click_number_positive);
        // Uploads finish off the main thread, so the bean's image field is polled before the next
        // pick.
        waitFor(() -> RegisterBean.getInstence().getCert_image() != null);
        pickImage(s, R.id.click_number_otherside);
        waitFor(() -> RegisterBean.getInstence().getCert_image2() != null);
        s.findViewById(R.id.click_sex).performClick();
        // Item 1 of the sex dialog gives the value the first test finds in tv_sex.
        chooseItem(1);
        s.findViewById(R.id.click_birthday).performClick();
        // Birthday and education use popups that are confirmed with their default choice.
        confirmPopup();
        s.findViewById(R.id.click_education).performClick();
        confirmPopup();
        set(s, R.id.ed_phone, NEW_PHONE);
        set(s, R.id.ed_psd, "abc123");
        set(s, R.id.ed_repsd, "abc123");
    }

    @Test
    public void signUpThreeStepsThenLogIn() throws Exception {
        SettledActivity s = firstStep();
        fillFirstStep(s);
        assertEquals("女", ((TextView) s.findViewById(R.id.tv_sex)).getText().toString());
        assertTrue(((TextView) s.findViewById(R.id.tv_adress)).getText().length() > 0);
        assertTrue(((TextView) s.findViewById(R.id.tv_birthday)).getText().length() > 0);
        assertTrue(RegisterBean.getInstence().getEducation() != 0);
        // SMS code
        s.findViewById(R.id.item_code).performClick();
        // Clicking the code row makes the backend record a code for the phone in its outbox, and
        // the test types that same code.
        waitFor(() -> BackendServer.outbox.get(NEW_PHONE) != null);
        set(s, R.id.ed_code, BackendServer.outbox.get(NEW_PHONE));
        next(s);
        final Intent[] second = new Intent[1];
        // Step two opens only after the server has accepted the code, hence the poll.
        waitFor(() -> (second[0] = nextStarted()) != null);
        assertEquals(SettledSecondActivity.class.getName(), second[0].getComponent().getClassName());

        SettledSecondActivity two = Robolectric.buildActivity(SettledSecondActivity.class, second[0]).setup().get();
        pickImage(two, R.id.click_avater);
        waitFor(() -> RegisterBean.getInstence().getAvatar() != null);
        pickImage(two, R.id.click_certificate);
        waitFor(() -> RegisterBean.getInstence().getCert() != null);
        // The avatar field holds a file name under the server's upload dir, which proves the file
        // was stored.
        assertTrue(new File(BackendServer.uploadDir, RegisterBean.getInstence().getAvatar()).isFile());
        next(two);
        Intent third = nextStarted();
        assertEquals(SettledthreeActivity.class.getName(), third.getComponent().getClassName());

        SettledthreeActivity three = Robolectric.buildActivity(SettledthreeActivity.class, third).setup().get();
        set(three, R.id.ed_label, "国家二级心理咨询师");
        // the label page answers through the JS bridge
        three.findViewById(R.id.click_goodfield).performClick();
        // The good-field row opens a page whose intent is consumed here; the page's answer is then
        // delivered by calling the JS bridge directly with a register-tagged list.
        assertNotNull(nextStarted());
        new WebAppInterface(three).setText("{\"tag\":\"register\",\"list\":[{\"id\":\"3\",\"title\":\"婚恋情感\"}]}");
        idle();
        assertTrue(texts(three.findViewById(R.id.label_list)).contains("婚恋情感"));
        final android.widget.AdapterView<?> grid = (android.widget.AdapterView<?>) three.findViewById(R.id.image_linear);
        final int before = grid.getAdapter().getCount();
        // choiceImage is called directly, and pickImage gets 0 so it clicks nothing and only
        // answers the pick already started.
        three.choiceImage();
        pickImage(three, 0);
        waitFor(() -> grid.getAdapter().getCount() > before);
        set(three, R.id.ed_workingbackground, "十年从业");
        next(three);
        waitFor(() -> RegisterBean.getInstence().getPhone() == null); // cleared on success
        // Confirming the success dialog finishes step three with result code 200.
        confirmDialog();
        assertEquals(200, shadowOf(three).getResultCode());

        // Logging in with the new phone and password proves the registration reached the server.
        Intent home = logIn(NEW_PHONE, "abc123");
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("新咨询师", app().userInfo.getRealname());
    }

    @Test
    public void eachStepRefusesMissingFields() throws Exception {
        SettledActivity s = firstStep();
        // An empty form stops at the first check, the name.
        next(s);
        assertEquals("姓名不能为空！", ShadowToast.getTextOfLatestToast());
        // a picked image handed back only as a content uri is decoded and uploaded; no loading stays open
        s.findViewById(R.id.click_number_positive).performClick();
        Intent pick = shadowOf(s).getNextStartedActivityForResult().intent;
        nextStarted();
        // A content uri, unlike the file uris pickImage hands back.
        shadowOf(s).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/9")));
        waitFor(() -> RegisterBean.getInstence().getCert_image() != null);
        // Two seconds of looper time let any delayed dismissal run before every shown dialog is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
        fillFirstStep(s);
        set(s, R.id.ed_phone, "12345");
        set(s, R.id.ed_code, "000000");
        // A code is filled in, so only the phone format is wrong.
        next(s);
        assertEquals("手机号码格式有误！", ShadowToast.getTextOfLatestToast());
        set(s, R.id.ed_phone, NEW_PHONE);
        set(s, R.id.ed_repsd, "other");
        next(s);
        assertEquals("两次输入的密码不一致！", ShadowToast.getTextOfLatestToast());
        // a code never sent is refused by the server and nothing opens
        set(s, R.id.ed_repsd, "abc123");
        next(s);
        // The server's refusal shows in a dialog, found by its text among the window's views.
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请先获取验证码"));
        assertNull(nextStarted());
        // an already registered phone gets no code
        set(s, R.id.ed_phone, PHONE);
        s.findViewById(R.id.item_code).performClick();
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("该手机号已注册"));
        // No code is recorded for the registered phone.
        assertNull(BackendServer.outbox.get(PHONE));

        // Steps two and three are started without the earlier steps, so each one's own empty-field
        // check is what refuses.
        SettledSecondActivity two = start(SettledSecondActivity.class);
        next(two);
        assertEquals("请设置头像！", ShadowToast.getTextOfLatestToast());

        SettledthreeActivity three = start(SettledthreeActivity.class);
        next(three);
        assertEquals("请至少选择一个头衔！", ShadowToast.getTextOfLatestToast());
        set(three, R.id.ed_label, "咨询师");
        next(three);
        assertEquals("请选择你擅长的领域！", ShadowToast.getTextOfLatestToast());
        new WebAppInterface(three).setText("{\"tag\":\"register\",\"list\":[{\"id\":\"3\",\"title\":\"婚恋情感\"}]}");
        idle();
        next(three);
        assertEquals("请上传你的证件照片！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sexAndTopicsSentWithEditUser() throws Exception {
        home();
        ListenerMethod.function_sex();
        Intent i = nextStarted();
        assertEquals(SexSetActivity.class.getName(), i.getComponent().getClassName());
        SexSetActivity sex = Robolectric.buildActivity(SexSetActivity.class, i).setup().get();
        sex.sexBoy(null);
        // The topic editor is launched for a result, so its intent comes from the for-result
        // record, and the sex screen later receives the editor's result intent.
        Intent editor = shadowOf(sex).getNextStartedActivityForResult().intent;
        nextStarted();
        assertEquals(TopicalEditorActivity.class.getName(), editor.getComponent().getClassName());
        TopicalEditorActivity topics = Robolectric.buildActivity(TopicalEditorActivity.class, editor).setup().get();
        final ViewGroup list = (ViewGroup) topics.findViewById(R.id.topical_list);
        waitFor(() -> list.getChildCount() > 0);
        // nothing chosen is refused
        topics.findViewById(R.id.topical_sure).performClick();
        idle();
        assertEquals("请选择关注的话题！", ShadowToast.getTextOfLatestToast());
        assertFalse(topics.isFinishing());
        ((CheckBox) list.getChildAt(0)).setChecked(true);
        topics.findViewById(R.id.topical_sure).performClick();
        waitFor(() -> topics.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(topics).getResultCode());
        shadowOf(sex).receiveResult(editor, Activity.RESULT_OK, shadowOf(topics).getResultIntent());
        assertTrue(sex.isFinishing());
        assertEquals(1, shadowOf(sex).getResultIntent().getIntExtra("info", 0));
        // the server keeps the sex and the chosen column
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Integer.getInteger("xinxun.port")
                + "/loginControl/login?phone=" + PHONE + "&pwd=" + PASSWORD).openConnection();
        // Logging in again over plain HTTP on the backend's port returns the user record, where
        // sex 0 follows the boy choice made above.
        String me = new String(c.getInputStream().readAllBytes(), "UTF-8");
        assertTrue(me, me.contains("\"sex\":0"));
    }
}
