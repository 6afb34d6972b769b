/*
 * Holds the newest version name, whether the update is forced, and where to download the package,
 * as a plain mutable holder.
 */
package com.zalrevan.xinxun_counselor.bean;

/**
 * The newest app version ("sysVersion" of the version reply).
 */
public class SystemVersionBean {
    public String version;//最新版本名
    /**
     * Only 1 means forced; a reply that lacks the field leaves it at 0.
     */
    public int upgrade;//1 强制更新
    public String download_addr;//apk 下载地址

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getUpgrade() {
        return upgrade;
    }

    public void setUpgrade(int upgrade) {
        this.upgrade = upgrade;
    }

    public String getDownload_addr() {
        return download_addr;
    }

    public void setDownload_addr(String download_addr) {
        this.download_addr = download_addr;
    }
}
