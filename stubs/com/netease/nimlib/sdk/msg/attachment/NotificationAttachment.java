// Stand-in for the IM SDK's (com.netease.nimlib) team notification attachment.
package com.netease.nimlib.sdk.msg.attachment;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

public class NotificationAttachment implements MsgAttachment {
    /**
     * Never assigned here, so getType gives null, unlike the SDK.
     */
    private NotificationType type;

    public NotificationType getType() {
        return type;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        json.put("type", type.name());
        return json.toJSONString();
    }
}
