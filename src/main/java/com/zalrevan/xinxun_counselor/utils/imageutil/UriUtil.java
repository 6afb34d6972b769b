/*
 * Turns a stored image reference into something a loader can open by testing the string against an
 * ordered chain of substring checks: the local image marker, the external storage root, "http",
 * then HttpStringUtil.HeadSpeech. getUri returns an android.net.Uri and getUriPath the matching
 * String; both keep the same order and log which branch was taken. A string that matches none of
 * the checks is treated as a relative server path and gets HeadSpeech plus "/" in front.
 */
package com.zalrevan.xinxun_counselor.utils.imageutil;

import android.net.Uri;
import android.os.Environment;

import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.utils.currency.MString;
import com.zalrevan.xinxun_counselor.utils.currency.MyLog;
import com.zalrevan.xinxun_counselor.utils.httputil.HttpStringUtil;

import java.io.File;

/**
 * 功能：地址解析类
 *
 */
public class UriUtil {

    /**
     * Null or empty input returns null. The checks use contains, not startsWith, so the first
     * marker found anywhere in the string decides the branch; a relative path such as img/a.png
     * reaches the last branch and becomes HeadSpeech + "/img/a.png".
     */
    public static Uri getUri(String tem) {// 更改图片地址
        Uri imageUri = null;
        if (tem != null && tem.length() != 0) {
            if (tem.contains(MString.getInstence().LOCALIMAGEHEAD)) {
                imageUri = Uri.parse(tem);
                MyLog.I(MyApp.getLog() + "path1==" + tem);
            } else if (tem.contains(Environment.getExternalStorageDirectory() + "/")) {
                imageUri = Uri.fromFile(new File(tem));
                MyLog.I(MyApp.getLog() + "path2==" + tem);

            } else if (tem.contains("http")) {
                imageUri = Uri.parse(tem);
                MyLog.I(MyApp.getLog() + "path3==" + tem);
            } else {
                if (tem.contains(HttpStringUtil.HeadSpeech)) {
                    imageUri = Uri.parse(tem);
                    MyLog.I(MyApp.getLog() + "path5==" + tem);

                } else {
                    imageUri = Uri.parse(HttpStringUtil.HeadSpeech + "/" + tem);
                    MyLog.I(MyApp.getLog() + "path4==" + HttpStringUtil.HeadSpeech + "/" + tem);
                }
            }
        }
        return imageUri;
    }

    /**
     * Same decision chain as getUri but returns text; null or empty input comes back as given, and
     * every branch except the last returns the input unchanged.
     */
    public static String getUriPath(String tem) {// 更改图片地址
        String imagePath = tem;
        if (tem != null && tem.length() != 0) {
            if (tem.contains(MString.getInstence().LOCALIMAGEHEAD)) {
                imagePath = tem;
                MyLog.I(MyApp.getLog() + "path1==" + tem);
            } else if (tem.contains(Environment.getExternalStorageDirectory() + "/")) {
                imagePath = tem;
                MyLog.I(MyApp.getLog() + "path2==" + tem);
            } else if (tem.contains("http")) {
                imagePath = tem;
                MyLog.I(MyApp.getLog() + "path3==" + tem);
            } else {
                if (tem.contains(HttpStringUtil.HeadSpeech)) {
                    imagePath = tem;
                    MyLog.I(MyApp.getLog() + "path5==" + tem);
                } else {
                    imagePath = HttpStringUtil.HeadSpeech + "/" + tem;
                    MyLog.I(MyApp.getLog() + "path4==" + HttpStringUtil.HeadSpeech + "/" + tem);

                }
            }
        }
        return imagePath;
    }
}
