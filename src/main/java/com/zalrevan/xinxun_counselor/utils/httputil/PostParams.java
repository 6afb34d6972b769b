/*
 * Declares an empty class with no fields or methods.
 */
package com.zalrevan.xinxun_counselor.utils.httputil;

public class PostParams {}
