package com.zalrevan.xinxun_counselor.utils.currency;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.utils.camerautil.CameraUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 打开相册或相机选图，在 onActivityResult 中把图片交给 PhotoSuccess
 */
public class IntentAlbumUtils {
	static IntentAlbumUtils instence;

	/** 最近一次打开相册时的请求码 */
	int code;
	/** openChoiceGallery 的相册、相机请求码 */
	int albumCode = -1, cameraCode = -1;

	public static IntentAlbumUtils getInstence() {
		if (instence == null) {
			instence = new IntentAlbumUtils();
		}
		return instence;
	}

	/** 选图结果回调 */
	public interface PhotoSuccess {
		/** 图片的本地文件路径 */
		void setPhoto(String path);

		/** 无法得到文件时的图片 Uri */
		void setUri(Uri uri);

		/** 图片的本地文件 */
		void setFile(File file);
	}

	public int getCode() {
		return code;
	}

	/** 打开系统相册，结果以 code 为请求码回到 activity */
	public void openSystemGallery(Activity activity, int code) {
		this.code = code;
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, code);
	}

	/**
	 * Lets the user choose between the album (request albumCode) and the camera (request
	 * cameraCode). Without the camera permission it is asked for, and the camera opens on the
	 * next choice.
	 */
	public void openChoiceGallery(final Activity activity, final int albumCode, final int cameraCode) {
		this.albumCode = albumCode;
		this.cameraCode = cameraCode;
		new AlertDialog.Builder(activity).setItems(new String[]{"从相册选择", "拍照"}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					openSystemGallery(activity, albumCode);
				} else {
					code = cameraCode;
					if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
						ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, cameraCode);
						return;
					}
					activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraCode);
				}
			}
		}).show();
	}

	/**
	 * Result of openChoiceGallery: an album pick or a camera photo is saved as a file and handed
	 * to setPhoto and setFile. Other request codes and cancelled results are ignored.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data, PhotoSuccess success) {
		if (resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		if (requestCode == albumCode) {
			giveUri(data.getData(), success);
		} else if (requestCode == cameraCode) {
			Object photo = data.getExtras() == null ? null : data.getExtras().get("data");
			if (photo instanceof Bitmap) {
				give(CameraUtil.saveToString((Bitmap) photo), success);
			} else {
				giveUri(data.getData(), success);
			}
		}
	}

	/**
	 * Result of openSystemGallery: handled only for the request code it was opened with.
	 */
	public void onActivityResultForSystemGallery(int requestCode, int resultCode, Intent data, PhotoSuccess success) {
		if (resultCode != Activity.RESULT_OK || data == null || requestCode != code) {
			return;
		}
		giveUri(data.getData(), success);
	}

	/**
	 * A file uri gives its path; a content uri is copied into a cache file first. When neither
	 * works, the uri itself goes to setUri.
	 */
	private void giveUri(Uri uri, PhotoSuccess success) {
		if (uri == null) {
			return;
		}
		String path = null;
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			path = uri.getPath();
		} else {
			path = copyToFile(uri);
		}
		if (path == null || !new File(path).exists()) {
			success.setUri(uri);
		} else {
			give(path, success);
		}
	}

	private void give(String path, PhotoSuccess success) {
		if (path == null) {
			return;
		}
		success.setPhoto(path);
		success.setFile(new File(path));
	}

	private String copyToFile(Uri uri) {
		InputStream in = null;
		FileOutputStream out = null;
		try {
			in = MyApp.getApp().getContentResolver().openInputStream(uri);
			if (in == null) {
				return null;
			}
			File file = CameraUtil.newImageFile(".jpg");
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			out.flush();
			return file.getAbsolutePath();
		} catch (Exception e) {
			LogTool.ex(e);
			return null;
		} finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (Exception e) {
			}
		}
	}
}
