package com.zalrevan.xinxun_counselor.bean;

/**
 * One entry of a sysType code table (for example education), or a local sort choice. fastjson
 * fills it by the keys typename and typecode.
 */
public class ChoiceApplyTypeBean {
    public String typename;//类型名
    public String typecode;//类型编码

    public ChoiceApplyTypeBean() {
    }

    public ChoiceApplyTypeBean(String typename, String typecode) {
        this.typename = typename;
        this.typecode = typecode;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getTypecode() {
        return typecode;
    }

    public void setTypecode(String typecode) {
        this.typecode = typecode;
    }
}
