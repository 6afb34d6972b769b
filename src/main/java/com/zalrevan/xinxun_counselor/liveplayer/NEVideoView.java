/*
 * Plays the address from setVideoPath through NEMediaPlayer and draws the picture on this
 * SurfaceView. openVideo replaces any previous player, hands it the surface if one exists, and
 * prepares asynchronously. The prepared, completion and error callbacks then switch the loading
 * view, buffering indicator and finish layout. A start() before preparation is remembered in
 * mStartOnPrepared and carried out when preparation ends. Taps toggle the attached
 * NEMediaController, which calls back into start, pause and isPlaying.
 */
package com.zalrevan.xinxun_counselor.liveplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;

import com.netease.neliveplayer.NELivePlayer;
import com.netease.neliveplayer.NEMediaPlayer;

/**
 * 视频视图：经 NEMediaPlayer 播放 setVideoPath 给出的地址，画面画在本 SurfaceView 上。
 * 准备好前显示加载视图；播完或出错时显示“直播已结束”布局；点击时显示/隐藏控制条。
 */
public class NEVideoView extends SurfaceView {

    private NEMediaPlayer mMediaPlayer;
    private NEMediaController mMediaController;
    private NELivePlayer.OnPreparedListener mOnPreparedListener;

    private String mVideoPath;
    private String mMediaType;
    private int mBufferStrategy = 0;
    private boolean mHardwareDecoder = false;
    private boolean mPauseInBackground = false;

    private View mLoadingView;
    private View mBufferingIndicator;
    /** 直播结束时显示的布局 */
    private LinearLayout mLiveFinish;

    private SurfaceHolder mSurfaceHolder;
    private boolean mPrepared = false;
    /** 准备好后是否自动开始 */
    private boolean mStartOnPrepared = false;
    private boolean mPaused = false;

    public NEVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getHolder().addCallback(mSHCallback);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * Keeps the current holder so a player created later can draw on it, and detaches the player
     * when the surface goes away; player and surface can appear in either order.
     */
    SurfaceHolder.Callback mSHCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            mSurfaceHolder = holder;
            if (mMediaPlayer != null) {
                mMediaPlayer.setDisplay(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            mSurfaceHolder = null;
            if (mMediaPlayer != null) {
                mMediaPlayer.setDisplay(null);
            }
        }
    };

    public void setVideoPath(String path) {
        mVideoPath = path;
        openVideo();
    }

    private void openVideo() {
        if (mVideoPath == null) {
            return;
        }
        // Releasing first leaves a single player alive. Clearing mPrepared keeps start() from
        // driving the new player before it is ready.
        release_resource();
        mPrepared = false;
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
        mMediaPlayer = new NEMediaPlayer();
        // Buffer strategy and decoder choice are read only here, so their setters take effect on
        // the next setVideoPath.
        mMediaPlayer.setBufferStrategy(mBufferStrategy);
        mMediaPlayer.setHardwareDecoder(mHardwareDecoder);
        mMediaPlayer.setOnPreparedListener(mPreparedListener);
        mMediaPlayer.setOnCompletionListener(mCompletionListener);
        mMediaPlayer.setOnErrorListener(mErrorListener);
        if (mSurfaceHolder != null) {
            mMediaPlayer.setDisplay(mSurfaceHolder);
        }
        try {
            mMediaPlayer.setDataSource(mVideoPath);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            mErrorListener.onError(mMediaPlayer, -1, 0);
        }
    }

    NELivePlayer.OnPreparedListener mPreparedListener = new NELivePlayer.OnPreparedListener() {
        @Override
        public void onPrepared(NELivePlayer mp) {
            // The outside listener runs before any pending start, so it sees the player prepared
            // but not yet started.
            mPrepared = true;
            if (mLoadingView != null) {
                mLoadingView.setVisibility(View.GONE);
            }
            if (mBufferingIndicator != null) {
                mBufferingIndicator.setVisibility(View.GONE);
            }
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(mp);
            }
            if (mStartOnPrepared) {
                start();
            }
        }
    };

    NELivePlayer.OnCompletionListener mCompletionListener = new NELivePlayer.OnCompletionListener() {
        @Override
        public void onCompletion(NELivePlayer mp) {
            showLiveFinish();
        }
    };

    NELivePlayer.OnErrorListener mErrorListener = new NELivePlayer.OnErrorListener() {
        @Override
        public boolean onError(NELivePlayer mp, int what, int extra) {
            // Errors and normal completion end in the same finish layout, with the control bar
            // hidden.
            showLiveFinish();
            return true;
        }
    };

    private void showLiveFinish() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
        if (mLiveFinish != null) {
            mLiveFinish.setVisibility(View.VISIBLE);
        }
        if (mMediaController != null) {
            mMediaController.hide();
        }
    }

    /**
     * Before preparation this only sets mStartOnPrepared; for example, start() right after
     * setVideoPath begins playback once onPrepared arrives.
     */
    public void start() {
        mPaused = false;
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.start();
            mStartOnPrepared = false;
        } else {
            mStartOnPrepared = true;
        }
    }

    public void pause() {
        // Clearing mStartOnPrepared cancels a start still waiting for preparation.
        mPaused = true;
        mStartOnPrepared = false;
        if (mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    /**
     * Reflects the last start or pause call, not the player's actual state.
     */
    public boolean isPaused() {
        return mPaused;
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying();
    }

    /** 释放播放器 */
    public void release_resource() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
            mPrepared = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Toggles the control bar on finger lift. Returning true for every event, including the
        // down, is what lets the view receive the up.
        if (ev.getAction() == MotionEvent.ACTION_UP && mMediaController != null) {
            if (mMediaController.isShowing()) {
                mMediaController.hide();
            } else {
                mMediaController.show();
            }
        }
        return true;
    }

    public void setMediaController(NEMediaController controller) {
        // The old bar is hidden before the new one takes over, which also cancels its pending
        // fade-out. The new bar attaches next to this view only if this view already has a parent.
        if (mMediaController != null) {
            mMediaController.hide();
        }
        mMediaController = controller;
        mMediaController.setMediaPlayer(this);
    }

    public void setOnPreparedListener(NELivePlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setLinearLayout(LinearLayout liveFinish) {
        mLiveFinish = liveFinish;
    }

    public void setLoadingView(View loadingView) {
        mLoadingView = loadingView;
    }

    public void setBufferingIndicator(View bufferingIndicator) {
        mBufferingIndicator = bufferingIndicator;
    }

    public void setBufferStrategy(int bufferStrategy) {
        mBufferStrategy = bufferStrategy;
    }

    public void setMediaType(String mediaType) {
        mMediaType = mediaType;
    }

    public void setHardwareDecoder(boolean enabled) {
        mHardwareDecoder = enabled;
    }

    public void setPauseInBackground(boolean enabled) {
        mPauseInBackground = enabled;
    }
}
