/*
 * Computes lowercase-or-uppercase hex MD5 digests through HexDump for UTF-8 strings, byte arrays
 * and file contents. String and byte hashing wrap failures in RuntimeException, while file hashing
 * logs errors and returns null.
 */
package com.zalrevan.xinxun_counselor.im.util;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class MD5 {
    /**
     * 获取字符串(UTF-8编码)的MD5码十六进制字符串
     *
     * @param value String
     * @return String
     */
    public static String getStringMD5(String value) {
        String md5 = null;
        // A null, empty or whitespace-only value returns null, but any other value is hashed
        // untrimmed, so "a " and "a" hash differently.
        if (value != null && value.trim().length() >= 1) {
            try {
                md5 = getMD5(value.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e.getMessage(), e);
            }
        }
        return md5;
    }

    /**
     * 获取字节数组的MD5码十六进制字符串
     *
     * @param value byte[]
     * @return String
     */
    public static String getMD5(byte[] value) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            return HexDump.toHex(messageDigest.digest(value));
        } catch (Exception e) {
            // A checked exception from the digest lookup is rethrown unchecked, keeping the
            // original as its cause.
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * 获取文件内容的MD5码十六进制字符串
     *
     * @param str 文件路径
     * @return String 生成的16进制字符串，出错时为null
     */
    public static String getStreamMD5(String str) {
        String md5Code = null;
        BufferedInputStream bis = null;
        // The file is hashed in 4096-byte chunks, so memory use stays fixed whatever the file
        // size.
        byte[] buffer = new byte[4096];
        int bytesRead = 0;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            bis = new BufferedInputStream(new FileInputStream(str));
            // The loop feeds only the bytes actually read in each pass and stops when read returns
            // -1 at end of file.
            while ((bytesRead = bis.read(buffer)) > 0) {
                messageDigest.update(buffer, 0, bytesRead);
            }
            bis.close();
            md5Code = HexDump.toHex(messageDigest.digest());
        } catch (Exception e) {
            // A missing or unreadable file leaves md5Code null, and that null is what the caller
            // receives.
            e.printStackTrace();
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return md5Code;
    }
}
