/*
 * Names the subdirectories under the storage root; the log type maps to "log/", whose trailing
 * slash lets StorageUtil append a file name directly.
 */
package com.zalrevan.xinxun_counselor.im.util.storage;

/**
 * 存储目录种类，storageDirectoryName 为根目录下的子目录
 */
public enum StorageType {
    TYPE_LOG("log/");

    private String storageDirectoryName;

    StorageType(String storageDirectoryName) {
        this.storageDirectoryName = storageDirectoryName;
    }

    public String getStoragePath() {
        return storageDirectoryName;
    }
}
