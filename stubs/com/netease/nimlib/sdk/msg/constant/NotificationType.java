// Stand-in for the IM SDK's (com.netease.nimlib) team notification kinds.
package com.netease.nimlib.sdk.msg.constant;

public enum NotificationType {
    InviteMember,
    KickMember,
    LeaveTeam,
    UpdateTeam,
    DismissTeam
}
