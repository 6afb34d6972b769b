package com.zalrevan.xinxun_counselor.bean;

/**
 * A stored push notice (system notice or consult reminder).
 */
public class MsgListBean {
    public String title;//标题
    public String text;//内容
    public String order_id;//订单id，可为空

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

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
