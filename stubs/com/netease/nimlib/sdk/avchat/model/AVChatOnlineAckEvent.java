// Stand-in for the NetEase IM SDK's AVChatOnlineAckEvent: another client of one's own account answered the call.
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;

public class AVChatOnlineAckEvent {
    private final long chatId;
    private final int clientType;
    private final AVChatEventType event;

    public AVChatOnlineAckEvent(long chatId, int clientType, AVChatEventType event) {
        this.chatId = chatId;
        this.clientType = clientType;
        this.event = event;
    }

    public long getChatId() {
        return chatId;
    }

    /** A ClientType constant. */
    public int getClientType() {
        return clientType;
    }

    /** CALLEE_ONLINE_CLIENT_ACK_AGREE or CALLEE_ONLINE_CLIENT_ACK_REJECT. */
    public AVChatEventType getEvent() {
        return event;
    }
}
