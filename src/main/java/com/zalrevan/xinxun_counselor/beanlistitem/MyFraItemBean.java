/*
 * Holds the label, icon resource id, unread count and click handler of one list row. All four are
 * set once in the constructor, and the class has no setters, so changing a value means assigning
 * the public field directly.
 */
package com.zalrevan.xinxun_counselor.beanlistitem;

import android.view.View;

/**
 * A row of the mine, message and workbench pages (see DataUtil).
 */
public class MyFraItemBean {
    public String itemName;//名称
    public int itemResourse;//图标资源id
    public int itemMessageNum;//消息数
    public View.OnClickListener itemListener;//点击

    /**
     * The listener is stored by reference, so whatever it captures stays reachable for as long as
     * this row bean does.
     */
    public MyFraItemBean(String itemName, int itemResourse, int itemMessageNum, View.OnClickListener itemListener) {
        this.itemName = itemName;
        this.itemResourse = itemResourse;
        this.itemMessageNum = itemMessageNum;
        this.itemListener = itemListener;
    }

    public String getItemName() {
        return itemName;
    }

    public int getItemResourse() {
        return itemResourse;
    }

    public int getItemMessageNum() {
        return itemMessageNum;
    }

    public View.OnClickListener getItemListener() {
        return itemListener;
    }
}
