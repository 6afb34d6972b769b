/*
 * Runs the password reset from the login screen's 忘记密码 link. It requests an SMS code, confirms it,
 * then sets a new password in the EDITDialog dialog fragment. The helpers are used in that order,
 * and a requested code is read from BackendServer.outbox, which is keyed by phone. Logging in with
 * the new password proves the reset, and the second test checks each refusal along the way.
 */
package com.zalrevan.xinxun_counselor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.zalrevan.xinxun_counselor.activity.HomePageActivity;
import com.zalrevan.xinxun_counselor.activity.login.ForgetPswActivity;
import com.zalrevan.xinxun_counselor.activity.login.LoginPhoneActivity;
import com.zalrevan.xinxun_counselor.utils.currency.CheckClickTime;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** LoginPhoneActivity "forget" -> ForgetPswActivity -> EditPsdDialog. */
public class ForgetPasswordTest extends AppTestBase {

    static ForgetPswActivity openForget() {
        LoginPhoneActivity login = start(LoginPhoneActivity.class);
        // The link is found by its text. Its intent is then started by hand, since Robolectric
        // only records it.
        LoginTest.byText(login.getWindow().getDecorView(), "忘记密码").performClick();
        Intent next = nextStarted();
        assertEquals(ForgetPswActivity.class.getName(), next.getComponent().getClassName());
        return start(ForgetPswActivity.class, next);
    }

    static void click(ForgetPswActivity forget, int id) {
        idle(); // lets the bound buttons' debounce re-enable
        // Every click in these tests goes through idle and CheckClickTime.clear() first.
        CheckClickTime.getInstence().clear();
        forget.findViewById(id).performClick();
    }

    static void set(ForgetPswActivity forget, int id, String text) {
        ((EditText) forget.findViewById(id)).setText(text);
    }

    /** Requests the SMS code for phone and returns it as it reached the phone. */
    static String requestCode(ForgetPswActivity forget, String phone) throws Exception {
        set(forget, R.id.phone_num, phone);
        click(forget, R.id.get_authen_code);
        // Waits for both the code in the outbox and the 发送成功！ toast, so the code is read only
        // after the screen has handled the reply.
        waitFor(() -> BackendServer.outbox.containsKey(phone) && "发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        return BackendServer.outbox.get(phone);
    }

    static AlertDialog editDialog(ForgetPswActivity forget) throws Exception {
        waitFor(() -> {
            // The dialog lives in the framework FragmentManager, not the support one. It counts as
            // ready only once its Dialog exists and is showing.
            DialogFragment f = (DialogFragment) forget.getFragmentManager().findFragmentByTag("EDITDialog");
            return f != null && f.getDialog() != null && f.getDialog().isShowing();
        });
        return (AlertDialog) ((DialogFragment) forget.getFragmentManager().findFragmentByTag("EDITDialog")).getDialog();
    }

    static void newPassword(AlertDialog dialog, String first, String second) {
        ((EditText) dialog.findViewById(R.id.psw_first)).setText(first);
        ((EditText) dialog.findViewById(R.id.psw_scond)).setText(second);
        // The positive button submits both fields, and which toast follows depends on whether they
        // match.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void resetPasswordThenLogIn() throws Exception {
        ForgetPswActivity forget = openForget();
        set(forget, R.id.code_num, requestCode(forget, PHONE));
        click(forget, R.id.forget_confirm);
        newPassword(editDialog(forget), "abc123", "abc123");
        waitFor(forget::isFinishing);
        assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());

        // Reaching HomePageActivity by logging in with the new password shows the backend stored
        // it.
        Intent next = logIn(PHONE, "abc123");
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void badPhoneCodeAndPasswordsAreRefused() throws Exception {
        ForgetPswActivity forget = openForget();
        click(forget, R.id.get_authen_code);
        idle();
        assertEquals("请先填写手机号！", ShadowToast.getTextOfLatestToast());
        set(forget, R.id.phone_num, "12345678901");
        click(forget, R.id.get_authen_code);
        idle();
        assertEquals("手机号填写有误！", ShadowToast.getTextOfLatestToast());
        // Neither refused phone number reached the backend, so no code was sent.
        assertTrue(BackendServer.outbox.isEmpty());

        // a wrong code shows the server's message and opens no password dialog
        String code = requestCode(forget, PHONE);
        set(forget, R.id.code_num, code.equals("000000") ? "111111" : "000000");
        click(forget, R.id.forget_confirm);
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains("验证码错误");
        });
        // No EDITDialog fragment was ever added.
        assertNull(forget.getFragmentManager().findFragmentByTag("EDITDialog"));

        set(forget, R.id.code_num, code);
        click(forget, R.id.forget_confirm);
        newPassword(editDialog(forget), "abc123", "abc124");
        idle();
        assertEquals("两次输入的密码不一致！", ShadowToast.getTextOfLatestToast());
        // Mismatched passwords keep the screen open for another try.
        assertTrue(!forget.isFinishing());
    }
}
