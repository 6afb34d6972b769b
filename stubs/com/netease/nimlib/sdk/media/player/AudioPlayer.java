// Stand-in for the IM SDK's (com.netease.nimlib) AudioPlayer, i.e. the speaker: "plays" an audio file without sound,
// telling the listener on the main Looper that it was prepared, played from the seek position and completed.
package com.netease.nimlib.sdk.media.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class AudioPlayer {
    private final String path;
    private final OnPlayListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long position;
    private boolean playing;

    public AudioPlayer(Context context, String path, OnPlayListener listener) {
        this.path = path;
        this.listener = listener;
    }

    public void start(int audioStreamType) {
        if (path == null || !new File(path).exists()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError("file not found: " + path);
                }
            });
            return;
        }
        playing = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!playing) {
                    return;
                }
                listener.onPrepared();
                listener.onPlaying(position);
                playing = false;
                position = 0;
                listener.onCompletion();
            }
        });
    }

    public void seekTo(int msec) {
        position = msec;
    }

    public void stop() {
        if (playing) {
            playing = false;
            listener.onInterrupt();
        }
    }
}
