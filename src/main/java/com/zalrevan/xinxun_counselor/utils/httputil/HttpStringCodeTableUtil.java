/*
 * Holds one code-table identifier and a combined string built from it.
 */
package com.zalrevan.xinxun_counselor.utils.httputil;

/**
 * Http请求地址参数工具类 下
 */
public class HttpStringCodeTableUtil {
	
	//学历
	public static String education= "ff8080815a611b3e015a611d7c1f0001";	

	

	public static String AllCode=""+education;
}
