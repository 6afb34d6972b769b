/*
 * Builds the one-line text for a team notification message by naming the actor through AccidUtils
 * and choosing a phrase by notification type.
 */
package com.zalrevan.xinxun_counselor.im.recent;

import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.zalrevan.xinxun_counselor.im.util.AccidUtils;

/**
 * 群通知消息的文字
 */
public class TeamNotificationHelper {

    /** 如 "张三 邀请了新成员"；没有附件时为 "[群通知]" */
    public static String getTeamNotificationText(String teamId, String fromAccount, NotificationAttachment attachment) {
        // A null attachment returns the generic label before any name lookup.
        if (attachment == null) {
            return "[群通知]";
        }
        // Unknown accounts come back as AccidUtils' "未知用户" placeholder, so the text never contains
        // null.
        String who = AccidUtils.getIntence().getName(fromAccount);
        switch (attachment.getType()) {
            case InviteMember:
                return who + " 邀请了新成员";
            case KickMember:
                return who + " 移除了群成员";
            case LeaveTeam:
                return who + " 离开了群";
            case UpdateTeam:
                return who + " 更新了群资料";
            case DismissTeam:
                return who + " 解散了群";
            // Any other type gets the generic label, without the actor's name.
            default:
                return "[群通知]";
        }
    }
}
