/*
 * Saves a throwable's stack traces to a crash log on external storage, with one file per distinct
 * crash. The file name is the MD5 of the trace text with its parenthesized parts removed. When the
 * same crash repeats, the old file is replaced and a count read from its first line is increased
 * by one. Without external storage, or with an empty key, nothing is written. Every I/O or parse
 * error is printed and swallowed, so the caller never sees an exception from here.
 */
package com.zalrevan.xinxun_counselor.livestream.util.crash;

import android.content.Context;
import android.text.TextUtils;

import com.zalrevan.xinxun_counselor.im.util.storage.StorageType;
import com.zalrevan.xinxun_counselor.im.util.storage.StorageUtil;
import com.zalrevan.xinxun_counselor.im.util.MD5;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashSaver {
    /**
     * uncaught and the formatted time are passed unchanged to CrashSnapshot.snapshot to build the
     * file text.
     */
    public static final void save(Context context, Throwable ex, boolean uncaught) {
        if (!StorageUtil.isExternalStorageExist()) {
            return;
        }
        String crashReason = "";
        StringWriter sWriter = null;
        PrintWriter pWriter = null;
        try {
            sWriter = new StringWriter();
            pWriter = new PrintWriter(sWriter);
            ex.printStackTrace(pWriter);
            Throwable cause;
            // Each cause in the chain is written again as its own full trace, after ex's trace,
            // which already carries its Caused by sections.
            for (cause = ex.getCause(); cause != null; cause = cause.getCause()) {
                cause.printStackTrace(pWriter);
            }
            crashReason = sWriter.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (sWriter != null) {
                try {
                    sWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (pWriter != null) pWriter.close();
        }
        // parenthesized parts (source file and line) are stripped so the same crash maps to the same file
        String key = MD5.getStringMD5(crashReason.replaceAll("\\([^\\(]*\\)", ""));
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Formats in the device's default time zone.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        String time = sDateFormat.format(date);
        BufferedWriter mBufferedWriter = null;
        // Stays 1 for a first occurrence, or when the old file's first line cannot be parsed.
        int count = 1;
        try {
            File mFile = new File(StorageUtil.getWritePath(key + ".crashlog", StorageType.TYPE_LOG));
            File pFile = mFile.getParentFile();
            if (!pFile.exists()) {
                pFile.mkdirs();
            }
            if (mFile.exists()) {
                LineNumberReader lineNumReader = null;
                try {
                    lineNumReader = new LineNumberReader(new FileReader(mFile));
                    String readString = lineNumReader.readLine();
                    // A first line "count: 4" gives count 5. An empty file makes readLine return
                    // null, and a non-numeric value fails parseInt; both are caught below and
                    // leave count at 1.
                    if (readString.startsWith("count")) {
                        int colon = readString.indexOf(":");
                        if (colon != -1) {
                            String count_str = readString.substring(colon + 1);
                            if (count_str != null) {
                                count = 1 + Integer.parseInt(count_str.trim());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (lineNumReader != null) {
                        try {
                            lineNumReader.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The old file is deleted only after its count has been read, so the new file
                // holds just the latest snapshot with the carried-forward count.
                mFile.delete();
            }
            mFile.createNewFile();
            // Append mode on a newly created, empty file, so the file ends up holding only this
            // snapshot.
            mBufferedWriter = new BufferedWriter(new FileWriter(mFile, true));
            // A later save reads the count back only if this text's first line starts with "count"
            // and contains a colon.
            mBufferedWriter.append(CrashSnapshot.snapshot(context, uncaught, time, crashReason, count));
            mBufferedWriter.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mBufferedWriter != null) {
                try {
                    mBufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
