/*
 * Holds one video entry: ids, anchor details, cover, title, price, the two play addresses and the
 * view count. Each getter or setter reads or writes only its own field, with no checks or
 * conversion.
 */
package com.zalrevan.xinxun_counselor.bean;

/**
 * One live or recorded video of the counselor ("list" of the records reply).
 */
public class DirectseedingBean {
    /**
     * cid and vid are both kept as strings, so they are compared as text, not as numbers.
     */
    public String cid;//房间id
    public String vid;//录像id
    public String name;//主播名
    public String avatar;//头像路径
    public String city;//城市
    public String second_classed;//标签，逗号分隔
    public String vod_img;//封面路径
    public String video;//标题
    /**
     * The price is kept as text. Any arithmetic or formatting of it needs parsing first.
     */
    public String price;//价格
    public String origUrl;//录像地址
    public String rtmpPullUrl;//直播拉流地址
    /**
     * The view count is the only numeric field. A missing value stays 0.
     */
    public int watchNum;//观看人数

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSecond_classed() {
        return second_classed;
    }

    public void setSecond_classed(String second_classed) {
        this.second_classed = second_classed;
    }

    public String getVod_img() {
        return vod_img;
    }

    public void setVod_img(String vod_img) {
        this.vod_img = vod_img;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOrigUrl() {
        return origUrl;
    }

    public void setOrigUrl(String origUrl) {
        this.origUrl = origUrl;
    }

    public String getRtmpPullUrl() {
        return rtmpPullUrl;
    }

    public void setRtmpPullUrl(String rtmpPullUrl) {
        this.rtmpPullUrl = rtmpPullUrl;
    }

    public int getWatchNum() {
        return watchNum;
    }

    public void setWatchNum(int watchNum) {
        this.watchNum = watchNum;
    }
}
