/*
 * Stand-in for the live-streaming player SDK's NEMediaPlayer. Nothing is decoded or drawn: it takes
 * the path, checks it (a local file must exist; a stream needs an rtmp/http/https/rtsp URL),
 * prepares on the main thread, then keeps a play clock through start / pause, and answers
 * the listeners (prepared, completion) on the main thread.
 * The duration of a local file is read with MediaMetadataRetriever when it can be; streams have 0.
 */
package com.netease.neliveplayer;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;

public class NEMediaPlayer extends NELivePlayer {

    private static final int IDLE = 0, INITIALIZED = 1, PREPARING = 2, PREPARED = 3, STARTED = 4,
            PAUSED = 5, COMPLETED = 6, RELEASED = 8;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int state = IDLE;
    private String path;
    private SurfaceHolder holder;
    private int bufferStrategy;
    private boolean hardwareDecoder;
    private int logLevel;
    private long duration;
    /** play clock: position when last paused/started, and the time it was started */
    private long basePosition;
    private long startedAt;

    public NEMediaPlayer() {
    }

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

    public void setDisplay(SurfaceHolder holder) {
        this.holder = holder;
    }

    public void setBufferStrategy(int strategy) {
        bufferStrategy = strategy;
    }

    public void setHardwareDecoder(boolean enabled) {
        hardwareDecoder = enabled;
    }

    public void setLogLevel(int level) {
        logLevel = level;
    }

    public void prepareAsync() throws IllegalStateException {
        if (state != INITIALIZED) throw new IllegalStateException("prepareAsync in state " + state);
        state = PREPARING;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state != PREPARING) return;
                readFileInfo();
                state = PREPARED;
                basePosition = 0;
                if (onPreparedListener != null) onPreparedListener.onPrepared(NEMediaPlayer.this);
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

    public void start() throws IllegalStateException {
        if (state == STARTED) return;
        if (state == COMPLETED) basePosition = 0;
        if (state != PREPARED && state != PAUSED && state != COMPLETED) {
            throw new IllegalStateException("start in state " + state);
        }
        state = STARTED;
        startedAt = SystemClock.uptimeMillis();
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

    public boolean isPlaying() {
        return state == STARTED;
    }

    public long getCurrentPosition() {
        long pos = basePosition;
        if (state == STARTED) pos += SystemClock.uptimeMillis() - startedAt;
        return duration > 0 ? Math.min(pos, duration) : pos;
    }

    public void reset() {
        handler.removeCallbacksAndMessages(null);
        state = IDLE;
        path = null;
        duration = 0;
        basePosition = 0;
    }

    public void release() {
        reset();
        holder = null;
        state = RELEASED;
    }
}
