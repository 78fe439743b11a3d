/*
 * Holds view helpers whose visibility depends on a flag read from the DataCenter singleton.
 */
package com.brarilio.pponline.utils;

import android.view.View;

import com.brarilio.pponline.manager.DataCenter;

/**
 * View helpers that follow the server's settings.
 */
public class TUtil {

    /**
     * Shows or hides a video-call entry by the hide mark that base/getBaseInfo hands out: a
     * non-zero mark hides video calling, zero shows it.
     */
    public static void setViewVibly(View view) {
        if (view == null) return;
        // The mark is read once at each call, so a view set earlier does not follow a later change
        // until this method is called again.
        view.setVisibility(DataCenter.getInstance().getHideMark() != 0 ? View.GONE : View.VISIBLE);
    }
}
