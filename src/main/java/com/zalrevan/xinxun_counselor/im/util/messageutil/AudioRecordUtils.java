/*
 * Wraps the NIM AudioRecorder: start builds a new recorder and begins recording with the given
 * callback, and cancel ends whichever recorder start created last.
 */
package com.zalrevan.xinxun_counselor.im.util.messageutil;

import android.content.Context;

import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;

/**
 * 描述：  语音消息录制
 */

public class AudioRecordUtils {
    AudioRecorder recorder;

    //开始
    //录音格式（固定使用AAC）
    //录音时长
    public void start(Context context, RecordType type, int duration, IAudioRecordCallback callback) {
        recorder = new AudioRecorder(context, RecordType.AAC, duration, callback);
        recorder.startRecord();

    }


    /***
     * 完成录音，是否完整完成了interruptRecord为true意味着异常终止了录音
     *
     * @param interruptRecord 结束录音
     */


    //结束录音
    public void cancel(boolean interruptRecord) {

        // start must have been called first, because recorder is only assigned there.
        recorder.completeRecord(interruptRecord);
    }

}
