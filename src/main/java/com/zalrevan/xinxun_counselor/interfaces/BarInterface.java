/*
 * Declares a single no-argument callback, setBar, with no result.
 */
package com.zalrevan.xinxun_counselor.interfaces;

public interface BarInterface {
    public void setBar();
}
