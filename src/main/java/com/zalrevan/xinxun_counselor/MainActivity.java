/*
 * Drives the launch screen. onCreate builds a Handler and posts message 1, which starts an update
 * check that answers with 2 or 3. Message 3 loads any cached login JSON into the app's user info
 * and then picks a login route. Message 4 opens the phone login screen. The isIntent flag links
 * message 2 to onResume, so the login step runs when the activity resumes after the update path.
 */
package com.zalrevan.xinxun_counselor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zalrevan.xinxun_counselor.activity.BaseActivity;
import com.zalrevan.xinxun_counselor.activity.login.LoginPhoneActivity;
import com.zalrevan.xinxun_counselor.bean.UserInfo;
import com.zalrevan.xinxun_counselor.utils.currency.IntentToActivity;
import com.zalrevan.xinxun_counselor.utils.currency.MString;
import com.zalrevan.xinxun_counselor.utils.currency.SharedPreferencesTool;
import com.zalrevan.xinxun_counselor.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_counselor.utils.login.LoginUtil;
import com.zalrevan.xinxun_counselor.utils.selfupdate.UpdateUtil;

public class MainActivity extends BaseActivity {
    /**
     * Set only by message 2; once it is true, every later onResume posts message 3.
     */
    boolean isIntent = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        addHandler();
        // The handler must exist before this send, which is why addHandler runs first.
        handler.sendEmptyMessage(1);
    }
    private Handler handler;
    void addHandler(){
        // No Looper is passed, so the handler binds to the looper of the thread that calls
        // addHandler, here the main thread from onCreate.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1://是否有版本更新

                        // The handler and code 2 are passed along: the reply sends 3 (code + 1) when
                        // no update is taken, and 2 when an offered update is accepted.
                        UpdateUtil.getInstence().checkUpdate(handler,2);

                        break;
                    case 2:
                        // No login work happens here; onResume posts message 3 once the activity
                        // comes back.
                        isIntent = true;


                        break;
                    case 3:
                        // If an update was started, the activity closes instead of logging in.
                        if(MyApp.getApp().wasUpdateInvoked){
                            MainActivity.this.finish();
                            return;
                        }
                        // An empty stored value means there is no cached login, so userInfo keeps
                        // its current contents.
                        if(SharedPreferencesTool.getshare(app.activity, "userinfo_login","").length() >0)
                        {
                            UserInfo userinfo = FastJsonUtil.JsonToLoginData(SharedPreferencesTool.getshare(getApplicationContext(), "userinfo_login", ""));
                            MyApp.getApp().userInfo.setInfo(userinfo);
                            MyApp.getApp().setAlias();
                        }
                        LoginUtil login = new LoginUtil(handler);
                        // The IM route is taken only when the open ident is non-empty and no
                        // username is stored; a stored username sends control to the password
                        // route.
                        if(MyApp.getApp().userInfo.getOpenIdent()!=null && MyApp.getApp().userInfo.getOpenIdent().length() >0 && SharedPreferencesTool.getshare(MyApp.getApp().activity, MString.getInstence().username,"").length() == 0)
                        {

                            login.loginIM(app.activity);
                        }else{ // 其他登录
                            String userName = SharedPreferencesTool.getshare(MyApp.getApp().activity,MString.getInstence().username,"");
                            String userPwd = SharedPreferencesTool.getshare(MyApp.getApp().activity,MString.getInstence().userpwd,"");
                            // If either credential is missing, auto-login is skipped and message 4
                            // is posted.
                            if(userName.length()==0||userPwd.length()==0){

                                handler.sendEmptyMessage(4);
                                return;
                            }else{
                                login.Login(app.activity,userName,userPwd,"正在自动登录...");
                            }
                        }

                        break;
                    case 4:
                        IntentToActivity.intentFinish(app.activity, LoginPhoneActivity.class);
                        break;

                    default:
                        break;
                }
            }


        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isIntent){
            handler.sendEmptyMessage(3);
        }
    }

    @Override
    protected void onDestroy() {
        // The update singleton is told about the teardown before the base class runs its own.
        UpdateUtil.getInstence().onDestroy();
        super.onDestroy();

    }
}
