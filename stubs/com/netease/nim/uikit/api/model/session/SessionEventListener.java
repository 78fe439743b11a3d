// Stand-in for NetEase UIKit's SessionEventListener: taps in a chat's message list.
package com.netease.nim.uikit.api.model.session;

import android.content.Context;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface SessionEventListener {
    void onAvatarClicked(Context context, IMMessage message);

    void onAvatarLongClicked(Context context, IMMessage message);

    /** A tap on a sent message's read mark. */
    void onAckMsgClicked(Context context, IMMessage message);
}
