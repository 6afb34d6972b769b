/*
 * Builds a translucent bar with one play/pause text button that drives an NEVideoView and relabels
 * itself from the player's state. NEVideoView hands itself over through setMediaPlayer, which
 * attaches the bar to the video view's parent, and toggles the bar on taps. Every show() restarts
 * a three-second timer whose Runnable calls hide(). The mShowing flag limits the listeners to one
 * call per real change of visibility.
 */
package com.zalrevan.xinxun_counselor.liveplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 播放控制条：播放/暂停按钮，放在视频视图的父布局底部。
 * show() 显示后 3 秒自动隐藏，显示和隐藏时通知监听者。
 */
public class NEMediaController extends FrameLayout {

    /**
     * Milliseconds the bar stays visible after the last show() before the fade-out runs.
     */
    private static final int sDefaultTimeout = 3000;

    public interface OnShownListener {
        void onShown();
    }

    public interface OnHiddenListener {
        void onHidden();
    }

    private NEVideoView mPlayer;
    private TextView mPauseButton;
    private boolean mShowing = false;
    private OnShownListener mShownListener;
    private OnHiddenListener mHiddenListener;

    /**
     * Posted by show() and removed by hide(), so at most one fade-out is pending.
     */
    private final Runnable mFadeOut = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public NEMediaController(Context context) {
        super(context);
        setBackgroundColor(0x80000000);
        mPauseButton = new TextView(context);
        mPauseButton.setTextColor(Color.WHITE);
        mPauseButton.setTextSize(16);
        mPauseButton.setPadding(30, 20, 30, 20);
        addView(mPauseButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.LEFT));
        mPauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a player is set do nothing.
                if (mPlayer == null) return;
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                } else {
                    mPlayer.start();
                }
                // Relabels right after toggling; show() then restarts the timer, so the bar stays
                // up for three seconds after each tap.
                updatePausePlay();
                show();
            }
        });
        // Starts hidden with mShowing false, so the first show() fires the shown listener.
        setVisibility(View.GONE);
    }

    /** 由 NEVideoView 设置：控制条加到 anchor 的父布局底部 */
    public void setMediaPlayer(NEVideoView player) {
        mPlayer = player;
        // Attaches only once, and only when the video view already sits in a ViewGroup; a video
        // view without a parent leaves the bar unattached, and a later player does not move it.
        if (getParent() == null && player.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) player.getParent();
            ViewGroup.LayoutParams params;
            if (parent instanceof FrameLayout) {
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            } else if (parent instanceof android.widget.RelativeLayout) {
                android.widget.RelativeLayout.LayoutParams rp = new android.widget.RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rp.addRule(android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM);
                params = rp;
            } else {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            parent.addView(this, params);
        }
        updatePausePlay();
    }

    public void show() {
        if (!mShowing) {
            mShowing = true;
            setVisibility(View.VISIBLE);
            if (mShownListener != null) {
                mShownListener.onShown();
            }
        }
        updatePausePlay();
        // Removing before posting resets the countdown instead of stacking several hide calls.
        removeCallbacks(mFadeOut);
        postDelayed(mFadeOut, sDefaultTimeout);
    }

    public void hide() {
        removeCallbacks(mFadeOut);
        if (mShowing) {
            mShowing = false;
            setVisibility(View.GONE);
            if (mHiddenListener != null) {
                mHiddenListener.onHidden();
            }
        }
    }

    public boolean isShowing() {
        return mShowing;
    }

    /**
     * Shows the play label while unprepared or paused, because NEVideoView.isPlaying stays false
     * until preparation ends.
     */
    private void updatePausePlay() {
        mPauseButton.setText(mPlayer != null && mPlayer.isPlaying() ? "暂停" : "播放");
    }

    public void setOnShownListener(OnShownListener l) {
        mShownListener = l;
    }

    public void setOnHiddenListener(OnHiddenListener l) {
        mHiddenListener = l;
    }
}
