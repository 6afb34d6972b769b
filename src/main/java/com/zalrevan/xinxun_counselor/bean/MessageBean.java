package com.zalrevan.xinxun_counselor.bean;

/**
 * One row of the consult message list.
 */
public class MessageBean {
    public String userName;//用户名
    public String context;//消息内容
    public String avater;//头像
    public String time;//时间，秒
    public int num;//未读数
    public int orderType;//1图文 2语音 3视频 4线下

    public String getUserName() {
        return userName;
    }

    public String getContext() {
        return context;
    }

    public String getAvater() {
        return avater;
    }

    public String getTime() {
        return time;
    }

    public int getNum() {
        return num;
    }

    public int getOrderType() {
        return orderType;
    }
}
