// Stand-in for the NetEase IM SDK's CustomMessageConfig.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/**
 * Only two of the SDK's switches; its push, roaming, self-sync and route settings are absent here.
 */
public class CustomMessageConfig implements Serializable {
    /** False: the receiver gets the message but keeps it out of its history. */
    public boolean enableHistory = true;
    /** False: the message does not add to the session's unread count. */
    public boolean enableUnreadCount = true;
}
