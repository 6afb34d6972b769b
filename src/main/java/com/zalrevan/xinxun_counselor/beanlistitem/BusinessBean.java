package com.zalrevan.xinxun_counselor.beanlistitem;

/**
 * An entry of the "list" that FastJsonUtil.JsonToGetBusinessBean parses. No code reads a field of
 * it yet, so it holds none.
 */
public class BusinessBean {
}
