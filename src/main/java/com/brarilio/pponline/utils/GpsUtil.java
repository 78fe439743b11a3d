/*
 * Checks the device's location setting.
 */
package com.brarilio.pponline.utils;

import android.content.Context;
import android.location.LocationManager;

/**
 * Location switch state.
 */
public class GpsUtil {

    /**
     * True when location is on: the GPS or the network provider is enabled.
     */
    public static boolean isOPen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) return false;
        // Either provider counts, so a network-only location mode reports open; a missing location
        // service reports closed.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
