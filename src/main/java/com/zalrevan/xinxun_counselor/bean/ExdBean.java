package com.zalrevan.xinxun_counselor.bean;

/**
 * The extra parameter of a push message: the article or entry id, or the order id of a consult
 * reminder.
 */
public class ExdBean {
    public String object_id;//百科或文章id
    public String orderId;//订单id

    public String getObject_id() {
        return object_id;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
