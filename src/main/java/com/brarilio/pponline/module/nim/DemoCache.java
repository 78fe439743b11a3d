/*
 * Static holder for IM state shared across the app. setContext must run before
 * getNotificationConfig, which reads the icon from the stored Context. The config is built once,
 * and the same instance is returned after that.
 */
package com.brarilio.pponline.module.nim;

import android.content.Context;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * The IM state the app keeps in memory: the Context, the logged-in IM account and the default
 * status-bar notice settings.
 */
public class DemoCache {
    private static Context context;
    private static String account;
    private static StatusBarNotificationConfig notificationConfig;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        // Only the application context is kept, so an Activity passed in is not held past its
        // life.
        DemoCache.context = context.getApplicationContext();
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    /**
     * The notice settings used when the user has saved none: the app's icon, opening the app's
     * launcher.
     */
    public static StatusBarNotificationConfig getNotificationConfig() {
        if (notificationConfig == null) {
            notificationConfig = new StatusBarNotificationConfig();
            // Only the small icon is set, and the other settings keep
            // StatusBarNotificationConfig's defaults.
            notificationConfig.notificationSmallIconId = context.getApplicationInfo().icon;
        }
        return notificationConfig;
    }
}
