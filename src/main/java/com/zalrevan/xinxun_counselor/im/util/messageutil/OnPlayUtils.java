/*
 * Plays an audio file through the NIM AudioPlayer on the music stream; start creates a new player
 * each time, and seek and stop act on the one most recently started, so they need a prior start.
 */
package com.zalrevan.xinxun_counselor.im.util.messageutil;

import android.content.Context;
import android.media.AudioManager;

import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;

/**
 * 描述： 播放语音
 */

public class OnPlayUtils {

    AudioPlayer player ;

    //开始播放
    //播放资源
    //播放监听
    public void start(Context context,String filePath,OnPlayListener listener) {

        player = new AudioPlayer(context, filePath, listener);
        player.start(AudioManager.STREAM_MUSIC);


    }

    //播放跳转
    //跳转点
    public void seek(int pausedPosition) {
        player.seekTo(pausedPosition);
    }

    //结束播放
    public void stop() {
        player.stop();
    }

}
