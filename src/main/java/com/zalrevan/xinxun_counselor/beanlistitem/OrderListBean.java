/*
 * Holds one order of the order list: its id, type, status, review flag, price and confirmation
 * time, the booked duration and time slots, the customer's IM account, and the counselor's name,
 * avatar and address. The slots are nested BookTimeBean objects, so one order can carry several of
 * them. It is a plain mutable holder with getters and setters.
 */
package com.zalrevan.xinxun_counselor.beanlistitem;

import java.util.List;

/**
 * One order of myorder ("list" of the reply).
 */
public class OrderListBean {
    public long order_id;//订单id
    public int order_type;//1图文 2语音 3视频 4线下
    public int order_status;//订单状态
    /**
     * Only 1 means reviewed; an unset field reads as 0.
     */
    public int is_comment;//1 已评价
    /**
     * Kept as text rather than a float, so the amount is shown exactly as received; convert it
     * with BigDecimal before doing arithmetic to avoid rounding.
     */
    public String pay_price;//金额
    /**
     * Seconds stored as a String; parse it before converting it to a date.
     */
    public String sure_time;//确认时间，秒
    /**
     * A long count whose unit is not given here; check the producer before formatting it as a
     * duration.
     */
    public long book_length;//时长
    /**
     * Null if never set, so check it before iterating; each entry is one booked slot.
     */
    public List<BookTimeBean> book_time;//预约时段
    /**
     * The customer side is identified only by its IM account, while the counselor side carries
     * display data (name, avatar, address).
     */
    public String customer_accid;//客户 accid
    public String counselor_name;//名字
    public String counselor_avatar;//头像
    public String counselor_addr;//地址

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

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public int getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(int is_comment) {
        this.is_comment = is_comment;
    }

    public String getPay_price() {
        return pay_price;
    }

    public void setPay_price(String pay_price) {
        this.pay_price = pay_price;
    }

    public String getSure_time() {
        return sure_time;
    }

    public void setSure_time(String sure_time) {
        this.sure_time = sure_time;
    }

    public long getBook_length() {
        return book_length;
    }

    public void setBook_length(long book_length) {
        this.book_length = book_length;
    }

    public List<BookTimeBean> getBook_time() {
        return book_time;
    }

    public void setBook_time(List<BookTimeBean> book_time) {
        this.book_time = book_time;
    }

    public String getCustomer_accid() {
        return customer_accid;
    }

    public void setCustomer_accid(String customer_accid) {
        this.customer_accid = customer_accid;
    }

    public String getCounselor_name() {
        return counselor_name;
    }

    public void setCounselor_name(String counselor_name) {
        this.counselor_name = counselor_name;
    }

    public String getCounselor_avatar() {
        return counselor_avatar;
    }

    public void setCounselor_avatar(String counselor_avatar) {
        this.counselor_avatar = counselor_avatar;
    }

    public String getCounselor_addr() {
        return counselor_addr;
    }

    public void setCounselor_addr(String counselor_addr) {
        this.counselor_addr = counselor_addr;
    }
}
