/*
 * Keeps the signed-in user's avatar and a cache of IM user profiles for recent contacts. setMyUser
 * stores the avatar locally and pushes the name and avatar to the IM user service. getFriendList
 * fills the cache asynchronously in two chained requests: it lists recent contacts, then fetches
 * their profiles. getFriendBean reads the cache first and falls back to the IM SDK's local user
 * info.
 */
package com.zalrevan.xinxun_counselor.im.friend;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录用户自己的头像，以及最近联系人（好友）的资料缓存
 */
public class FriendDataUtil {
    /**
     * Created on the first getIntence call and shared after that.
     */
    static FriendDataUtil intence;
    /**
     * Keyed by account; only the fetch callbacks in getFriendList fill it.
     */
    private final Map<String, NimUserInfo> friends = new HashMap<>();
    /**
     * Null until setMyUser runs.
     */
    private String myAvatar;

    public static FriendDataUtil getIntence() {
        if (intence == null) {
            intence = new FriendDataUtil();
        }
        return intence;
    }

    /** 记下自己的头像，名字和头像同步到IM服务器，对方就能看到 */
    public void setMyUser(String name, String avatar, String sex) {
        myAvatar = avatar;
        Map<UserInfoFieldEnum, Object> fields = new HashMap<>();
        // Null name or avatar is sent as an empty string, so the update map never holds null.
        fields.put(UserInfoFieldEnum.Name, name == null ? "" : name);
        fields.put(UserInfoFieldEnum.AVATAR, avatar == null ? "" : avatar);
        NIMClient.getService(UserService.class).updateUserInfo(fields);
    }

    public String getMyAvatar() {
        return myAvatar;
    }

    /** 取最近联系人的资料放进缓存 */
    public void getFriendList() {
        // Both requests are asynchronous, so the cache is filled some time after this method
        // returns.
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> recents, Throwable exception) {
                // A failed or empty query leaves the cache unchanged.
                if (recents == null || recents.isEmpty()) {
                    return;
                }
                List<String> accounts = new ArrayList<>();
                for (RecentContact recent : recents) {
                    accounts.add(recent.getContactId());
                }
                NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
                    @Override
                    public void onResult(int code, List<NimUserInfo> users, Throwable exception) {
                        if (users == null) {
                            return;
                        }
                        for (NimUserInfo user : users) {
                            // A profile for the same account replaces the cached one.
                            friends.put(user.getAccount(), user);
                        }
                    }
                });
            }
        });
    }

    /** 缓存里没有时问IM服务的本地资料，都没有时为null */
    public NimUserInfo getFriendBean(String accid) {
        NimUserInfo user = friends.get(accid);
        if (user == null) {
            // Falls back when the account was not in the recent-contact fetch or the fetch has not
            // finished yet.
            user = NIMClient.getService(UserService.class).getUserInfo(accid);
        }
        return user;
    }
}
