/*
 * Holds the web cache directory and creates it when it is set; setPath returns this for chaining.
 */
package com.zalrevan.xinxun_counselor.utils.webutil;

import java.io.File;

/**
 * 网页缓存目录
 */
public class DVDUrlCache {
	File path;

	/** 设置缓存目录，不存在时创建 */
	public DVDUrlCache setPath(File path) {
		this.path = path;
		if (path != null && !path.exists()) {
			path.mkdirs();
		}
		return this;
	}
}
