// Stand-in for NetEase AVChatKit's AVChatOptions.
package com.netease.nim.avchatkit.config;

import android.app.Activity;
import android.content.Context;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

public class AVChatOptions {
    /** The app's call screen that AVChatKit opens for outgoing and incoming calls. */
    public Class<? extends Activity> entranceActivity;
    /** Small icon of the call notices. */
    public int notificationIconRes;

    /** Called when the IM login is taken back during a call: logs the IM client out. */
    public void logout(Context context) {
        NIMClient.getService(AuthService.class).logout();
    }
}
