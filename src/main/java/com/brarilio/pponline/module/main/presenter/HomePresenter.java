/*
 * Gets a device location from Android's LocationManager and keeps it in DataCenter as
 * "longitude,latitude", first from a cached fix and then from one fresh update. The static locate
 * and stopLocate are shared with SameCityPresenter, which passes a callback. This presenter passes
 * none and only keeps the returned listener in mListener, so that the pending request can be
 * cancelled. performLocation always cancels first, so at most one request from this presenter is
 * live at a time.
 */
package com.brarilio.pponline.module.main.presenter;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.main.contract.IHomeContract;

/**
 * Home tab: finds the device location, which the same-city list and the request header
 * (SystemData) send as "longitude,latitude". HomeFragment may call performLocation before setVM,
 * so it uses the context only.
 */
public class HomePresenter extends IHomeContract.Presenter {
    /**
     * Listener of the pending one-shot request, or null when nothing is pending or locate returned
     * no listener.
     */
    private LocationListener mListener;

    @Override
    public void performLocation() {
        // Drops a request left from an earlier call before starting a new one, so repeated calls
        // never stack listeners.
        performDestroyLocation();
        mListener = locate(mContext, null);
    }

    @Override
    public void performDestroyLocation() {
        stopLocate(mContext, mListener);
        mListener = null;
    }

    /**
     * Stores the last known location at once, and listens for a fresh fix, stored as it comes and
     * then handed to onFix (if any). Returns the listener to stop, or null when nothing listens
     * (no permission or no provider on); onFix then runs at once.
     */
    public static LocationListener locate(Context context, Runnable onFix) {
        LocationManager lm = context == null ? null : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            if (onFix != null) onFix.run();
            return null;
        }
        try {
            // Only enabled providers are asked, in the order LocationManager returns them; the
            // first non-null cached fix wins, so the stored value may be old until a fresh fix
            // arrives.
            for (String provider : lm.getProviders(true)) {
                Location last = lm.getLastKnownLocation(provider);
                if (last != null) {
                    store(last);
                    break;
                }
            }
            // Network is preferred over GPS; if neither is enabled, the exception below reuses the
            // permission path, so onFix runs and null is returned.
            String provider = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER
                    : lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : null;
            if (provider == null) throw new SecurityException("no location provider on");
            LocationListener listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    store(location);
                    // Removing itself after the first update makes the request one-shot.
                    lm.removeUpdates(this);
                    if (onFix != null) onFix.run();
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            // A minimum time and distance of zero take the first update at once; callbacks run on
            // the main looper, so onFix may touch views.
            lm.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
            return listener;
        } catch (SecurityException e) {
            if (onFix != null) onFix.run();
            return null;
        }
    }

    public static void stopLocate(Context context, LocationListener listener) {
        if (context == null || listener == null) return;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) lm.removeUpdates(listener);
    }

    private static void store(Location location) {
        // Longitude comes first: a fix at latitude 31.2, longitude 121.5 is stored as
        // "121.5,31.2".
        DataCenter.getInstance().setLocation(location.getLongitude() + "," + location.getLatitude());
    }
}
