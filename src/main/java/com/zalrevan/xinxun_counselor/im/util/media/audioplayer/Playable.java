package com.zalrevan.xinxun_counselor.im.util.media.audioplayer;

/**
 * Describe:语音播放的message的接口。
 */
public interface Playable {
    /***
     * 是否与另一个语音相同
     * @return true=是同一个语音
     */
    boolean isAudioEqual(Playable p);

    /***
     * Audio file path
     * @return 获取语音消息中的语音资源实体路径
     */
    String getPath();

    /***
     * Audio file duration
     * @return 如果该消息是一个语音消息，则获取它的播放时长
     */
    long getDuration();
}
