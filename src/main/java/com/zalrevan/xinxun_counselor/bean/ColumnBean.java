package com.zalrevan.xinxun_counselor.bean;

/**
 * A tab of a ViewPagerMatchIndicator: its id, its title and the count of unread items shown on it.
 * num stays 0 when the two-argument constructor is used.
 */
public class ColumnBean {
    public int id;//栏目id
    public String title;//栏目名
    public int num;//未读数

    public ColumnBean(String title, int id) {
        this.title = title;
        this.id = id;
    }

    public ColumnBean(int id, String title, int num) {
        this.id = id;
        this.title = title;
        this.num = num;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
