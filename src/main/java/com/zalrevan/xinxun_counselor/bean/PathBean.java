package com.zalrevan.xinxun_counselor.bean;

/**
 * The path of an uploaded file. A PathBean with no path is the "add" tile of an image grid.
 */
public class PathBean {
    public String path;//文件路径

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
