/*
 * Plain holder pairing a label and bitmap with a click listener.
 */
package com.zalrevan.xinxun_counselor.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

public class CustomerLogo  {
    public String label;
    public View.OnClickListener listener;
    public Bitmap logo;
}
