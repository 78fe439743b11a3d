/*
 * Formats numbers for display.
 */
package com.brarilio.pponline.utils;

/**
 * Small formatting helpers.
 */
public class CommUtil {

    /**
     * The share of cur in total as a whole percentage, e.g. "45%"; an unknown total gives "0%".
     */
    public static String getPercent(long cur, long total) {
        if (total <= 0) return "0%";
        // Integer division truncates and the result is clamped to 0..100. Examples: 999 of 1000
        // gives 99%, and 150 of 100 gives 100%.
        long percent = Math.max(0, Math.min(100, cur * 100 / total));
        return percent + "%";
    }
}
