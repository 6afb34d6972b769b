/*
 * Declares a single no-argument callback, setNotificationCall, with no result.
 */
package com.zalrevan.xinxun_counselor.interfaces;

public interface NotificationCall {
    public void setNotificationCall();
}
