/*
 * Formats a byte count as a short size label, picking B, K, M or GB by 1024-based thresholds and
 * rounding half-up to 0, 1 or 2 decimals.
 */
package com.zalrevan.xinxun_counselor.im.util.loader;

import java.math.BigDecimal;

public class PickerUtil {
    public static String getFileSizeString(long size){
        String sizeStr;
        // Zero and negative sizes both give 0B.
        if(size <= 0){
            sizeStr = "0B";
        }else if(1 <= size && size < 1024){
            sizeStr = size + "B";
        }else if(1024 <= size && size < 1024*1024){
            double dout = size*1.0/1024;

            BigDecimal bd=new BigDecimal(dout);
            // Example: 1536 bytes is 1.5, which rounds half-up to 2 and prints as 2K.
            bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
            sizeStr = (int)bd.doubleValue() + "K";
        }else if(1024 * 1024 <= size && size < 1024 * 1024 * 1024){
            double dout = size*1.0/(1024 * 1024);

            BigDecimal bd=new BigDecimal(dout);
            bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
            sizeStr = bd.doubleValue()+ "M";
        }else{
            double dout = size*1.0/(1024 * 1024 * 1024);

            BigDecimal bd=new BigDecimal(dout);
            bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
            sizeStr = bd.doubleValue()+ "GB";
        }
        return sizeStr;
    }

}
