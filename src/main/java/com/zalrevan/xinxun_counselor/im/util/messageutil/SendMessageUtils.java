/*
 * Builds IM messages (text, location, image, audio) with the SDK's MessageBuilder and hands each
 * to MsgService.sendMessage, passing the resend flag through. Only the text path attaches a remote
 * extension. setExtension fills a map with the sender's real name and avatar from the app's user
 * info and the order id as a string. When MyApp's current activity is a P2PChatActivity, it adds
 * receiver and group details from that screen; otherwise it adds fixed anonymous placeholders. The
 * extension is set before sendMessage so it is part of what gets sent.
 */
package com.zalrevan.xinxun_counselor.im.util.messageutil;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.im.activity.chat.P2PChatActivity;
import com.zalrevan.xinxun_counselor.utils.currency.LogTool;
import com.zalrevan.xinxun_counselor.utils.currency.MString;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SendMessageUtils {

    /**
     * Returns the same message object that was handed to sendMessage, already carrying the order
     * id in its remote extension.
     */
    public static IMMessage sendTextMessage(int mOrderId, String account, SessionTypeEnum sessionType, String text, boolean resend) {
        LogTool.s("sendTextMessage mOrderId = " + mOrderId);
        IMMessage textMessage = MessageBuilder.createTextMessage(account, sessionType, text);
        // Must run before sendMessage so the extension fields are included in the sent message.
        setRemoteExtension(textMessage, mOrderId);
        NIMClient.getService(MsgService.class).sendMessage(textMessage, resend);
        return textMessage;
    }

    /**
     * Location, image and audio messages go out without any remote extension, unlike text
     * messages.
     */
    public static void sendLocMessage(String account, SessionTypeEnum sessionType, double lat, double lng, String address, boolean resend) {
        IMMessage locationMessage = MessageBuilder.createLocationMessage(account, sessionType, lat, lng, address);
        NIMClient.getService(MsgService.class).sendMessage(locationMessage, resend);
    }

    public static void sendImageMessage(String account, SessionTypeEnum sessionType, File file, String fileName, boolean resend) {
        IMMessage imageMessage = MessageBuilder.createImageMessage(account, sessionType, file, fileName);
        NIMClient.getService(MsgService.class).sendMessage(imageMessage, resend);
    }

    /**
     * length is passed unchanged to createAudioMessage as the clip length.
     */
    public static void sendVoiceMessage(String account, SessionTypeEnum sessionType, File file, int length, boolean resend) {
        IMMessage audioMessage = MessageBuilder.createAudioMessage(account, sessionType, file, length);
        NIMClient.getService(MsgService.class).sendMessage(audioMessage, resend);
    }

    /**
     * Overload that records order id 0, so the extension's order id field becomes the string "0".
     */
    public static void setRemoteExtension(IMMessage message) {
        LogTool.s("sendTextMessage 22222222222 mOrderId = " + 0);
        message.setRemoteExtension(setExtension(message, 0));
    }

    public static void setRemoteExtension(IMMessage message, int mOrderId) {
        LogTool.s("sendTextMessage 111111111 mOrderId = " + mOrderId);
        message.setRemoteExtension(setExtension(message, mOrderId));
    }
    /**
     * Builds a fresh map on each call, with keys taken from MString's singleton, so messages never
     * share extension data.
     */
    private static Map<String, Object> setExtension(IMMessage message, int mOrderId) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(MString.getInstence().IMMessageFromNickName, MyApp.getApp().userInfo.getRealname());
        map.put(MString.getInstence().IMMessageFromAvater, MyApp.getApp().userInfo.getAvatar());
        // The order id is stored as a string by concatenation; for example, mOrderId 15 is stored
        // as "15".
        map.put(MString.getInstence().IMMessageOrderId, mOrderId + "");
        LogTool.s("setExtension mOrderId = " + mOrderId);
        // Receiver and group fields are read from the chat screen held as MyApp's current
        // activity, and only when it is a P2PChatActivity.
        if(MyApp.getApp().activity != null && MyApp.getApp().activity instanceof P2PChatActivity){
            P2PChatActivity activity = (P2PChatActivity) MyApp.getApp().activity;
            map.put(MString.getInstence().IMMessageToNickName, activity.getToNick());
            map.put(MString.getInstence().IMMessageToAvater, activity.getToAvater());
            map.put(MString.getInstence().IMMessageGroupName, activity.getGroupName());
            map.put(MString.getInstence().IMMessageGroupAvater, activity.getToAvater());
        }else {
            map.put(MString.getInstence().IMMessageToNickName, "匿名用户");
            map.put(MString.getInstence().IMMessageToAvater, "");
            map.put(MString.getInstence().IMMessageGroupName, "匿名团队");
            map.put(MString.getInstence().IMMessageGroupAvater, "");
        }
        return map;
    }
}
