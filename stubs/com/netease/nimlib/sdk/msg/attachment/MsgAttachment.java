// Stand-in for the IM SDK's (com.netease.nimlib) message attachment.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    /** 附件内容的JSON，send为true时用于发送 */
    String toJson(boolean send);
}
