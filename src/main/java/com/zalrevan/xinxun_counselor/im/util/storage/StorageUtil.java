/*
 * Resolves file paths under an app storage root: init fixes the root with a trailing slash, and
 * getWritePath joins root, the type's subdirectory and the file name.
 */
package com.zalrevan.xinxun_counselor.im.util.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 应用存储目录：外部存储上本应用的目录，按 StorageType 分子目录
 */
public class StorageUtil {
    static String rootPath;

    /** rootPath 为 null 时用外部存储上本应用的目录（没有时用内部目录） */
    public static void init(Context context, String rootPath) {
        if (rootPath == null) {
            File dir = context.getExternalFilesDir(null);
            if (dir == null) {
                dir = context.getFilesDir();
            }
            rootPath = dir.getAbsolutePath();
        }
        // Normalizing the slash makes "/data/x" and "/data/x/" both become "/data/x/", so the
        // joined path gets exactly one separator for either input.
        StorageUtil.rootPath = rootPath.endsWith("/") ? rootPath : rootPath + "/";
    }

    public static boolean isExternalStorageExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** 文件的写入路径，如 root/log/name；init 之前为 null */
    public static String getWritePath(String fileName, StorageType type) {
        if (rootPath == null) {
            return null;
        }
        return rootPath + type.getStoragePath() + fileName;
    }
}
