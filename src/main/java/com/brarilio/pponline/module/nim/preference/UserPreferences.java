/*
 * Stores the IM notification switch and the status-bar config in a private SharedPreferences file.
 * The switch defaults to on. The config is saved as one JSON string of seven fields. Loading it
 * gives a new StatusBarNotificationConfig with only those fields filled, so every other field
 * keeps the value a new config starts with.
 */
package com.brarilio.pponline.module.nim.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brarilio.pponline.module.nim.DemoCache;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * The user's IM notice settings, kept in SharedPreferences: the on/off switch and the status-bar
 * config (all but the entrance screen, which the app sets each start).
 */
public class UserPreferences {
    private static final String KEY_NOTIFICATION_TOGGLE = "notification_toggle";
    private static final String KEY_STATUS_CONFIG = "status_bar_config";

    private static SharedPreferences prefs() {
        // Looked up on every call; it needs DemoCache.getContext() to return a context before any
        // read or write.
        return DemoCache.getContext().getSharedPreferences("im_user_preferences", Context.MODE_PRIVATE);
    }

    public static boolean getNotificationToggle() {
        return prefs().getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    public static void setNotificationToggle(boolean on) {
        // apply writes to disk in the background, while a read right after it already sees the new
        // value.
        prefs().edit().putBoolean(KEY_NOTIFICATION_TOGGLE, on).apply();
    }

    /**
     * Null until a config was saved.
     */
    public static StatusBarNotificationConfig getStatusConfig() {
        String saved = prefs().getString(KEY_STATUS_CONFIG, null);
        if (saved == null) return null;
        // getIntValue and getBooleanValue give 0 and false for a missing key, so a saved string
        // that lacks a field loads with those defaults.
        JSONObject o = JSON.parseObject(saved);
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationSmallIconId = o.getIntValue("icon");
        config.ledARGB = o.getIntValue("ledARGB");
        config.ledOnMs = o.getIntValue("ledOnMs");
        config.ledOffMs = o.getIntValue("ledOffMs");
        config.notificationSound = o.getString("sound");
        config.notificationFolded = o.getBooleanValue("folded");
        config.notificationColor = o.getIntValue("color");
        return config;
    }

    /**
     * Overwrites the whole saved string, so a later getStatusConfig returns exactly these seven
     * values.
     */
    public static void setStatusConfig(StatusBarNotificationConfig config) {
        JSONObject o = new JSONObject();
        o.put("icon", config.notificationSmallIconId);
        o.put("ledARGB", config.ledARGB);
        o.put("ledOnMs", config.ledOnMs);
        o.put("ledOffMs", config.ledOffMs);
        o.put("sound", config.notificationSound);
        o.put("folded", config.notificationFolded);
        o.put("color", config.notificationColor);
        prefs().edit().putString(KEY_STATUS_CONFIG, o.toJSONString()).apply();
    }
}
