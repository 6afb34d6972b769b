/*
 * Runs a forgot-password screen in two stages, which talk to each other through two Handlers.
 * Tapping the code button checks the phone number. Then handler asks app.HTTP.sendIdentCode for a
 * verification code, and a successful reply starts a countdown, driven once a second by runnable,
 * that locks the button. Tapping confirm validates both fields, shows a loading dialog and posts
 * to saveHandler. saveHandler stops the countdown and calls app.HTTP.checkVerificationCode. A good
 * reply opens EditPsdDialog with saveHandler, and what 2 on that handler closes the screen.
 */
package com.zalrevan.xinxun_counselor.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.activity.BaseActivity;
import com.zalrevan.xinxun_counselor.customui.barstyle.BarGreenPanel;
import com.zalrevan.xinxun_counselor.customui.ui_dialog.EditPsdDialog;
import com.zalrevan.xinxun_counselor.interfaces.BarInterface;
import com.zalrevan.xinxun_counselor.utils.LoadingUtil;
import com.zalrevan.xinxun_counselor.utils.currency.CheckClickTime;
import com.zalrevan.xinxun_counselor.utils.currency.MyMessage;
import com.zalrevan.xinxun_counselor.utils.currency.PhoneUtil;
import com.zalrevan.xinxun_counselor.utils.currency.ToastShow;
import com.zalrevan.xinxun_counselor.utils.fastjson.FastJsonUtil;

public class ForgetPswActivity extends BaseActivity implements BarInterface {

