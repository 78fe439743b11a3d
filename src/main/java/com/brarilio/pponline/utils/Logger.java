/*
 * Sends messages to Android's log at debug, info, warning and error level, with a caller-given tag
 * or, in the one-argument debug and error forms, the fixed PPOnline tag. Every form passes the
 * message through String.valueOf, so a null message is logged as the text "null" and is never
 * handed to Log as null.
 */
package com.brarilio.pponline.utils;

import android.util.Log;

/**
 * Thin wrapper of android.util.Log; the one-argument forms use the app's tag.
 */
public class Logger {
    private static final String TAG = "PPOnline";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
