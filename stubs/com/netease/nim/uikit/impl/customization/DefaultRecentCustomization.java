// Stand-in for NetEase UIKit's DefaultRecentCustomization: the digest of a session's last message.
package com.netease.nim.uikit.impl.customization;

import com.netease.nim.uikit.api.model.recent.RecentCustomization;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public class DefaultRecentCustomization extends RecentCustomization {
    @Override
    public String getDefaultDigest(RecentContact recent) {
        MsgTypeEnum type = recent.getMsgType();
        if (type == null) return "";
        switch (type) {
            case avchat:
                return "[音视频通话]";
            case custom:
                return recent.getContent() != null ? recent.getContent() : "[自定义消息]";
            // Every type but avchat and custom gives its content or an empty digest in this stub,
            // where the UIKit's class gives a label per type, such as for images or audio.
            default:
                return recent.getContent() != null ? recent.getContent() : "";
        }
    }
}
