/*
 * Reads sizes from the display metrics.
 */
package com.brarilio.pponline.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen sizes and dp conversion.
 */
public class DisplayUtil {

    /**
     * Converts dp to pixels with the screen density.
     */
    public static float dp2px(float dp) {
        // Uses the system resources, so no context is needed; example: 10 dp at density 3 gives 30
        // px.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Screen width in pixels.
     */
    public static int getWidth(Context context) {
        // Read from the context's current resources, so the value follows the configuration those
        // resources carry.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Screen height in pixels.
     */
    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
