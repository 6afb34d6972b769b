/*
 * Declares an empty class with no fields or methods, so it carries no data.
 */
package com.zalrevan.xinxun_counselor.bean;

public class ConsultantBean {
}
