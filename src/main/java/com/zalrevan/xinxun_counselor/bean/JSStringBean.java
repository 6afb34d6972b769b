package com.zalrevan.xinxun_counselor.bean;

/**
 * A label chosen on a web page ("list" of the JSON given to setText).
 */
public class JSStringBean {
    public String id;//标签id
    public String title;//标签名

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
