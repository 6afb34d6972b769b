package com.zalrevan.xinxun_counselor.bean;

/**
 * The data of a JS bridge "function" call: the function name, its parameter and the page's
 * callback.
 */
public class JsFunctionBean {
    public String msg;//功能名
    public String code;//参数
    public String callback;//回调的 js 方法名

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }
}
