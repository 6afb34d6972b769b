package com.zalrevan.xinxun_counselor.bean;

/**
 * A column or label ("columns" of the column reply).
 */
public class LabelBean {
    public int id;//栏目id
    public String title;//栏目名

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
