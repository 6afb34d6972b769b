/*
 * Holds permission name strings as constants, nested so that code refers to them as
 * Manifest.permission.NAME.
 */
package com.zalrevan.xinxun_counselor;

public final class Manifest {
    public static final class permission {
        public static final String RECEIVE_MSG="com.zalrevan.xinxun_counselor.permission.RECEIVE_MSG";
        public static final String xinxun_counselor="getui.permission.GetuiService.com.zalrevan.xinxun_counselor";
    }
}
