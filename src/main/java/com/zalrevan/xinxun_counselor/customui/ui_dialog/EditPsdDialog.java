/*
 * Lets the user change the password for the phone number passed in. An AlertDialog-based fragment
 * reads the new password twice, checks it, sends it through MyApp's HTTP client and handles the
 * reply on its own Handler. To keep the dialog open while the request runs, setMShowing clears the
 * Dialog's mShowing flag by reflection before sending, and sets it back when the request succeeds
 * or the user cancels. On success the phone and new password are saved to shared preferences and
 * finishhandler receives message 2.
 */
package com.zalrevan.xinxun_counselor.customui.ui_dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.im.util.StringUtil;
import com.zalrevan.xinxun_counselor.utils.currency.MString;
import com.zalrevan.xinxun_counselor.utils.currency.SharedPreferencesTool;
import com.zalrevan.xinxun_counselor.utils.currency.ToastShow;
import com.zalrevan.xinxun_counselor.utils.fastjson.FastJsonUtil;

import java.lang.reflect.Field;

@SuppressLint("ValidFragment")
public class EditPsdDialog extends DialogFragment {
    public EditPsdDialog(String phone,Handler finishhandler){
        this.phone=phone;
        this.finishhandler=finishhandler;
    }
    /**
     * newpsd is filled on the confirm click, read by the reply handler, and reset to "" after
     * every message that handler receives.
     */
    String phone,newpsd;
    Handler finishhandler;
    /**
     * The no-argument Handler constructor binds this to the looper of the thread that constructs
     * the fragment; updatePwd delivers its result here with a String in msg.obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // For what 99, the text in msg.obj is shown as it stands.
                case 99:
                    ToastShow.showShort(getActivity(),(String)msg.obj);
                    break;
                case 0:
                    // JsonToCheck decides success. On failure the message from JsonToCheck_String
                    // is shown, and mShowing stays false, so the dialog stays open for another
                    // try.
                    if(FastJsonUtil.JsonToCheck((String)msg.obj)) {
                        ToastShow.showShort(getActivity(), "操作成功！");
                        SharedPreferencesTool.saveshare(MyApp.getApp().activity, MString.getInstence().username, phone);
                        SharedPreferencesTool.saveshare(MyApp.getApp().activity, MString.getInstence().userpwd, newpsd);
                        // Restoring the flag only lets the dialog close again; this line does not
                        // close it itself.
                        setMShowing(currDialog, true);
                        finishhandler.sendEmptyMessage(2);
                    }else {
                        ToastShow.showShort(getActivity(), FastJsonUtil.JsonToCheck_String((String)msg.obj));
                    }
                    break;
            }
            newpsd="";
        }
    };
    DialogInterface currDialog;
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.fragmentDialogStyle);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_fragment_editpsd, null);
        final EditText psw_first=(EditText)view.findViewById(R.id.psw_first);
        final EditText psw_scond=(EditText)view.findViewById(R.id.psw_scond);
        builder.setTitle("修改密码");
        builder.setView(view);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int which) {
                // The dialog is stored so that the reply handler can reset its mShowing flag
                // later.
                currDialog=dialog;
                newpsd="";
                String psd=psw_first.getText().toString();
                String confirmPsd=psw_scond.getText().toString();
                newpsd=psd;
                // Example: "abc12" has 5 characters and only gets the length toast. "abcdef" typed
                // twice passes to the request. "abcdef" against "abcdeg" gets the mismatch toast.
                // In the two toast cases mShowing is left as it was.
                if(psd.length()<6){
                    ToastShow.showShort(getActivity(), "密码不能小于6位！");
                }else if(!StringUtil.isEmpty(psd)&&psd.equals(confirmPsd)) {
                    // Clearing mShowing first makes the Dialog's dismiss after this click do
                    // nothing, so the dialog stays up while the request is in flight.
                    setMShowing(dialog, false);
                    MyApp.getApp().HTTP.updatePwd(handler,phone,psd);
                }else if(!psd.equals(confirmPsd)){
                    ToastShow.showShort(getActivity(), "两次输入的密码不一致！");
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Setting the flag back to true lets Cancel close the dialog even when an earlier
                // failed request left it false.
                setMShowing(dialog, true);
            }
        });
        return builder.create();
    }
    /**
     * 通过反射设置对话框的 mShowing 字段，为 false 时点击按钮后对话框不会关闭
     */
    private void setMShowing(DialogInterface dialog,boolean mShowing){
        try {
            // mShowing is declared on Dialog, the superclass of the AlertDialog returned by
            // builder.create(). If any of the caught exceptions occurs, the stack trace is printed
            // and the flag keeps its current value.
            Field field = dialog.getClass().getSuperclass().getDeclaredField(
                    "mShowing");
            field.setAccessible(true);
            field.set(dialog, mShowing);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
    /**
     * Callback type that delivers a nickname string.
     */
    public interface ReturnNickName{
        void returnNick(String nickName);
    }

}
