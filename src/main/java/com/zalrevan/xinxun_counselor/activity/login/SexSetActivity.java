/*
 * Registration screen for choosing a sex: the boy button calls
 * ListenerMethod.function_totopicaleditor with 1, while the girl button and the right-hand bar
 * button call it with 0. When a screen comes back with request code 200 and RESULT_OK, it passes a
 * result with info 1 to its own caller and closes.
 */
package com.zalrevan.xinxun_counselor.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.activity.BaseActivity;
import com.zalrevan.xinxun_counselor.customui.barstyle.BarGreenPanel;
import com.zalrevan.xinxun_counselor.interfaces.BarInterface;
import com.zalrevan.xinxun_counselor.listeners.ListenerMethod;

public class SexSetActivity extends BaseActivity implements BarInterface {
    LayoutInflater inflater;
    TextView topiceditorWordsTop;
    TextView topiceditorWordsBottom;
    TextView select_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setsex);
        inflater = LayoutInflater.from(this);
        ButterKnife.bind(this);
        setBar();
        findView();
    }

    @Override
    public void setBar() {
        BarGreenPanel barpanel = (BarGreenPanel) findViewById(R.id.barpanel);
        // The right-hand bar text colour is set before setBar fills in the text and its listener.
        barpanel.getBar_right().setTextColor(getResources().getColor(R.color.blue5a));
        barpanel.setBar("", "跳过", View.VISIBLE, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ListenerMethod.function_totopicaleditor(0);
            }
        });
    }

    @Override
    protected void findView() {
        topiceditorWordsTop = (TextView) findViewById(R.id.topiceditor_words_top);
        topiceditorWordsBottom = (TextView) findViewById(R.id.topiceditor_words_bottom);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Takes a View so it can serve as a click handler for the boy choice.
     */
    public void sexBoy(View view) {
        ListenerMethod.function_totopicaleditor(1);
    }

    public void sexGirl(View view) {
        ListenerMethod.function_totopicaleditor(0);
    }

    /**
     * Only RESULT_OK with request code 200 is handled; any other code or result leaves this screen
     * open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 200:
                    Intent mIntent = new Intent();
                    // The extra "info" set to 1 tells the caller that this step finished.
                    mIntent.putExtra("info", 1);
                    setResult(RESULT_OK, mIntent);
                    finish();
                    break;
            }
        }
    }
}
