// Stand-in for the app's customised NetEase AVChatKit: opens the app's call entrance screen for calls.
// The screen is AVChatOptions.entranceActivity, opened for outgoing calls (outgoingCallPP) and for
// incoming ones (from AVChatManager.observeIncomingCall).
package com.netease.nim.avchatkit;

import android.content.Context;
import android.content.Intent;

import com.netease.nim.avchatkit.config.AVChatOptions;
import com.netease.nim.avchatkit.model.IUserInfoProvider;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

public class AVChatKit {
    /** The extras the entrance screen reads; source 1 = placed here, 0 = received. */
    public static final String KEY_ACCOUNT = "KEY_ACCOUNT", KEY_DISPLAY_NAME = "KEY_DISPLAY_NAME",
            KEY_IN_CALLING = "KEY_IN_CALLING", KEY_CALL_TYPE = "KEY_CALL_TYPE", KEY_SOURCE = "source",
            KEY_CALL_CONFIG = "KEY_CALL_CONFIG";
    private static AVChatOptions sOptions;
    private static IUserInfoProvider sUserInfoProvider;
    private static final Observer<AVChatData> INCOMING = data -> {
        Context context = NIMClient.getContext();
        if (context == null || sOptions == null || sOptions.entranceActivity == null) return;
        AVChatProfile.getInstance().setAVChatting(true);
        context.startActivity(new Intent(context, sOptions.entranceActivity)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra(KEY_CALL_CONFIG, data)
                .putExtra(KEY_DISPLAY_NAME, displayName(data.getAccount()))
                .putExtra(KEY_IN_CALLING, true)
                .putExtra(KEY_SOURCE, 0));
    };

    /** Call after NIMClient.init: incoming calls of the app's client open the entrance screen from then on. */
    public static void init(AVChatOptions options) {
        sOptions = options;
        AVChatManager.getInstance().observeIncomingCall(INCOMING, true);
    }

    public static AVChatOptions getAvChatOptions() {
        return sOptions;
    }

    public static void setUserInfoProvider(IUserInfoProvider provider) {
        sUserInfoProvider = provider;
    }

    public static IUserInfoProvider getUserInfoProvider() {
        return sUserInfoProvider;
    }

    /** The logged-in IM account. */
    public static String getAccount() {
        return NIMClient.getDefault().getAccount();
    }

    private static String displayName(String account) {
        String name = sUserInfoProvider == null ? null : sUserInfoProvider.getUserDisplayName(account);
        return name == null ? account : name;
    }

    /** Opens the entrance screen to place a video call to account. */
    public static void outgoingCallPP(Context context, String account, String displayName) {
        if (sOptions == null || sOptions.entranceActivity == null) throw new IllegalStateException("AVChatKit.init not called");
        AVChatProfile.getInstance().setAVChatting(true);
        context.startActivity(new Intent(context, sOptions.entranceActivity)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra(KEY_ACCOUNT, account)
                .putExtra(KEY_DISPLAY_NAME, displayName)
                .putExtra(KEY_IN_CALLING, false)
                .putExtra(KEY_CALL_TYPE, AVChatType.VIDEO.getValue())
                .putExtra(KEY_SOURCE, 1));
    }
}
