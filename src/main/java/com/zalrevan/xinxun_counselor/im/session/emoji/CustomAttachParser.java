/*
 * Converts between custom message JSON and attachment objects. packData wraps a type number and a
 * data object, and parse reads that shape back. Only the sticker type is recognised.
 */
package com.zalrevan.xinxun_counselor.im.session.emoji;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 自定义消息附件的解析：{"type":类型,"data":{内容}}
 */
public class CustomAttachParser implements MsgAttachmentParser {
    /** 贴图 */
    public static final int TYPE_STICKER = 3;

    /** 不认识的类型或格式不对时返回null */
    @Override
    public MsgAttachment parse(String json) {
        try {
            // Malformed JSON throws, lands in the catch and yields null.
            JSONObject object = JSON.parseObject(json);
            JSONObject data = object.getJSONObject("data");
            // getIntValue gives 0 when "type" is missing, so such a message falls through to null,
            // as does one with no "data" object.
            if (object.getIntValue("type") == TYPE_STICKER && data != null) {
                // A missing catalog or chartlet key leaves that field null in the attachment.
                return new StickerAttachment(data.getString("catalog"), data.getString("chartlet"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Produces the {"type":…,"data":{…}} shape that parse expects.
     */
    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put("type", type);
        object.put("data", data);
        return object.toJSONString();
    }
}
