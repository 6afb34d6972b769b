/*
 * Holds an API name and a type string for an upload, each public with a plain getter and setter.
 */
package com.zalrevan.xinxun_counselor.bean;

public class UploadBean {
    public String API;
    public String type;

    public String getAPI() {
        return API;
    }

    public void setAPI(String API) {
        this.API = API;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
