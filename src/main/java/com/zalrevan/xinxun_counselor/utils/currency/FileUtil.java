/*
 * Reads and writes small text files in the app's private files folder through one shared instance.
 * writeFile wraps the data as {"list": data} before saving in UTF-8. ReadFileData returns the
 * whole file, wrapper included, or "" when the file is absent or cannot be read.
 */
package com.zalrevan.xinxun_counselor.utils.currency;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 本地数据文件读写（应用私有目录 files/ 下，一个名字一个文件）
 */
public class FileUtil {
	static FileUtil instence;
	Context context;

	FileUtil(Context context) {
		// Holds the application context, so the shared instance keeps no activity alive. The first
		// caller's context serves every later call.
		this.context = context.getApplicationContext();
	}

	public static FileUtil getInstence(Context context) {
		if (instence == null) {
			instence = new FileUtil(context);
		}
		return instence;
	}

	/**
	 * The data is kept as {"list": data}, the form that FastJsonUtil reads back through its "list"
	 * field. For example writeFile("redzhixunfile", "[{...}]") stores {"list":[{...}]}.
	 */
	public void writeFile(String fileName, String data) {
		FileOutputStream out = null;
		try {
			// Replaces any existing file of that name rather than appending to it.
			out = new FileOutputStream(new File(context.getFilesDir(), fileName));
			out.write(("{\"list\":" + data + "}").getBytes("UTF-8"));
			out.flush();
		} catch (Exception e) {
			LogTool.ex(e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/** 读取整个文件，文件不存在或读取失败时为 "" */
	public String ReadFileData(String fileName) {
		File file = new File(context.getFilesDir(), fileName);
		if (!file.exists()) {
			return "";
		}
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			// The buffer is sized from the file length. The loop continues because a single read
			// may return fewer bytes, and it stops early at end of stream if the file shrank,
			// decoding only the bytes actually read.
			byte[] buffer = new byte[(int) file.length()];
			int read = 0;
			while (read < buffer.length) {
				int n = in.read(buffer, read, buffer.length - read);
				if (n < 0) {
					break;
				}
				read += n;
			}
			return new String(buffer, 0, read, "UTF-8");
		} catch (Exception e) {
			LogTool.ex(e);
			return "";
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
