/*
 * Stand-in for the live-streaming player SDK's NEMediaPlayer. Nothing is decoded or drawn: it takes
 * the path, checks it (a local file must exist; a stream needs an rtmp/http/https/rtsp URL),
 * prepares on the main thread, then keeps a play clock through start / pause / seekTo, and answers
 * the listeners (prepared, info, error, seek complete, completion) on the main thread.
 * The duration of a local file is read with MediaMetadataRetriever when it can be; streams have 0.
 */
package com.netease.neliveplayer;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;

public class NEMediaPlayer extends NELivePlayer {

    private static final int IDLE = 0, INITIALIZED = 1, PREPARING = 2, PREPARED = 3, STARTED = 4,
            PAUSED = 5, COMPLETED = 6, STOPPED = 7, RELEASED = 8;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int state = IDLE;
    private String path;
    private SurfaceHolder holder;
    private Surface surface;
    private int bufferStrategy;
    private boolean hardwareDecoder;
    private boolean screenOnWhilePlaying;
    private int logLevel;
    private long duration;
    private int videoWidth, videoHeight;
    /** play clock: position when last paused/started, and the time it was started */
    private long basePosition;
    private long startedAt;

    public NEMediaPlayer() {
    }

    @Override
    public void setDataSource(String path) throws IOException {
        if (state != IDLE) throw new IllegalStateException("setDataSource in state " + state);
        if (path == null || path.length() == 0) throw new IOException("empty path");
        Uri uri = Uri.parse(path);
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            File file = new File(scheme == null ? path : uri.getPath());
            if (!file.exists()) throw new IOException("no such file: " + path);
        } else if (!"rtmp".equals(scheme) && !"http".equals(scheme) && !"https".equals(scheme)
                && !"rtsp".equals(scheme)) {
            throw new IOException("unsupported path: " + path);
        }
        this.path = path;
        state = INITIALIZED;
    }

    @Override
    public String getDataSource() {
        return path;
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        this.holder = holder;
        if (holder != null && screenOnWhilePlaying) holder.setKeepScreenOn(true);
    }

    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    @Override
    public void setBufferStrategy(int strategy) {
        bufferStrategy = strategy;
    }

    @Override
    public void setHardwareDecoder(boolean enabled) {
        hardwareDecoder = enabled;
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        screenOnWhilePlaying = screenOn;
        if (holder != null) holder.setKeepScreenOn(screenOn);
    }

    @Override
    public void setLogLevel(int level) {
        logLevel = level;
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        if (state != INITIALIZED && state != STOPPED) throw new IllegalStateException("prepareAsync in state " + state);
        state = PREPARING;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state != PREPARING) return;
                readFileInfo();
                state = PREPARED;
                basePosition = 0;
                if (onPreparedListener != null) onPreparedListener.onPrepared(NEMediaPlayer.this);
                if (onVideoSizeChangedListener != null && videoWidth > 0 && videoHeight > 0) {
                    onVideoSizeChangedListener.onVideoSizeChanged(NEMediaPlayer.this, videoWidth, videoHeight, 1, 1);
                }
            }
        });
    }

    private void readFileInfo() {
        Uri uri = Uri.parse(path);
        if (uri.getScheme() != null && !"file".equals(uri.getScheme())) return;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(uri.getScheme() == null ? path : uri.getPath());
            duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            videoWidth = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoHeight = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (RuntimeException e) {
            // not a media file the retriever knows: duration stays unknown
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static long parse(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void start() throws IllegalStateException {
        if (state == STARTED) return;
        if (state == COMPLETED) basePosition = 0;
        if (state != PREPARED && state != PAUSED && state != COMPLETED) {
            throw new IllegalStateException("start in state " + state);
        }
        boolean first = state == PREPARED && basePosition == 0;
        state = STARTED;
        startedAt = SystemClock.uptimeMillis();
        if (first) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (onInfoListener != null && state == STARTED) {
                        onInfoListener.onInfo(NEMediaPlayer.this, NELP_FIRST_VIDEO_RENDERED, 0);
                    }
                }
            });
        }
        scheduleCompletion();
    }

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            if (state != STARTED) return;
            basePosition = duration;
            state = COMPLETED;
            if (onCompletionListener != null) onCompletionListener.onCompletion(NEMediaPlayer.this);
        }
    };

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        if (state == STARTED && duration > 0) {
            handler.postDelayed(completion, Math.max(0, duration - basePosition));
        }
    }

    @Override
    public void pause() throws IllegalStateException {
        if (state == PAUSED) return;
        if (state == PREPARED || state == COMPLETED) {
            state = PAUSED;
            return;
        }
        if (state != STARTED) throw new IllegalStateException("pause in state " + state);
        basePosition = getCurrentPosition();
        state = PAUSED;
        handler.removeCallbacks(completion);
    }

    @Override
    public void stop() throws IllegalStateException {
        if (state == RELEASED || state == IDLE) throw new IllegalStateException("stop in state " + state);
        handler.removeCallbacks(completion);
        basePosition = 0;
        state = STOPPED;
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        if (state != PREPARED && state != STARTED && state != PAUSED && state != COMPLETED) {
            throw new IllegalStateException("seekTo in state " + state);
        }
        long pos = Math.max(0, duration > 0 ? Math.min(msec, duration) : msec);
        basePosition = pos;
        if (state == STARTED) startedAt = SystemClock.uptimeMillis();
        if (state == COMPLETED) state = PAUSED;
        scheduleCompletion();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onSeekCompleteListener != null) onSeekCompleteListener.onSeekComplete(NEMediaPlayer.this);
            }
        });
    }

    @Override
    public boolean isPlaying() {
        return state == STARTED;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public long getCurrentPosition() {
        long pos = basePosition;
        if (state == STARTED) pos += SystemClock.uptimeMillis() - startedAt;
        return duration > 0 ? Math.min(pos, duration) : pos;
    }

    @Override
    public int getVideoWidth() {
        return videoWidth;
    }

    @Override
    public int getVideoHeight() {
        return videoHeight;
    }

    @Override
    public void reset() {
        handler.removeCallbacksAndMessages(null);
        state = IDLE;
        path = null;
        duration = 0;
        videoWidth = videoHeight = 0;
        basePosition = 0;
    }

    @Override
    public void release() {
        reset();
        holder = null;
        surface = null;
        state = RELEASED;
    }
}
