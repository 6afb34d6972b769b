package com.zalrevan.xinxun_counselor.bean;

/**
 * The reply FastJsonUtil.getPayBackBean parses. No code reads a field of it yet, so it holds none.
 */
public class PayBackBean {
}
