/*
 * Stand-in for the live-streaming player SDK's NEMediaPlayer. Nothing is decoded or drawn: it takes
 * the path, checks it (a local file must exist; a stream needs an rtmp/http/https/rtsp URL, and an
 * http/https one must be answered with a success status, which is asked on a background thread),
 * prepares, then keeps a play clock through start / pause, and answers the listeners (prepared,
 * completion, error) on the main thread.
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
import java.net.HttpURLConnection;
import java.net.URL;

public class NEMediaPlayer extends NELivePlayer {

    private static final int IDLE = 0, INITIALIZED = 1, PREPARING = 2, PREPARED = 3, STARTED = 4,
            PAUSED = 5, COMPLETED = 6, ERROR = 7, RELEASED = 8;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int state = IDLE;
    private String path;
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

    /**
     * The holder is ignored here, so nothing is ever drawn; the SDK's player renders decoded video
     * onto the surface it is given.
     */
    public void setDisplay(SurfaceHolder holder) {
    }

    public void setBufferStrategy(int strategy) {
    }

    /**
     * The flag is ignored in this stub, where nothing is decoded; the SDK's player uses it to
     * choose hardware or software decoding.
     */
    public void setHardwareDecoder(boolean enabled) {
    }

    public void setLogLevel(int level) {
    }

    public void prepareAsync() throws IllegalStateException {
        if (state != INITIALIZED) throw new IllegalStateException("prepareAsync in state " + state);
        state = PREPARING;
        String scheme = Uri.parse(path).getScheme();
        // Paths other than http/https, including rtmp and rtsp streams, are reported prepared
        // without any connection being opened, unlike the SDK's player, which connects to the
        // stream before preparing.
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            handler.post(prepared);
            return;
        }
        final String url = path;
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.post(answered(url) ? prepared : failed);
            }
        }, "player").start();
    }

    private final Runnable prepared = new Runnable() {
        @Override
        public void run() {
            if (state != PREPARING) return;
            readFileInfo();
            state = PREPARED;
            basePosition = 0;
            if (onPreparedListener != null) onPreparedListener.onPrepared(NEMediaPlayer.this);
        }
    };

    private final Runnable failed = new Runnable() {
        @Override
        public void run() {
            if (state != PREPARING) return;
            state = ERROR;
            if (onErrorListener != null) onErrorListener.onError(NEMediaPlayer.this, -1, 0);
        }
    };

    /** Whether the server answers the remote path with a success status. */
    private static boolean answered(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                int code = conn.getResponseCode();
                return code >= 200 && code < 300;
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            return false;
        }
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

    /**
     * The position comes only from an elapsed-time clock, not from decoded media; a started
     * stream, whose duration is 0, keeps counting with no upper limit.
     */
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
        state = RELEASED;
    }
}
