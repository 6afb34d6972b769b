/*
 * Adds up the sizes of every file under a folder and formats the total in B, KB, MB or GB with two
 * decimals. Clearing removes everything inside the app's internal cache but keeps the cache folder
 * itself.
 */
package com.zalrevan.xinxun_counselor.utils.currency;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 缓存大小统计与清理
 */
public class DataCleanManager {

	/**
	 * Total size of the files under file, e.g. "0B", "512B", "1.50KB", "2.00MB", "1.25GB". A
	 * missing folder gives "0B".
	 */
	public static String getCacheSize(File file) throws Exception {
		return getFormatSize(getFolderSize(file));
	}

	/** 清除本应用内部缓存（/data/data/包名/cache）下的全部内容 */
	public static void cleanInternalCache(Context context) {
		deleteContents(context.getCacheDir());
	}

	private static long getFolderSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		// listFiles gives null for a folder that cannot be read, and such a folder counts as 0.
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				size += getFolderSize(f);
			}
		}
		return size;
	}

	private static void deleteContents(File dir) {
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				// Children are deleted first, so each folder is empty by the time its own delete
				// is tried.
				deleteContents(f);
			}
			f.delete();
		}
	}

	private static String getFormatSize(long size) {
		if (size < 1024) {
			return size + "B";
		}
		double kb = size / 1024d;
		// For example, 1536 bytes gives 1.5 and "1.50KB". The choice of unit is made before
		// rounding, so 1,048,575 bytes is 1023.999 KB and prints as "1024.00KB".
		if (kb < 1024) {
			return scale(kb) + "KB";
		}
		double mb = kb / 1024d;
		if (mb < 1024) {
			return scale(mb) + "MB";
		}
		return scale(mb / 1024d) + "GB";
	}

	private static String scale(double value) {
		// Goes through Double.toString so the rounding applies to the printed decimal value and
		// not to the double's exact binary value.
		return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}
}
