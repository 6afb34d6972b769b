/*
 * Downloads an APK in three steps. On the UI thread, onPreExecute shows a horizontal progress
 * dialog from 0 to 100. In the background, doInBackground streams the url into update.apk in the
 * app's external downloads folder, or its internal files folder when there is none, and publishes
 * a percentage. Back on the UI thread, onPostExecute closes the dialog, then either starts the
 * installer or shows a failure toast, and calls callFinishBack in both cases.
 */
package com.zalrevan.xinxun_counselor.utils.apk;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.zalrevan.xinxun_counselor.utils.currency.LogTool;
import com.zalrevan.xinxun_counselor.utils.currency.ToastShow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本 APK，显示进度，完成后交给系统安装程序
 */
public class APKAsyncTask extends AsyncTask<Void, Integer, File> {

	/** 下载结束（成功或失败）后的回调 */
	public interface CallFinishBack {
		void Back();
	}

	Context context;
	String url;
	/**
	 * Optional, and should be set before execute so it is in place when onPostExecute runs.
	 */
	CallFinishBack callFinishBack;
	ProgressDialog progressDialog;

	public APKAsyncTask(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	public void setCallFinishBack(CallFinishBack callFinishBack) {
		this.callFinishBack = callFinishBack;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			progressDialog = new ProgressDialog(context);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setMessage("正在下载新版本...");
			progressDialog.setCancelable(false);
			progressDialog.setMax(100);
			progressDialog.show();
		} catch (Exception e) {
			// A null dialog means none is shown, and both the progress updates and the dismiss
			// skip it.
			progressDialog = null;
		}
	}

	/** Returns the downloaded file, or null when the download failed. */
	@Override
	protected File doInBackground(Void... params) {
		HttpURLConnection connection = null;
		InputStream in = null;
		FileOutputStream out = null;
		File file = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			// Any status other than 200, such as 404, returns null before a file is created, so
			// the user sees the download-failed toast.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			// This is -1 when the server sends no length, and then no progress is published, so
			// the bar stays at 0.
			int total = connection.getContentLength();
			File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
			if (dir == null) {
				dir = context.getFilesDir();
			}
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// A fixed name, so each download overwrites the previous one.
			file = new File(dir, "update.apk");
			in = connection.getInputStream();
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int n;
			long done = 0;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				done += n;
				if (total > 0) {
					// Multiplied as a long, because with int a 30,000,000-byte count times 100
					// would overflow. For example, 2,500,000 of 10,000,000 bytes gives 25.
					publishProgress((int) (done * 100 / total));
				}
			}
			out.flush();
			return file;
		} catch (Exception e) {
			LogTool.ex(e);
			if (file != null) {
				// A partly written file is removed so that only a complete download is ever left
				// under that name.
				file.delete();
			}
			return null;
		} finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (Exception e) {
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		if (progressDialog != null) {
			progressDialog.setProgress(values[0]);
		}
	}

	@Override
	protected void onPostExecute(File file) {
		super.onPostExecute(file);
		if (progressDialog != null && progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
			}
		}
		if (file == null) {
			ToastShow.showShort(context, "下载失败！");
		} else {
			install(file);
		}
		// Runs after a success, a failed download and a failed installer launch alike.
		if (callFinishBack != null) {
			callFinishBack.Back();
		}
	}

	private void install(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// The exception from startActivity is caught and shown as a toast, and callFinishBack
		// still runs afterwards.
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			LogTool.ex(e);
			ToastShow.showShort(context, "无法打开安装程序！");
		}
	}
}
