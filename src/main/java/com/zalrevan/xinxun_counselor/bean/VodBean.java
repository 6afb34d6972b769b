/*
 * Describes one live room: its id, name, title and cover image, plus the address the stream is
 * pushed to and the HLS address it is played from. It is a plain mutable holder with getters and
 * setters.
 */
package com.zalrevan.xinxun_counselor.bean;

/**
 * The live room made by addVod.
 */
public class VodBean {
    public String cid;//房间id
    public String name;//名称
    public String video;//标题
    public String vod_img;//封面
    /**
     * The address the broadcasting side sends its stream to, kept apart from the playback address
     * below.
     */
    public String pushUrl;//推流地址
    public String hlsPullUrl;//hls 拉流地址

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVod_img() {
        return vod_img;
    }

    public void setVod_img(String vod_img) {
        this.vod_img = vod_img;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getHlsPullUrl() {
        return hlsPullUrl;
    }

    public void setHlsPullUrl(String hlsPullUrl) {
        this.hlsPullUrl = hlsPullUrl;
    }
}
