package com.zalrevan.xinxun_counselor.beanlistitem;

import com.zalrevan.xinxun_counselor.bean.AriticleBean;
import com.zalrevan.xinxun_counselor.bean.NewsBean;

/**
 * A row of a topic column: its type picks the row layout, and the bean matching the type fills
 * it.
 */
public class ColumnListBean {
    public int type;//0头条 1三图 2无图 3专栏文章
    public NewsBean newsBean;//类型 0-2
    public AriticleBean ariticleBean;//类型 3

    public ColumnListBean(int type, AriticleBean ariticleBean) {
        this.type = type;
        this.ariticleBean = ariticleBean;
    }

    public int getType() {
        return type;
    }

    public NewsBean getNewsBean() {
        return newsBean;
    }

    public AriticleBean getAriticleBean() {
        return ariticleBean;
    }
}
