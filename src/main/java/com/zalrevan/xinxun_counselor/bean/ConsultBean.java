/*
 * Holds the state of one consultation order: whether it has started, its booked length and
 * available seconds, the customer's nickname and avatar, the consultation type, order id and
 * state, a tw_total count, start time, consultant id and whether a comment exists. Every field is
 * public and most have a plain getter and setter.
 */
package com.zalrevan.xinxun_counselor.bean;

public class ConsultBean {

    public boolean is_start;
    public long book_length;
    public long available_second;

    /**
     * Set to 0 explicitly; an int field would default to 0 anyway.
     */
    public int available_num = 0;

    public int getAvailable_num() {
        return available_num;
    }

    public void setAvailable_num(int available_num) {
        this.available_num = available_num;
    }

    public String customer_nickname, customer_avatar;
    public int consult_type;//0音频1视频

    public int getConsult_type() {
        return consult_type;
    }

    public void setConsult_type(int consult_type) {
        this.consult_type = consult_type;
    }

    /**
     * The getter shares the field's name instead of using an isIs_start form.
     */
    public boolean is_start() {
        return is_start;
    }

    public void setIs_start(boolean is_start) {
        this.is_start = is_start;
    }

    public long getBook_length() {
        return book_length;
    }

    public void setBook_length(long book_length) {
        this.book_length = book_length;
    }

    public long getAvailable_second() {
        return available_second;
    }

    public void setAvailable_second(long available_second) {
        this.available_second = available_second;
    }


    public String getCustomer_nickname() {
        return customer_nickname;
    }

    public void setCustomer_nickname(String customer_nickname) {
        this.customer_nickname = customer_nickname;
    }

    public String getCustomer_avatar() {
        return customer_avatar;
    }

    public void setCustomer_avatar(String customer_avatar) {
        this.customer_avatar = customer_avatar;
    }

    /**
     * Three int fields on one line; each defaults to 0 until set.
     */
    public int order_id, order_state, tw_total;
    /**
     * Start time is kept as text, not parsed into a number.
     */
    public String start_time;
    public String consultant_id;


    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public int getTw_total() {
        return tw_total;
    }

    public void setTw_total(int tw_total) {
        this.tw_total = tw_total;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public String getConsultant_id() {
        return consultant_id;
    }

    public void setConsultant_id(String consultant_id) {
        this.consultant_id = consultant_id;
    }

    public int getOrder_state() {
        return order_state;
    }

    public void setOrder_state(int order_state) {
        this.order_state = order_state;
    }

    /**
     * Defaults to false until set.
     */
    public boolean comment_state;

    public boolean isComment_state() {
        return comment_state;
    }

    public void setComment_state(boolean comment_state) {
        this.comment_state = comment_state;
    }


}
