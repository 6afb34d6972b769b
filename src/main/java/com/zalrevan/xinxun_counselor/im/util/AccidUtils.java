/*
 * Process-wide maps from account to nickname and from account to avatar, filled by callers.
 * Lookups fall back to a placeholder name or the default avatar resource.
 */
package com.zalrevan.xinxun_counselor.im.util;

import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.utils.currency.MString;

import java.util.HashMap;
import java.util.Map;

/**
 * IM 账号到昵称、头像的对照（来电等消息带来的资料）
 */
public class AccidUtils {
    static AccidUtils intence;
    /**
     * Merged into by setNickNameMap and never cleared here.
     */
    Map<String, String> nickNameMap = new HashMap<>();
    Map<String, String> avaterMap = new HashMap<>();

    public static AccidUtils getIntence() {
        if (intence == null) {
            intence = new AccidUtils();
        }
        return intence;
    }

    /** 加入或更新昵称，已有的其他账号保留 */
    public void setNickNameMap(Map<String, String> map) {
        // Keys that already exist are overwritten; a null map throws.
        nickNameMap.putAll(map);
    }

    /** 加入或更新头像，已有的其他账号保留 */
    public void setAvaterMap(Map<String, String> map) {
        avaterMap.putAll(map);
    }

    /** 未知账号为 "未知用户" */
    public String getName(String accid) {
        String name = nickNameMap.get(accid);
        // A missing name and an empty name both give the placeholder.
        return StringUtil.isEmpty(name) ? "未知用户" : name;
    }

    /** 未知账号为默认头像 */
    public String getAvater(String accid) {
        String avater = avaterMap.get(accid);
        // The default is MString's LOCALIMAGEHEAD prefix followed by the mipmap resource id as a
        // number.
        return StringUtil.isEmpty(avater) ? MString.getInstence().LOCALIMAGEHEAD + R.mipmap.nim_avatar_default : avater;
    }
}
