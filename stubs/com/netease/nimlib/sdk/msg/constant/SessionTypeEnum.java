// Stand-in for the NetEase IM SDK's SessionTypeEnum (only one-to-one sessions are carried by the relay).
package com.netease.nimlib.sdk.msg.constant;

/**
 * The SDK's enum also has Team, System and ChatRoom, which are absent here.
 */
public enum SessionTypeEnum {
    None, P2P
}
