/*
 * Encodes a byte array as lowercase hex text, two characters per byte.
 */
package com.zalrevan.xinxun_counselor.im.util;

/**
 * 字节数组转十六进制文字
 */
public class HexDump {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /** 每字节两位小写十六进制，如 {0x0f, (byte) 0xa0} 为 "0fa0" */
    public static String toHex(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // The mask is needed because bytes sign-extend: (byte)0xa0 >> 4 is -6, and -6 & 0x0f
            // is 10, which gives 'a'.
            out[i * 2] = HEX[(data[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX[data[i] & 0x0f];
        }
        return new String(out);
    }
}
