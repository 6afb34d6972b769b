/*
 * Null-or-zero-length check used by the IM helpers.
 */
package com.zalrevan.xinxun_counselor.im.util;

/**
 * 字符串工具
 */
public class StringUtil {

    /** null 或长度为 0 */
    public static boolean isEmpty(String input) {
        return input == null || input.length() == 0;
    }
}
