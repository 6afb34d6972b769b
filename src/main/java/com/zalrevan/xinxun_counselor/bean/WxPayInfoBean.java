/*
 * Holds the parameters of a WeChat payment call, all as strings. The timestamp is kept as text
 * too.
 */
package com.zalrevan.xinxun_counselor.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class WxPayInfoBean {
    //微信开放平台审核通过的应用APPID
    public   String appid;
    //微信返回的支付交易会话ID
    public String prepayid;
    //微信返回的商户相关数据
    public String noncestr;
    //获取的签名
    public String sign;
    //时间戳
    public String timestamp;
    public String partnerid;
    /**
     * package is a Java keyword, so fastjson maps the JSON key "package" onto the field package2.
     */
    @JSONField(name = "package")
    public String package2;

}
