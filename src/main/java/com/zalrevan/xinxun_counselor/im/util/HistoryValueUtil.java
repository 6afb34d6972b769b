/*
 * Builds the preview text and the display identity (account id, avatar, nickname) for each
 * recent-conversation entry from the NetEase NIM SDK. descOfMsg returns text content as is and
 * hands other types to getDefaultDigest, which maps each message type to a bracketed label; it
 * queries the SDK for tip text, asks TeamNotificationHelper for notifications and formats call
 * records by state and duration. getNewUserInfo tries the local LitePal ConsultantInfo table first
 * and falls back to getUserInfo(RecentContact). That method reads names from the latest message's
 * remote extension and then fills empty or default values from AccidUtils.
 */
package com.zalrevan.xinxun_counselor.im.util;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.db.ConsultantInfo;
import com.zalrevan.xinxun_counselor.im.bean.UserBean;
import com.zalrevan.xinxun_counselor.im.friend.FriendDataUtil;
import com.zalrevan.xinxun_counselor.im.recent.TeamNotificationHelper;
import com.zalrevan.xinxun_counselor.im.util.sys.TimeUtil;
import com.zalrevan.xinxun_counselor.utils.currency.LogTool;
import com.zalrevan.xinxun_counselor.utils.currency.MString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 获取RecentContact的信息
 */
public class HistoryValueUtil {
    /**
     * Any type other than text or tip that has a null attachment gets an empty preview rather than
     * a label.
     */
    public static String descOfMsg(RecentContact recent) {
        String content = "";
        if (recent.getMsgType() == MsgTypeEnum.text) {
            content = recent.getContent();
        } else if (recent.getMsgType() == MsgTypeEnum.tip) {
            // The tip branch of getDefaultDigest never reads its attachment argument, so passing
            // null is enough here.
            content = getDefaultDigest(null, recent);
        } else {
            if (recent.getAttachment() != null) {
                content = getDefaultDigest(recent.getAttachment(), recent);
            }
        }

        return content;
    }

    private static String getDefaultDigest(MsgAttachment attachment, RecentContact recent) {
        // Any message type the switch does not match keeps this custom-message label.
        String content = "[自定义消息]";

        switch (recent.getMsgType()) {
            case text:
                content = recent.getContent();
                break;
            case image:
                content = "[图片]";
                break;
            case video:
                content = "[视频]";
                break;
            case audio:
                content = "[语音消息]";
                break;
            case location:
                content = "[位置]";
                break;
            case file:
                content = "[文件]";
                break;
            case tip: {
                // Fetches the stored message whose uuid is the entry's latest message id and shows
                // its content. If the local store returns nothing, it falls back to the generic
                // notification label.
                List<String> uuids = new ArrayList<>();
                uuids.add(recent.getRecentMessageId());
                List<IMMessage> messages = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
                if (messages != null && messages.size() > 0) {
                    content = messages.get(0).getContent();
                } else {
                    content = "[通知提醒]";
                }
            }
            break;
            case notification:
                // Uses the entry's own attachment rather than the parameter, together with the
                // contact id and the sender account.
                content = TeamNotificationHelper.getTeamNotificationText(recent.getContactId(),
                        recent.getFromAccount(), (NotificationAttachment) recent.getAttachment());
                break;
            case avchat: {
                AVChatAttachment avchat = (AVChatAttachment) attachment;
                // A missed call counts as unanswered only when another account placed it, which is
                // checked against the logged-in user's accid. For example, a missed video call
                // from a peer gives "[未接视频电话]".
                if (avchat.getState() == AVChatRecordState.Missed && !recent.getFromAccount().equals(MyApp.getApp().userInfo.getAccid())) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("[未接");
                    if (avchat.getType() == AVChatType.VIDEO) {
                        sb.append("视频电话").append("]");
                    } else {
                        sb.append("音频电话").append("]");
                    }
                    content = sb.toString();
                } else if(avchat.getState() == AVChatRecordState.Success){
                    // A connected call shows its type followed by its duration, which
                    // TimeUtil.secToTime formats from avchat.getDuration().
                    StringBuilder sb = new StringBuilder();
                    if (avchat.getType() == AVChatType.VIDEO) {
                        sb.append("[视频电话").append("]: ");
                    } else {
                        sb.append("[音频电话").append("]: ");
                    }
                    sb.append(TimeUtil.secToTime(avchat.getDuration()));
                    content = sb.toString();
                }else {
                    // Every other state, including a missed call the current user placed, shows
                    // only the call type.
                    if (avchat.getType() == AVChatType.VIDEO) {
                        content =  "[视频电话]";
                    } else {
                        content =   "[音频电话]";
                    }

                }
            }
            break;
        }

