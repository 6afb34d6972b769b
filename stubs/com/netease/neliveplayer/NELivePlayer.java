/*
 * Stand-in for the live-streaming player SDK's NELivePlayer: the player interface that NEVideoView
 * drives, with the listeners it answers. NEMediaPlayer is the working stand-in behind it.
 */
package com.netease.neliveplayer;

import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;

public abstract class NELivePlayer {

    /** onError what */
    public static final int NELP_EN_UNKNOWN_ERROR = 1;
    public static final int NELP_EN_IO_ERROR = -1004;
    /** onInfo what */
    public static final int NELP_FIRST_VIDEO_RENDERED = 3;
    public static final int NELP_BUFFERING_START = 701;
    public static final int NELP_BUFFERING_END = 702;

    public interface OnPreparedListener {
        void onPrepared(NELivePlayer player);
    }

    public interface OnCompletionListener {
        void onCompletion(NELivePlayer player);
    }

    public interface OnErrorListener {
        boolean onError(NELivePlayer player, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(NELivePlayer player, int what, int extra);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(NELivePlayer player, int percent);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(NELivePlayer player, int width, int height, int sarNum, int sarDen);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(NELivePlayer player);
    }

    protected OnPreparedListener onPreparedListener;
    protected OnCompletionListener onCompletionListener;
    protected OnErrorListener onErrorListener;
    protected OnInfoListener onInfoListener;
    protected OnBufferingUpdateListener onBufferingUpdateListener;
    protected OnVideoSizeChangedListener onVideoSizeChangedListener;
    protected OnSeekCompleteListener onSeekCompleteListener;

    public void setOnPreparedListener(OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        onInfoListener = l;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
        onBufferingUpdateListener = l;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
        onVideoSizeChangedListener = l;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        onSeekCompleteListener = l;
    }

    public abstract void setDataSource(String path) throws IOException;

    public abstract String getDataSource();

    public abstract void setDisplay(SurfaceHolder holder);

    public abstract void setSurface(Surface surface);

    /** 0 low delay (live), 1 smooth, 2 for on-demand files */
    public abstract void setBufferStrategy(int strategy);

    public abstract void setHardwareDecoder(boolean enabled);

    public abstract void setScreenOnWhilePlaying(boolean screenOn);

    public abstract void setLogLevel(int level);

    public abstract void prepareAsync() throws IllegalStateException;

    public abstract void start() throws IllegalStateException;

    public abstract void pause() throws IllegalStateException;

    public abstract void stop() throws IllegalStateException;

    public abstract void seekTo(long msec) throws IllegalStateException;

    public abstract boolean isPlaying();

    public abstract long getDuration();

    public abstract long getCurrentPosition();

    public abstract int getVideoWidth();

    public abstract int getVideoHeight();

    public abstract void reset();

    public abstract void release();
}
