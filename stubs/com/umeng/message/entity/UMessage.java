/*
 * Stand-in for Umeng push's UMessage: one pushed message, read from the JSON that PushAgent puts in
 * the "body" extra: {"title": ..., "text": ..., "custom": ...}.
 */
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class UMessage {

    /** 通知标题 */
    public String title;
    /** 通知内容 */
    public String text;
    /** 自定义消息的内容 */
    public String custom;

    public UMessage(JSONObject json) throws JSONException {
        title = json.optString("title");
        text = json.optString("text");
        custom = json.optString("custom");
    }
}
