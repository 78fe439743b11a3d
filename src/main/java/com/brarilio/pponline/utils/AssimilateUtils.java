/*
 * Validation helpers for user input.
 */
package com.brarilio.pponline.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Input checks.
 */
public class AssimilateUtils {
    /** Mainland mobile numbers: 11 digits starting with 13-19. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean machPhoneNum(String phone) {
        // Null or empty gives false, and surrounding spaces are trimmed first; inner spaces or a
        // country prefix fail.
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone.trim()).matches();
    }
}