        return content;
    }

    /**
     * The friend cache entry is used only when its name is non-empty. Otherwise AccidUtils
     * supplies both avatar and name, even when the cached entry had an avatar.
     */
    public static UserBean getUserInfo(String accid) {
        NimUserInfo nimUserInfo = FriendDataUtil.getIntence().getFriendBean(accid);
        UserBean userBean = new UserBean();
        if (nimUserInfo == null || StringUtil.isEmpty(nimUserInfo.getName())) {
            userBean.setAccid(accid);
            String receiverAvater = AccidUtils.getIntence().getAvater(accid);
            String receiverNickName = AccidUtils.getIntence().getName(accid);
            userBean.setAvater(receiverAvater);
            userBean.setNickName(receiverNickName);
        } else {
            userBean.setAccid(accid);
            userBean.setAvater(nimUserInfo.getAvatar());
            userBean.setNickName(nimUserInfo.getName());
        }
        return userBean;
    }

    public static UserBean getNewUserInfo(RecentContact item) {
        UserBean userBean = null;
        String accid = item.getContactId();
        LogTool.s("accid = "+accid);
        // Looks up cached consultant rows by the entry's contact id, and the first matching row
        // supplies avatar and nickname.
        List<ConsultantInfo> consultantInfo = DataSupport.where("ConsultantAccid = ?", accid).find(ConsultantInfo.class);
        LogTool.s("表中是否有这条数据 consultantInfo size = "+consultantInfo.size());
        if(consultantInfo.size()>0){//表中有accid的值  直接使用
            userBean = new UserBean();
            userBean.setAccid(accid);
            userBean.setAvater(consultantInfo.get(0).getConsultantAvatar());
            userBean.setNickName(consultantInfo.get(0).getConsultantNickname());
        }
        // No consultant row was found, so the identity comes from the latest message and
        // AccidUtils.
        if(userBean==null){
            userBean = getUserInfo(item);
        }
        return userBean;
    }


    public static UserBean getUserInfo(RecentContact item) {
        List<String> uuids = new ArrayList<>();
        uuids.add(item.getRecentMessageId());
        // Resolves the entry's latest message by uuid through the SDK's blocking query, and that
        // message decides which extension keys apply.
        List<IMMessage> messages = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
        IMMessage message = null;
        if (messages != null && messages.size() > 0) {
            message = messages.get(0);
        }

        UserBean userBean;
        if (message == null) {
            // With no stored message, the entry gets a placeholder: the contact id, the default
            // avatar resource and the anonymous nickname.
            userBean = new UserBean();
            userBean.setAccid(item.getContactId());
            userBean.setAvater(MString.getInstence().LOCALIMAGEHEAD + R.mipmap.nim_avatar_default);
            userBean.setNickName("匿名用户");
        } else {
            String avatar = "";
            String nick = "";
            if (message.getSessionType() == SessionTypeEnum.P2P) {//单聊
                Map<String, Object> content = message.getRemoteExtension();
                if (content == null) {
                    content = new HashMap<>();
                }
                // The peer's identity is under the "To" keys when the current user sent the
                // message, and under the "From" keys otherwise.
                if (message.getFromAccount().equalsIgnoreCase(MyApp.getApp().userInfo.getAccid())) {
                    // Appending "" turns a missing key into the text "null", which is why the
                    // checks below also reject "null".
                    avatar = content.get(MString.getInstence().IMMessageToAvater) + "";
                    nick = content.get(MString.getInstence().IMMessageToNickName) + "";
                } else {
                    avatar = content.get(MString.getInstence().IMMessageFromAvater) + "";
                    nick = content.get(MString.getInstence().IMMessageFromNickName) + "";
                }
                // Empty or "null" values fall back to the default avatar resource and the
                // anonymous nickname, and the AccidUtils step further down may still replace them.
                if (avatar == null || avatar.length() == 0 || avatar.equalsIgnoreCase("null")) {
                    avatar = MString.getInstence().LOCALIMAGEHEAD + R.mipmap.nim_avatar_default;
                }
                if (nick == null || nick.length() == 0 || nick.equalsIgnoreCase("null")) {
                    nick = "匿名用户";
                }
            } else if (message.getSessionType() == SessionTypeEnum.Team) {//群聊
                Map<String, Object> content = message.getRemoteExtension();
                // Without an extension both stay "", and the lookups below fill them in.
                if (content != null) {
                    avatar = content.get(MString.getInstence().IMMessageGroupAvater) + "";
                    nick = content.get(MString.getInstence().IMMessageGroupName) + "";
                }
            }
            String accid = item.getContactId();
            // For these call-record previews, an entry whose contact id is the current user's own
            // accid is attributed to the sender account instead.
            if (item.getContent().equals("[音频通话]") || item.getContent().equals("[视频电话]")) {
                if (MyApp.getApp().userInfo.getAccid().equalsIgnoreCase(item.getContactId())) {
                    accid = item.getFromAccount();
                } else {
                    accid = item.getContactId();
                }
            }
            userBean = new UserBean();
            userBean.setAccid(accid);
            String receiverAvater = AccidUtils.getIntence().getAvater(accid);
            String receiverNickName = AccidUtils.getIntence().getName(accid);
            // An audio-call preview, or a video-call preview whose lookup gave both the default
            // avatar and the unknown-user name, is looked up again by contact id. If either value
            // then differs from those defaults, the bean's accid is switched back to the contact
            // id.
            if (item.getContent().equals("[音频通话]") || (item.getContent().equals("[视频电话]") && receiverAvater.equalsIgnoreCase(MString.getInstence().LOCALIMAGEHEAD + R.mipmap.nim_avatar_default) && receiverNickName.equalsIgnoreCase("未知用户"))) {
                receiverAvater = AccidUtils.getIntence().getAvater(item.getContactId());
                receiverNickName = AccidUtils.getIntence().getName(item.getContactId());
                if (!receiverAvater.equalsIgnoreCase(MString.getInstence().LOCALIMAGEHEAD + R.mipmap.nim_avatar_default) || !receiverNickName.equalsIgnoreCase("未知用户")) {
                    userBean.setAccid(item.getContactId());
                }
            }
            // AccidUtils values replace only an empty or default avatar (and below, an empty or
            // anonymous nickname), so names taken from the message extension take precedence.
            if (!StringUtil.isEmpty(receiverAvater) && (StringUtil.isEmpty(avatar) || avatar.equals(MString.getInstence().LOCALIMAGEHEAD + R.mipmap.nim_avatar_default))) {
                avatar = receiverAvater;
            }
            if (!StringUtil.isEmpty(receiverNickName) && (StringUtil.isEmpty(nick) || nick.equals("匿名用户"))) {
                nick = receiverNickName;
            }
            userBean.setAvater(avatar);
            userBean.setNickName(nick);
        }
        return userBean;
    }
}
