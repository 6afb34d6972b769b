// Stand-in for the IM SDK's (com.netease.nimlib) AudioRecorder, i.e. the microphone: startRecord starts recording
// silence into an empty file under the app's cache; completeRecord reports its length (measured with
// SystemClock.elapsedRealtime) or cancels it. Callbacks run on the main Looper.
package com.netease.nimlib.sdk.media.record;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class AudioRecorder {
    private final RecordType recordType;
    private final int maxDuration;
    private final IAudioRecordCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final File dir;
    private File file;
    private long startedAt;
    private boolean recording;

    /** maxDuration：秒，到时自动结束 */
    public AudioRecorder(Context context, RecordType recordType, int maxDuration, IAudioRecordCallback callback) {
        this.recordType = recordType;
        this.maxDuration = maxDuration;
        this.callback = callback;
        dir = new File(context.getCacheDir(), "nim/audio");
    }

    /**
     * Unlike the SDK's recorder, which captures microphone sound in the chosen format, this stub
     * never writes any audio, so onRecordSuccess hands over a zero-byte file whatever length it
     * reports.
     */
    public void startRecord() {
        file = new File(dir, UUID.randomUUID().toString() + recordType.getFileSuffix());
        try {
            dir.mkdirs();
            recording = file.createNewFile();
        } catch (IOException e) {
            recording = false;
        }
        if (!recording) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onRecordFail();
                }
            });
            return;
        }
        startedAt = SystemClock.elapsedRealtime();
        final File started = file;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onRecordReady();
                callback.onRecordStart(started, AudioRecorder.this.recordType);
            }
        });
        if (maxDuration > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (recording) {
                        callback.onRecordReachedMaxTime(AudioRecorder.this.maxDuration);
                        completeRecord(false);
                    }
                }
            }, maxDuration * 1000L);
        }
    }

    /** cancel为true时放弃这段录音 */
    public void completeRecord(boolean cancel) {
        if (!recording) {
            return;
        }
        recording = false;
        final File recorded = file;
        if (cancel) {
            recorded.delete();
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onRecordCancel();
                }
            });
            return;
        }
        final long length = SystemClock.elapsedRealtime() - startedAt;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onRecordSuccess(recorded, length, recordType);
            }
        });
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }
}
