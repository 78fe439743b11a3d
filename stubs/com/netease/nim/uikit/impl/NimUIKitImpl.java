// Stand-in for NetEase UIKit's NimUIKitImpl: the kit's settings and the app's hooks (set through NimUIKit).
package com.netease.nim.uikit.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.api.model.main.CustomPushContentProvider;
import com.netease.nim.uikit.api.model.recent.RecentCustomization;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.business.session.module.MsgRevokeFilter;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.impl.customization.DefaultRecentCustomization;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.LinkedHashMap;
import java.util.Map;

public class NimUIKitImpl {
    /** Names of robot accounts. */
    public interface RobotInfoProvider {
        UserInfo getRobotByAccount(String account);
    }

    private static Context sContext;
    private static UIKitOptions sOptions = new UIKitOptions();
    private static CustomPushContentProvider sPushContentProvider;
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> sViewHolders = new LinkedHashMap<>();
    private static Class<? extends MsgViewHolderBase> sTipViewHolder;
    private static SessionEventListener sSessionListener;
    private static MsgRevokeFilter sRevokeFilter;
    private static SessionCustomization sP2PCustomization = new SessionCustomization();
    private static RecentCustomization sRecentCustomization = new DefaultRecentCustomization();

    /**
     * An account's name and portrait: SDKOptions.userInfoProvider's when the app gave one, else the
     * relay's answer from the app server, else the account itself with none.
     */
    private static final UserInfoProvider USER_INFO = account -> {
        UserInfoProvider app = NIMClient.getSDKOptions().userInfoProvider;
        UserInfo info = app == null ? null : app.getUserInfo(account);
        if (info != null) return info;
        JSONObject user = NIMClient.getDefault().user(account);
        String name = user == null || TextUtils.isEmpty(user.getString("name")) ? account : user.getString("name");
        String icon = user == null ? null : user.getString("icon");
        return new UserInfo() {
            @Override
            public String getAccount() {
                return account;
            }

            @Override
            public String getName() {
                return name;
            }

            @Override
            public String getAvatar() {
                return icon;
            }
        };
    };

    public static void init(Context context, UIKitOptions options) {
        sContext = context.getApplicationContext();
        sOptions = options != null ? options : new UIKitOptions();
    }

    public static Context getContext() {
        return sContext;
    }

    public static UIKitOptions getOptions() {
        return sOptions;
    }

    public static CustomPushContentProvider getCustomPushContentProvider() {
        return sPushContentProvider;
    }

    public static void setCustomPushContentProvider(CustomPushContentProvider provider) {
        sPushContentProvider = provider;
    }

    public static UserInfoProvider getUserInfoProvider() {
        return USER_INFO;
    }

    public static RobotInfoProvider getRobotInfoProvider() {
        return USER_INFO::getUserInfo;
    }

    public static synchronized void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> holder) {
        sViewHolders.put(attach, holder);
    }

    /** The view holder registered for the attachment's class (or a superclass), or null. */
    public static synchronized Class<? extends MsgViewHolderBase> getMsgItemViewHolder(MsgAttachment attachment) {
        for (Map.Entry<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> e : sViewHolders.entrySet()) {
            if (e.getKey().isInstance(attachment)) return e.getValue();
        }
        return null;
    }

    public static void registerTipMsgViewHolder(Class<? extends MsgViewHolderBase> holder) {
        sTipViewHolder = holder;
    }

    public static Class<? extends MsgViewHolderBase> getTipMsgViewHolder() {
        return sTipViewHolder;
    }

    public static void setSessionListener(SessionEventListener listener) {
        sSessionListener = listener;
    }

    public static SessionEventListener getSessionListener() {
        return sSessionListener;
    }

    public static void setMsgRevokeFilter(MsgRevokeFilter filter) {
        sRevokeFilter = filter;
    }

    public static MsgRevokeFilter getMsgRevokeFilter() {
        return sRevokeFilter;
    }

    public static void setCommonP2PSessionCustomization(SessionCustomization customization) {
        sP2PCustomization = customization;
    }

    public static SessionCustomization getCommonP2PSessionCustomization() {
        return sP2PCustomization;
    }

    public static void setRecentCustomization(RecentCustomization customization) {
        sRecentCustomization = customization;
    }

    /** For the app's conversation list: getDefaultDigest(recent) is the line shown under a contact. */
    public static RecentCustomization getRecentCustomization() {
        return sRecentCustomization;
    }
}
