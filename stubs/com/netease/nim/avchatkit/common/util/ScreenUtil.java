// Stand-in for NetEase AVChatKit's ScreenUtil: the screen size and unit conversions.
package com.netease.nim.avchatkit.common.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ScreenUtil {
    private static final DisplayMetrics METRICS = Resources.getSystem().getDisplayMetrics();
    public static int screenWidth = METRICS.widthPixels;
    public static int screenHeight = METRICS.heightPixels;

    public static int dip2px(float dp) {
        return (int) (dp * METRICS.density + 0.5f);
    }

    public static int sp2px(float sp) {
        return (int) (sp * METRICS.scaledDensity + 0.5f);
    }
}