    @BindView(R.id.activity_forget_psw)
    LinearLayout activityForgetPsw;
    @BindView(R.id.phone_num)
    EditText phoneNum;
    @BindView(R.id.get_authen_code)
    Button getAuthenCode;
    @BindView(R.id.code_num)
    EditText codeNum;
    @BindView(R.id.forget_confirm)
    Button forgetConfirm;
    /**
     * Handles the verification reply (what 0 or 99) and what 2, which finishes the activity; it is
     * also handed to EditPsdDialog.
     */
    Handler saveHandler;
    /**
     * True from a successful code-send reply until message 3 arrives; while it is true, taps on
     * the code button do nothing.
     */
    boolean isGettingCode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_psw);
        ButterKnife.bind(this);
        addSaveHandler();
        setBar();
    }

    @Override
    public void setBar() {
        ((BarGreenPanel) findViewById(R.id.barpanel)).settitle("忘记密码");
    }

    /**
     * Seconds left in the countdown; it is reset to 60 on each successful send and decremented by
     * message 2.
     */
    int currt = 60;

    @OnClick({R.id.get_authen_code, R.id.forget_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_authen_code:
                if (!isGettingCode) {
                    String phone = phoneNum.getText().toString();
                    // A blank number gets a prompt toast; a non-blank one must pass
                    // PhoneUtil.isMobileNO before any request is made.
                    if (phone.length() > 0) {
                        if (!PhoneUtil.isMobileNO(phone)) {
                            ToastShow.showShort(app.activity, "手机号填写有误！");
                            return;
                        }
                        startGetCode(phone);
                    } else {
                        ToastShow.showShort(app.activity, "请先填写手机号！");
                    }
                }
                break;
            case R.id.forget_confirm:
                // Goes on only when CheckClickTime's check passes; a check() failure shows its
                // message as a toast and stops here.
                if (CheckClickTime.getInstence().check()) {
                    try {
                        check();
                    } catch (Exception e) {
                        ToastShow.showShort(this, e.getMessage());
                        return;
                    }
                    // Created on first use and then kept, so saveHandler's 0 and 99 cases find a
                    // dialog to report into after this path.
                    if (loadingUtil == null) {
                        loadingUtil = new LoadingUtil(this);
                    }
                    loadingUtil.start("正在验证");
                    // The verification request itself is made from saveHandler's case 1.
                    saveHandler.sendEmptyMessage(1);
                }
                break;
        }
    }

    /**
     * Checks in order: blank phone, malformed phone, blank code. The first failure becomes the
     * thrown message; for example, an empty phone field gives "请输入手机号！".
     */
    private void check() throws Exception {
        if (phoneNum.getText().toString().length() == 0) {
            throw new Exception("请输入手机号！");
        }
        if (!PhoneUtil.isMobileNO(phoneNum.getText().toString())) {
            throw new Exception("手机号填写有误！");
        }
        if (codeNum.getText().toString().length() == 0) {
            throw new Exception("请输入验证码！");
        }
    }

    LoadingUtil loadingUtil;

    @Override
    protected void onDestroy() {
        // Dismisses the loading dialog at once, in case a verification request is still showing
        // it.
        if (loadingUtil != null) {
            loadingUtil.closeDialogNow();
        }
        // Stops a running code countdown.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    private void addSaveHandler() {
        saveHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // Message 3 to the other handler ends any countdown and re-enables the
                        // code button before the code is verified.
                        handler.sendEmptyMessage(3);
                        app.HTTP.checkVerificationCode(saveHandler, phoneNum.getText().toString(),
                                codeNum.getText().toString(), "forget");

                        break;
                    case 99://程序内部异常
                        loadingUtil.error((String) msg.obj);
                        break;
                    case 0://请求返回
                        // JsonToCheck decides success; on failure, the text from
                        // JsonToCheck_String is shown in the loading dialog.
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {//正确数据
                            loadingUtil.success("验证成功！");
                            EditPsdDialog dialog = new EditPsdDialog("" + phoneNum.getText().toString(), saveHandler);
                            dialog.show(getFragmentManager(), "EDITDialog");
                            // The code field is cleared, so confirming again fails check() until a
                            // new code is typed.
                            codeNum.setText("");
                        } else {
                            loadingUtil.error(FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;
                    case 2:
                        finish();
                        break;
                }
            }
        };
    }

    private void startGetCode(String phone) {
        // Passes the phone number as the message object; handler's case 1 turns it back into a
        // string for the request.
        handler.sendMessage(MyMessage.getMessage(1, phone));
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 99:
                    ToastShow.showShort(app.activity, (String) msg.obj);
                    break;
                case 1:
                    // This handler is passed in for the reply, which cases 0 and 99 deal with.
                    app.HTTP.sendIdentCode(handler, msg.obj + "", "forget");
                    break;
                // One countdown tick: decrement, then schedule the next runnable pass one second
                // later.
                case 2:
                    currt--;
                    handler.postDelayed(runnable, 1000);
                    break;
                // Puts the button back to its idle label and colours and cancels any pending tick.
                case 3:
                    isGettingCode = false;
                    getAuthenCode.setText("获取验证码");
                    getAuthenCode.setBackgroundResource(R.drawable.circular4_green);
                    getAuthenCode.setTextColor(getResources().getColor(R.color.white));
                    handler.removeCallbacks(runnable);
                    break;
                case 0:
                    if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                        ToastShow.showShort(app.activity, "发送成功！");
                        isGettingCode = true;
                        currt = 60;
                        getAuthenCode.setTextColor(getResources().getColor(R.color.grayc0));
                        getAuthenCode.setBackgroundResource(R.drawable.circular4_f0grline1_white);
                        // A second reply restarts the one countdown rather than running a second.
                        handler.removeCallbacks(runnable);
                        handler.postDelayed(runnable, 1000);
                    } else {
                        ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                    }
                    break;
            }
        }
    };
    /**
     * Each pass shows the remaining seconds and sends 2 to carry on; at zero it sends 3 instead.
     * Starting from currt = 60, the labels run 60s, 59s … 1s, one second apart. The pass at 0
     * shows 0s, then message 3 restores "获取验证码", about 61 seconds after the reply.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (currt <= 0) {
                getAuthenCode.setText("0s重新获取");
                handler.sendEmptyMessage(3);
            } else {
                getAuthenCode.setText(currt + "s重新获取");
                handler.sendEmptyMessage(2);
            }

        }
    };
}
