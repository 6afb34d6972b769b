package com.zalrevan.xinxun_counselor.utils.camerautil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.utils.currency.LogTool;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片保存工具：把图片存成 JPEG 文件并返回其路径
 */
public class CameraUtil {
	/** 长边最大像素，超过时缩小后再保存 */
	static final int MAX_SIDE = 1280;
	/** 同一毫秒内保存多张时区分文件名 */
	static int count = 0;

	/**
	 * Saves the bitmap as a JPEG (quality 80) in the app's external cache folder (the internal
	 * one when there is none) and returns its path, or null when it could not be written.
	 */
	public static String saveToString(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		File file = newImageFile(".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.flush();
			return file.getAbsolutePath();
		} catch (Exception e) {
			LogTool.ex(e);
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Saves a reduced copy of the image at path (long side at most 1280 px) and returns the copy's
	 * path. When the image cannot be decoded, path itself is returned.
	 */
	public static String saveToString(String path) {
		if (path == null || path.length() == 0) {
			return path;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int side = Math.max(options.outWidth, options.outHeight);
		int sample = 1;
		while (side / sample > MAX_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return path;
		}
		String saved = saveToString(bitmap);
		bitmap.recycle();
		return saved == null ? path : saved;
	}

	/** 缓存目录 image/ 下的新文件，suffix 如 ".jpg" */
	public static File newImageFile(String suffix) {
		Context context = MyApp.getApp();
		File dir = context.getExternalCacheDir();
		if (dir == null) {
			dir = context.getCacheDir();
		}
		dir = new File(dir, "image");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(dir, "IMG_" + System.currentTimeMillis() + "_" + (count++) + suffix);
	}
}
