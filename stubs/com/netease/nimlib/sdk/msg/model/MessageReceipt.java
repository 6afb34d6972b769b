// Stand-in for the IM SDK's (com.netease.nimlib) read receipt: the event the receipt observers take
// (the in-process IM service sends none).
package com.netease.nimlib.sdk.msg.model;

public class MessageReceipt {
}
