package com.zalrevan.xinxun_counselor.activity;

import android.os.Bundle;
import android.view.View;

import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.customui.barstyle.BarPanel;
import com.zalrevan.xinxun_counselor.interfaces.BarInterface;

/**
 * Shows a fixed notice screen: the notopen layout and a bar set with a fixed title, an empty
 * second text, View.GONE and a null listener.
 */
public class NotOpenActivity extends BaseActivity implements BarInterface {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notopen);
        setBar();
    }

    @Override
    public void setBar() {
        ((BarPanel)findViewById(R.id.barpanel)).setBar("提示","",View.GONE,null);
    }

}
