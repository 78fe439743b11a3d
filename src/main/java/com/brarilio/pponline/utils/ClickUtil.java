/*
 * Keeps one shared record, time and id, of the last accepted click for the whole process.
 */
package com.brarilio.pponline.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Guards click handlers against double taps: a second click on the same target within
 * {@link #MIN_DELAY} ms counts as a fast double click and should be ignored.
 */
public class ClickUtil {
    private static final long MIN_DELAY = 500;
    /**
     * Stays 0 until the first accepted click, which the sLastTime > 0 check treats as having no
     * earlier click.
     */
    private static long sLastTime;
    private static int sLastId = View.NO_ID;

    /**
     * Any two guarded clicks (on views not told apart by id) within the delay.
     */
    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(View.NO_ID);
    }

    /**
     * A click on the same view id within the delay; a click on another view is never fast. A fast
     * click does not restart the delay, so holding a button down does not lock it forever.
     */
    public static synchronized boolean isFastDoubleClick(int viewId) {
        long now = SystemClock.elapsedRealtime();
        if (viewId == sLastId && sLastTime > 0 && now >= sLastTime && now - sLastTime < MIN_DELAY) {
            return true;
        }
        // Only accepted clicks move the window. Example: taps at t, t+300 and t+600 ms on one id
        // give false, true, false.
        sLastTime = now;
        sLastId = viewId;
        return false;
    }
}
