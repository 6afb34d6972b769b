package com.zalrevan.xinxun_counselor.bean;

/**
 * The custom field of a push message: what it opens, and its extra parameter as JSON text.
 */
public class ExdParamBean {
    public int openType;//0.系统消息 1.百科 2.文章 3.评论回复 4.点赞 5.邀请函 6.咨询提醒
    public String exdParam;//扩展参数 json

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public String getExdParam() {
        return exdParam;
    }

    public void setExdParam(String exdParam) {
        this.exdParam = exdParam;
    }
}
