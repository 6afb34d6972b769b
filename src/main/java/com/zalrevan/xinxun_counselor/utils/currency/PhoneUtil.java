package com.zalrevan.xinxun_counselor.utils.currency;

import java.util.regex.Pattern;

/**
 * 手机号检查工具
 */
public class PhoneUtil {

	/**
	 * 11 digits starting with 1 and a second digit from 3 to 9, e.g. 13812345678. Null is false.
	 */
	public static boolean isMobileNO(String mobiles) {
		if (mobiles == null) {
			return false;
		}
		return Pattern.matches("^1[3-9]\\d{9}$", mobiles);
	}
}
