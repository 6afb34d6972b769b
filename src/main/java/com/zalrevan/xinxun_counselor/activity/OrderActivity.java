package com.zalrevan.xinxun_counselor.activity;

import android.os.Bundle;

import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.utils.currency.MString;

/**
 * Shows the order list layout and makes the intent's type extra available through getType, with 2
 * used when the extra is missing.
 */
public class OrderActivity extends BaseActivity {
    int type=2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type=getIntent().getIntExtra(MString.getInstence().Type,2);
            setContentView(R.layout.activity_orderlist);

    }
    public int getType(){
        return  type;
    }
}
