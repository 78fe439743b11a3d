// Stand-in for the NetEase IM SDK's MsgAttachment: the payload of a custom (or call record) message.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    /** The wire form; an incoming custom message is rebuilt from it by the registered MsgAttachmentParser. */
    String toJson(boolean send);
}
