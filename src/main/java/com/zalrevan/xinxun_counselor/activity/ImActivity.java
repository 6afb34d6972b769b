/*
 * Started from an IM notification: it reads the message list from the notification extra, takes
 * the sender account of the first message if there is one, and finishes at once without showing a
 * layout.
 */
package com.zalrevan.xinxun_counselor.activity;

import android.os.Bundle;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;

public class ImActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<IMMessage> imMessages=(ArrayList)getIntent().getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        String account="";
        if(imMessages!=null&&imMessages.size()>0){
            account=imMessages.get(0).getFromAccount();
        }
        finish();
    }
}
