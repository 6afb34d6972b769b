/*
 * Holds what a share request needs: the target channel, a title, body text, a link and an image,
 * as plain fields with getters and setters.
 */
package com.zalrevan.xinxun_counselor.bean;

/**
 * The parameter of the page's Share call.
 */
public class ShareJSBean {
    /**
     * 0 opens a panel instead of one channel, and an unset int is also 0, so a request without a
     * type gets the panel.
     */
    public int type;//0面板 1QQ 2微信 3微博 4朋友圈
    public String title;//标题
    public String text;//内容
    public String targetur;//链接
    public String media;//图片

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTargetur() {
        return targetur;
    }

    public void setTargetur(String targetur) {
        this.targetur = targetur;
    }

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }
}
