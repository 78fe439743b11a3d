// Stand-in for the NetEase IM SDK's ClientType: the kind of device named in an AVChatOnlineAckEvent.
package com.netease.nimlib.sdk.auth;

public interface ClientType {
    int Android = 1;
    int iOS = 2;
    int Windows = 4;
    /**
     * The SDK's WP (8) and REST (32) are absent.
     */
    int Web = 16;
    int MAC = 64;
}
