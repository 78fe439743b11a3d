// Stand-in for the NetEase IM SDK's MsgAttachmentParser: rebuilds a custom attachment from its wire form.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachmentParser {
    MsgAttachment parse(String attach);
}
