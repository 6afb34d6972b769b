/*
 * Plays a video or live stream with NEVideoView. initPlayer reads the media type, decode type and
 * path from the launching intent, lets a VIEW action's data URI replace the path, configures the
 * view, and only then starts playback. Showing or hiding the media controller shows or hides the
 * top toolbar, and the exit button releases the player and finishes. Pause and resume act only
 * when pauseInBackground is true, and this class sets it to false and never changes it.
 */
package com.zalrevan.xinxun_counselor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.netease.neliveplayer.NELivePlayer;
import com.netease.neliveplayer.NEMediaPlayer;
import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.liveplayer.NEMediaController;
import com.zalrevan.xinxun_counselor.liveplayer.NEVideoView;

public class PlayVideoActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.back)
    ImageView back;
    private String mVideoPath;

    // LOG LEVEL
    public static final int NELP_LOG_UNKNOWN = 0;
    public static final int NELP_LOG_DEFAULT = 1;
    public static final int NELP_LOG_VERBOSE = 2;
    public static final int NELP_LOG_DEBUG = 3;
    public static final int NELP_LOG_INFO = 4;
    public static final int NELP_LOG_WARN = 5;
    public static final int NELP_LOG_ERROR = 6;
    public static final int NELP_LOG_FATAL = 7;
    public static final int NELP_LOG_SILENT = 8;

    private View mLoadingView;
    public NEVideoView mVideoView;
    /**
     * Used here only to set the player log level.
     */
    NEMediaPlayer mMediaPlayer = new NEMediaPlayer();
    /**
     * Hardware decoding stays on unless decode_type is "software".
     */
    private boolean mHardware = true;

    private boolean pauseInBackground = false;
    private RelativeLayout mPlayToolbar;
    private ImageButton mPlayBack;
    private NEMediaController mMediaController;
    LinearLayout live_item;
    private TextView loadingText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        findView();
        // back is a @BindView field, so it must be bound by findView before this line uses it.
        back.setOnClickListener(this);
        loadingText=(TextView)findViewById(R.id.loading);
        initPlayer();

    }

    private String mMediaType;
    private String mDecodeType;
    private void initPlayer() {
        live_item=(LinearLayout)findViewById(R.id.live_finish);

        mVideoView = (NEVideoView) findViewById(R.id.video_view);
        mVideoView.setLinearLayout(live_item);

        mLoadingView = findViewById(R.id.buffering_prompt);
        mMediaController = new NEMediaController(this);

        Intent intent = getIntent();
        mMediaType = intent.getStringExtra("media_type");

        mDecodeType = intent.getStringExtra("decode_type");

        mVideoPath=getIntent().getStringExtra("videoPath");

        mPlayToolbar = (RelativeLayout) findViewById(R.id.play_toolbar);
        // The toolbar starts hidden and shows only while the media controller is shown.
        mPlayToolbar.setVisibility(View.INVISIBLE);
        mPlayBack = (ImageButton) findViewById(R.id.player_exit);
        // Alpha 0 makes the exit button's background fully transparent, leaving only its image.
        mPlayBack.getBackground().setAlpha(0);

        String action = intent.getAction();
        // Opening through ACTION_VIEW makes the intent's data string the path, replacing the
        // videoPath extra.
        if (!TextUtils.isEmpty(action) && action.equals(Intent.ACTION_VIEW)){
            mVideoPath = intent.getDataString();
        }

        // "hardware" selects hardware decoding and "software" selects software decoding; any other
        // value keeps the default true.
        if (mDecodeType.equals("hardware")){
            mHardware = true;
        } else if(mDecodeType.equals("software")){
            mHardware = false;
        }

        // A "livestream" media type gets buffer strategy 0; every other type gets 2.
        if (mMediaType.equals("livestream")) {
            mVideoView.setBufferStrategy(0);
        } else {
            mVideoView.setBufferStrategy(2);
        }

        mVideoView.setLoadingView(mLoadingView);
        mVideoView.setMediaController(mMediaController);
        mVideoView.setBufferingIndicator(mLoadingView);
        mVideoView.setMediaType(mMediaType);
        mVideoView.setHardwareDecoder(mHardware);
        mVideoView.setPauseInBackground(pauseInBackground);
        // The path is set after all the options above, and start follows it.
        mVideoView.setVideoPath(mVideoPath);
        mMediaPlayer.setLogLevel(NELP_LOG_DEBUG);
        mVideoView.requestFocus();
        mVideoView.start();

        mPlayBack.setOnClickListener(mOnClickEvent);
        mMediaController.setOnShownListener(mOnShowListener);
        mMediaController.setOnHiddenListener(mOnHiddenListener);


        // The listener is added after start; once the player is prepared it hides the loading
        // text.
        mVideoView.setOnPreparedListener(new NELivePlayer.OnPreparedListener() {
            @Override
            public void onPrepared(NELivePlayer neLivePlayer) {
                loadingText.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onPause() {
        if (pauseInBackground) {
            mVideoView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The playback restarts only when it is set to pause in the background and is not already
        // paused.
        if (pauseInBackground && !mVideoView.isPaused()) {
            mVideoView.start();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The player resources are released before the activity is destroyed.
        mVideoView.release_resource();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    View.OnClickListener mOnClickEvent = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.player_exit) {
                mVideoView.release_resource();
                finish();
            }
        }
    };

    NEMediaController.OnShownListener mOnShowListener = new NEMediaController.OnShownListener() {
        @Override
        public void onShown() {
            // Layout and redraw requests make the toolbar appear over the video at once.
            mPlayToolbar.setVisibility(View.VISIBLE);
            mPlayToolbar.requestLayout();
            mVideoView.invalidate();
            mPlayToolbar.postInvalidate();
        }
    };

    NEMediaController.OnHiddenListener mOnHiddenListener = new NEMediaController.OnHiddenListener() {
        @Override
        public void onHidden() {
            mPlayToolbar.setVisibility(View.INVISIBLE);
        }
    };
}
