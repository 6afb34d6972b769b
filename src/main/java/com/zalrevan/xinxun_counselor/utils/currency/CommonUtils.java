package com.zalrevan.xinxun_counselor.utils.currency;

import android.net.Uri;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.utils.imageutil.UriUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 把本地用户资料同步到 IM 账号
 */
public class CommonUtils {

	/** 更新 IM 资料的一项，空值不发送 */
	public static void updateNimUserInfo(UserInfoFieldEnum field, Object value) {
		if (value == null) {
			return;
		}
		Map<UserInfoFieldEnum, Object> fields = new HashMap<>();
		fields.put(field, value);
		NIMClient.getService(UserService.class).updateUserInfo(fields);
	}

	/** 头像地址不为空时写入 IM 资料 */
	public static void checkAndUploadAvatar(Uri avatar) {
		if (avatar == null || avatar.toString().length() == 0) {
			return;
		}
		updateNimUserInfo(UserInfoFieldEnum.AVATAR, avatar.toString());
	}

	/**
	 * Called once the avatar file has been uploaded to the app's server: the IM avatar is set to
	 * the full address of the server path now held in userInfo. A missing file or address sends
	 * nothing.
	 */
	public static void updateNimUserAvatar(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		checkAndUploadAvatar(UriUtil.getUri(MyApp.getApp().userInfo.getAvatar()));
	}
}
