/*
 * Shows a preview and pushes it as a live stream through LivePusher to the address from the
 * "mediaPath" extra. The start button toggles between starting a push and ending the live; the
 * close button and back key also end it. The pusher's state callback writes the state label. The
 * static instance lets the network callback restart a dropped push while mLiving is true.
 */
package com.zalrevan.xinxun_counselor.livestream;

import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.activity.BaseActivity;
import com.zalrevan.xinxun_counselor.utils.currency.IntentToActivity;
import com.zalrevan.xinxun_counselor.utils.currency.ToastShow;

import livepusher.LivePusher;

/**
 * 直播推流界面：AddVodActivity 传入推流地址 mediaPath，先预览，点“开始直播”推流，
 * 结束直播（按钮或返回键）后打开 LiveFishActivity。
 */
public class MediaPreviewActivity extends BaseActivity implements View.OnClickListener {

    /** 当前推流界面，网络恢复时用它继续推流 */
    private static MediaPreviewActivity instance;

    private String mUrlMedia;
    private LivePusher mLivePusher;
    /** 是否已开始直播 */
    private boolean mLiving = false;

    private SurfaceView previewView;
    private TextView stateView;
    private TextView startButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_media_preview);
        // Set before the pusher starts so setNetWork can reach this screen.
        instance = this;
        mUrlMedia = getIntent().getStringExtra("mediaPath");

        previewView = (SurfaceView) findViewById(R.id.live_preview);
        stateView = (TextView) findViewById(R.id.live_state);
        startButton = (TextView) findViewById(R.id.live_start);
        startButton.setOnClickListener(this);
        findViewById(R.id.live_close).setOnClickListener(this);

        mLivePusher = new LivePusher();
        mLivePusher.init(mUrlMedia, previewView, new LivePusher.StateListener() {
            @Override
            public void onStateChanged(int state, String message) {
                // States not listed leave the label unchanged; only errors also show a toast with
                // the pusher's message.
                switch (state) {
                    case LivePusher.STATE_PREVIEWING:
                        stateView.setText("预览中");
                        break;
                    case LivePusher.STATE_PUSHING:
                        stateView.setText("直播中");
                        break;
                    case LivePusher.STATE_STOPPED:
                        stateView.setText("直播已停止");
                        break;
                    case LivePusher.STATE_ERROR:
                        stateView.setText("直播出错");
                        ToastShow.showShort(MediaPreviewActivity.this, "直播出错：" + message);
                        break;
                }
            }
        });
        mLivePusher.startPreview();
    }

    /**
     * 网络连上时由 MyApp 调用：正在直播而推流已断时重新推流
     */
    public static void setNetWork(boolean connect) {
        // Restarts only after the user has gone live and while the pusher is not pushing, so a
        // reconnect during preview or during an active push does nothing.
        if (connect && instance != null && instance.mLiving
                && instance.mLivePusher.getState() != LivePusher.STATE_PUSHING) {
            instance.mLivePusher.startPush();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.live_start:
                if (mLiving) {
                    endLive();
                } else {
                    // mLiving is what setNetWork and endLive check, so it turns true together with
                    // the push; the label then offers ending.
                    mLiving = true;
                    mLivePusher.startPush();
                    startButton.setText("结束直播");
                }
                break;
            case R.id.live_close:
                endLive();
                break;
        }
    }

    /** 结束直播：停止推流并释放，直播过则打开结束页 */
    private void endLive() {
        if (mLiving) {
            mLivePusher.stopPush();
            mLiving = false;
            mLivePusher.release();
            // Only a session that went live leads to the end page; a preview that never started
            // simply closes.
            IntentToActivity.intentFinish(this, LiveFishActivity.class);
        } else {
            mLivePusher.release();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        endLive();
    }

    @Override
    protected void onDestroy() {
        // Releases even when the activity is destroyed without going through endLive. The instance
        // is cleared only if it still points here, so a newer screen keeps its reference.
        mLivePusher.release();
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
