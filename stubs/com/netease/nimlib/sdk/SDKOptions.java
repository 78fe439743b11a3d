// Stand-in for the NetEase IM SDK's SDKOptions: the settings given to NIMClient.init.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public class SDKOptions {
    public MixPushConfig mixPushConfig;
    /** Used for the status-bar notices of incoming messages (see NIMClient.toggleNotification). */
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public String sdkStorageRootPath;
    public boolean useXLog;
    public boolean reportImLog;
    public boolean preloadAttach;
    public int thumbnailSize;
    /** Names for notices and the UIKit; when null, an account's name is the account itself. */
    public UserInfoProvider userInfoProvider;
}
