/*
 * Holds one news row of a topic column as public fields with getters but no setters, so it is
 * filled by writing those fields directly; the three numbered image fields sit next to the single
 * large image.
 */
package com.zalrevan.xinxun_counselor.bean;

/**
 * A news row of a topic column.
 */
public class NewsBean {
    public String title;//标题
    public String sourseName;//来源名
    public String sourseAvater;//来源头像
    /**
     * Kept as a String even though it counts seconds, so a reader has to parse it before doing any
     * time arithmetic.
     */
    public String time;//时间，秒
    public int num;//评论数
    public String avater;//大图
    public String avater1;//图1
    public String avater2;//图2
    public String avater3;//图3

    public String getTitle() {
        return title;
    }

    public String getSourseName() {
        return sourseName;
    }

    public String getSourseAvater() {
        return sourseAvater;
    }

    public String getTime() {
        return time;
    }

    public int getNum() {
        return num;
    }

    public String getAvater() {
        return avater;
    }

    public String getAvater1() {
        return avater1;
    }

    public String getAvater2() {
        return avater2;
    }

    public String getAvater3() {
        return avater3;
    }
}
