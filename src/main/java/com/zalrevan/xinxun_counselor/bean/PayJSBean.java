/*
 * Carries the fields of a payment request: an API name, a pay id, and a good's id, quantity and
 * type. All five are strings, so the quantity in good_num arrives as text and must be parsed by
 * whoever needs a number. Each field has a plain getter and setter.
 */
package com.zalrevan.xinxun_counselor.bean;

public class PayJSBean {
    public String API;
    public String payid;
    public String good_id;
    public String good_num;
    public String good_type;
    public String getAPI() {
        return API;
    }

    public void setAPI(String API) {
        this.API = API;
    }

    public String getPayid() {
        return payid;
    }

    public void setPayid(String payid) {
        this.payid = payid;
    }

    public String getGood_id() {
        return good_id;
    }

    public void setGood_id(String good_id) {
        this.good_id = good_id;
    }

    public String getGood_num() {
        return good_num;
    }

    public void setGood_num(String good_num) {
        this.good_num = good_num;
    }

    public String getGood_type() {
        return good_type;
    }

    public void setGood_type(String good_type) {
        this.good_type = good_type;
    }
}
