/*
 * Holds one category: its id, its title and its sub-category list, with plain public fields and
 * accessors. Each getter or setter reads or writes only its own field.
 */
package com.zalrevan.xinxun_counselor.bean;

import java.util.List;

/**
 * A question category from getCate ("columns" of the reply), with its sub-categories.
 */
public class CateBean {
    public int id;//分类id
    public String title;//分类名
    public List<ScolumnsBean> scolumns;//子分类，可为空

    /**
     * The no-argument constructor lets the object be created by reflection before its fields are
     * filled.
     */
    public CateBean() {
    }

    public CateBean(int id, String title, List<ScolumnsBean> scolumns) {
        this.id = id;
        this.title = title;
        this.scolumns = scolumns;
    }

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

    public List<ScolumnsBean> getScolumns() {
        return scolumns;
    }

    public void setScolumns(List<ScolumnsBean> scolumns) {
        this.scolumns = scolumns;
    }
}
