// Stand-in for the IM SDK's (com.netease.nimlib) UserService: profiles of the accounts on the in-process IM service.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.ImServer;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.ResultFuture;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserService {
    /** 只返回服务器上有的帐号 */
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        List<NimUserInfo> users = new ArrayList<NimUserInfo>();
        if (accounts != null) {
            for (String account : accounts) {
                NimUserInfo user = ImServer.getInstance().getUser(account);
                if (user != null) {
                    users.add(user);
                }
            }
        }
        return ResultFuture.success(users);
    }

    public NimUserInfo getUserInfo(String account) {
        return ImServer.getInstance().getUser(account);
    }

    /** 修改当前登录帐号的资料 */
    public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        String me = ImServer.getInstance().getAccount();
        if (me == null) {
            return ResultFuture.failed(ResponseCode.RES_UNLOGIN);
        }
        NimUserInfo old = ImServer.getInstance().getUser(me);
        // Only name and avatar are read from fields, unlike the SDK, whose profile also has fields
        // such as signature, gender and birthday.
        String name = fields.containsKey(UserInfoFieldEnum.Name) ? String.valueOf(fields.get(UserInfoFieldEnum.Name)) : old.getName();
        String avatar = fields.containsKey(UserInfoFieldEnum.AVATAR) ? String.valueOf(fields.get(UserInfoFieldEnum.AVATAR)) : old.getAvatar();
        ImServer.getInstance().putUser(me, name, avatar);
        return ResultFuture.success(null);
    }
}
