// Stand-in for the IM SDK's (com.netease.nimlib) parser of custom attachments: the in-process IM service turns the JSON
// of a received custom message back into an attachment with it.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachmentParser {
    MsgAttachment parse(String attach);
}
