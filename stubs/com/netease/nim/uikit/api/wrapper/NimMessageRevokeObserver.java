// Stand-in for NetEase UIKit's NimMessageRevokeObserver: puts a tip where the peer took a message back, unless the app's MsgRevokeFilter ignores it.
package com.netease.nim.uikit.api.wrapper;

import com.netease.nim.uikit.business.session.module.MsgRevokeFilter;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

public class NimMessageRevokeObserver implements Observer<RevokeMsgNotification> {
    @Override
    public void onEvent(RevokeMsgNotification notification) {
        IMMessage message = notification.getMessage();
        MsgRevokeFilter filter = NimUIKitImpl.getMsgRevokeFilter();
        if (message == null || (filter != null && filter.shouldIgnore(message))) return;
        IMMessage tip = MessageBuilder.createTipMessage(message.getSessionId(), message.getSessionType());
        // The tip always names the peer here, while UIKit's own revoke tip is worded by who took
        // the message back and reads differently when the user's own account revoked it.
        tip.setContent("对方撤回了一条消息");
        tip.setStatus(MsgStatusEnum.success);
        tip.setTime(message.getTime());
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        tip.setConfig(config);
        NIMClient.getService(MsgService.class).saveMessageToLocal(tip, true);
    }
}
