package com.zalrevan.xinxun_counselor.beanlistitem;

/**
 * The order handed over by the page's Chat call.
 */
public class OrderBean {
    public String accid;//对方 accid
    public long order_id;//订单id
    public int order_type;//订单类型

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public long getOrder_id() {
        return order_id;
    }

    public void setOrder_id(long order_id) {
        this.order_id = order_id;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }
}
