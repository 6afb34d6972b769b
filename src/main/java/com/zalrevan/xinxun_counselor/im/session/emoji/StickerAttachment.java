/*
 * Custom message attachment naming a sticker by catalog and file name. Its JSON goes through
 * CustomAttachParser.packData, so the parser rebuilds it when the message is received.
 */
package com.zalrevan.xinxun_counselor.im.session.emoji;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 贴图消息的附件：贴图所在的分类和贴图文件名
 */
public class StickerAttachment implements MsgAttachment {
    private final String catalog;
    private final String chartlet;

    public StickerAttachment(String catalog, String chartlet) {
        this.catalog = catalog;
        this.chartlet = chartlet;
    }

    public String getCatalog() {
        return catalog;
    }

    public String getChartlet() {
        return chartlet;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject data = new JSONObject();
        data.put("catalog", catalog);
        data.put("chartlet", chartlet);
        // The output is the same whether or not the message is being sent; the send flag is not
        // read.
        return CustomAttachParser.packData(CustomAttachParser.TYPE_STICKER, data);
    }
}
