/*
 * Keeps app settings in one private SharedPreferences file, using one shared Gson instance.
 * Objects are stored as JSON strings keyed by their fully qualified class name, and plain values
 * use caller-chosen keys in the same file. Writes use apply(), so the in-memory values change at
 * once and the disk write happens later in the background. Reads go through the same file and
 * never throw: a missing or unparseable object comes back as null.
 */
package com.brarilio.pponline.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * App preferences: objects are stored as JSON under their class name, plus plain string and
 * boolean values under their own keys.
 */
public class SharedPreferencesHelper {
    private static final String FILE_NAME = "pponline_prefs";
    private static final Gson GSON = new Gson();

    /**
     * Every call reopens the file by name. No SharedPreferences instance is kept in this class.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The object saved for cls, or null when none is stored or it can't be read.
     */
    public static <T> T load(Context context, Class<T> cls) {
        // The key is cls.getName(), for example "com.brarilio.pponline.SomeBean". It must match
        // the runtime class that save() used.
        String json = prefs(context).getString(cls.getName(), null);
        if (json == null) return null;
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static void save(Context context, Object object) {
        // The key is the runtime class of the object. A subclass instance is saved under the
        // subclass name, and load() with its parent class will not find it.
        prefs(context).edit().putString(object.getClass().getName(), GSON.toJson(object)).apply();
    }

    public static void remove(Context context, Class<?> cls) {
        // Only the JSON stored for that class name is removed. String and boolean entries stay.
        prefs(context).edit().remove(cls.getName()).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void saveBool(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBool(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }
}
