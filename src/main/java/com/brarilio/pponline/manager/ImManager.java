/*
 * Configures and starts the NetEase IM SDK, its UI kit and its audio/video kit. init builds login
 * info from the stored login result, builds the SDK options, and hands both to NIMClient.init in
 * every process. Only in the main process does it go on to set up the UI kit, notifications, the
 * init manager and the AV kit. options merges fixed push and notification settings with the user's
 * saved notification preferences and writes the merged result back. The SDK and the UI kit both
 * keep their files under the same PP_CACHE folder in the app cache directory.
 */
package com.brarilio.pponline.manager;

import android.content.Context;
import android.text.TextUtils;

import com.brarilio.pponline.R;
import com.brarilio.pponline.module.bean.LoginResultBean;
import com.brarilio.pponline.module.main.MainActivity;
import com.brarilio.pponline.module.nim.DemoCache;
import com.brarilio.pponline.module.nim.NIMInitManager;
import com.brarilio.pponline.module.nim.module.av.PPAVControllerActivity;
import com.brarilio.pponline.module.nim.preference.UserPreferences;
import com.brarilio.pponline.module.nim.session.SessionHelper;
import com.brarilio.pponline.utils.SharedPreferencesHelper;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.avchatkit.config.AVChatOptions;
import com.netease.nim.avchatkit.model.IUserInfoProvider;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.netease.nimlib.sdk.util.NIMUtil;

/**
 * 云信SDK配置
 */

public class ImManager {
    public static void init(Context context) {
        // Runs before the main-process check so the SDK is initialized in each process. loginInfo
        // may return null when no complete login is stored.
        NIMClient.init(context, loginInfo(context), options(context));
        // 以下逻辑只在主进程初始化时执行
        if (NIMUtil.isMainProcess(context)) {
            // Everything from here on, including the UI kit, notifications and the AV kit, is set
            // up in the main process only.
            DemoCache.setContext(context);
            // 初始化
            initUIKit(context);
            NIMClient.toggleNotification(true);
            NIMInitManager.getInstance().init(true);

            // 初始化音视频模块
            initAVChatKit();
        }
    }

    public static SDKOptions options(Context context) {
        // Sets the cache context here as well, because options is public and can be reached
        // without going through init.
        DemoCache.setContext(context);

        SDKOptions options = new SDKOptions();

        // Vendor push settings for Xiaomi, OPPO and Huawei; Huawei gets only a certificate name.
        MixPushConfig config = new MixPushConfig();
        // 小米推送
        config.xmAppId = "YOUR_XIAOMI_APP_ID";
        config.xmAppKey = "YOUR_XIAOMI_APP_KEY";
        config.xmCertificateName = "PPFriendPushMi";
        // OPPO推送
        config.oppoAppId = "YOUR_OPPO_APP_ID";
        config.oppoAppKey = "YOUR_OPPO_APP_KEY";
        config.oppoAppSercet = "YOUR_OPPO_APP_SECRET";
        config.oppoCertificateName = "PPFriendPushOPPO";
        // 华为推送
        config.hwCertificateName = "PPFriendPushHUAWEI";
        options.mixPushConfig = config;

        StatusBarNotificationConfig notificationConfig = new StatusBarNotificationConfig();
        // 点击通知需要跳转到的界面
        notificationConfig.notificationEntrance = MainActivity.class;
        notificationConfig.notificationSmallIconId = R.mipmap.ic_launcher;
        // 呼吸灯配置
        notificationConfig.ledARGB = 0xff00ff00;
        notificationConfig.ledOnMs = 1000;
        notificationConfig.ledOffMs = 1500;
        notificationConfig.notificationSound = "android.resource://com.netease.nim.demo/raw/msg";
        options.statusBarNotificationConfig = notificationConfig;

        // load 用户偏好设置的提示音配置项
        StatusBarNotificationConfig statusConfig = UserPreferences.getStatusConfig();
        // Saved preferences win for sound, LED and the other user choices. The click target,
        // folding and color are copied from the config built above so they stay fixed. The merged
        // config is then saved back and passed to the SDK.
        if (statusConfig != null) {
            statusConfig.notificationEntrance = notificationConfig.notificationEntrance;
            statusConfig.notificationFolded = notificationConfig.notificationFolded;
            statusConfig.notificationColor = notificationConfig.notificationColor;
            notificationConfig = statusConfig;
        }
        UserPreferences.setStatusConfig(notificationConfig);
        options.statusBarNotificationConfig = notificationConfig;

        // 配置保存图片，文件，log等数据的目录
        options.sdkStorageRootPath = context.getCacheDir() + "/PP_CACHE";

        options.useXLog = true;
        // 设置为 false 即可关闭数据上报
        options.reportImLog = false;

        // 预下载附件缩略图
        options.preloadAttach = true;

        // 配置附件缩略图的尺寸大小
        options.thumbnailSize = 640;

        return options;
    }

    public static UIKitOptions buildUIKitOptions(Context context) {
        UIKitOptions options = new UIKitOptions();
        // 设置app图片/音频/日志等缓存目录
        options.appCacheDir = context.getCacheDir() + "/PP_CACHE";
        return options;
    }

    public static void initAVChatKit() {
        AVChatOptions options = new AVChatOptions();
        options.entranceActivity = PPAVControllerActivity.class;
        options.notificationIconRes = R.mipmap.ic_launcher;
        AVChatKit.init(options);

        // 设置用户相关资料提供者
        AVChatKit.setUserInfoProvider(new IUserInfoProvider() {

            @Override
            public UserInfo getUserInfo(String account) {
                return NimUIKit.getUserInfoProvider().getUserInfo(account);
            }

            @Override
            public String getUserDisplayName(String account) {
                return UserInfoHelper.getUserDisplayName(account);
            }
        });
    }

    /**
     * Must run after NIMClient.init, and init calls it only in the main process. Session
     * customizations are registered right after the kit is initialized.
     */
    public static void initUIKit(final Context context) {
        // 初始化
        NimUIKit.init(context, buildUIKitOptions(context));

        // 会话窗口的定制初始化。
        SessionHelper.init();
    }

    public static LoginInfo loginInfo(Context context) {
        LoginResultBean loginResultBean = SharedPreferencesHelper.load(context, LoginResultBean.class);
        // Any missing piece yields null rather than a partial login: the bean, domain, user, API
        // token, a nonzero id or the IM token.
        if (loginResultBean == null
                || TextUtils.isEmpty(loginResultBean.domain)
                || loginResultBean.user == null
                || TextUtils.isEmpty(loginResultBean.user.token)
                || loginResultBean.user.id == 0
                || TextUtils.isEmpty(loginResultBean.user.imToken)) {
            return null;
        }

        // The numeric user id becomes the IM account. For example, id 12345 gives "12345", which
        // lower-casing leaves unchanged, so the cached account matches the one sent to the SDK.
        String account = "" + loginResultBean.user.id;
        DemoCache.setAccount(account.toLowerCase());

        return new LoginInfo(account, loginResultBean.user.imToken);
    }
}
