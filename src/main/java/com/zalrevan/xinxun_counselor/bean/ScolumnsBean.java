/*
 * A plain mutable holder that pairs a sub-category's display name with its numeric id.
 */
package com.zalrevan.xinxun_counselor.bean;

/**
 * A sub-category inside a question category (CateBean.scolumns).
 */
public class ScolumnsBean {
    public String title;//子分类名
    /**
     * An int, so an id that was never set reads as 0.
     */
    public int columns_id;//子分类id

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getColumns_id() {
        return columns_id;
    }

    public void setColumns_id(int columns_id) {
        this.columns_id = columns_id;
    }
}
