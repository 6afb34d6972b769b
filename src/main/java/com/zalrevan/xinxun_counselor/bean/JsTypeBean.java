package com.zalrevan.xinxun_counselor.bean;

/**
 * What a page hands to the JS bridge app(json): the kind of request and its data.
 */
public class JsTypeBean {
    public String type;//toHttp / toFile / function
    public String data;//链接或功能 json

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
