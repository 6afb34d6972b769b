/*
 * Holds one booked slot of an order as three unparsed strings (the date, the start time and the
 * end time), so readers must convert them before comparing or sorting slots.
 */
package com.zalrevan.xinxun_counselor.beanlistitem;

/**
 * One booked slot of an order.
 */
public class BookTimeBean {
    public String con_date;//日期
    public String start_time;//开始时间
    public String end_time;//结束时间

    public String getCon_date() {
        return con_date;
    }

    public void setCon_date(String con_date) {
        this.con_date = con_date;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
