/*
 * Follows the AlipayUser payment flow and overrides only order(), which takes the prepayid from
 * the backend's WeChat pay reply.
 */
package com.zalrevan.xinxun_counselor.weixinpay;

import com.zalrevan.xinxun_counselor.utils.alipay.AlipayUser;
import com.zalrevan.xinxun_counselor.utils.fastjson.FastJsonUtil;

/**
 * 微信支付：与支付宝同一流程（AlipayUser），交给支付服务的是后台预支付订单的 prepayid。
 */
public class WxpayUser extends AlipayUser {
    @Override
    protected String order(String reply) {
        return FastJsonUtil.getWxPayInfoBean(reply).prepayid;
    }
}
