/*
 * Gathers device details as strings from system services and build constants: a device id, the OS
 * release, the app's version name, the model and an IPv4 address. Each method is static and stands
 * alone, and none of them keeps any state between calls. Failures are handled inside each method.
 * The id falls back from the IMEI to ANDROID_ID, the version name falls back to an empty string,
 * and the address lookup returns null when it fails. A caller should therefore check for empty and
 * null values instead of catching exceptions.
 */
package com.brarilio.pponline.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * Device facts sent to the server with each session: device id, system and app version, model
 * and IP address.
 */
public class MobileUtil {

    /**
     * The IMEI where the system still gives it to apps, otherwise the ANDROID_ID.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        // Stays null if telephony is absent or refuses the request, which sends control to the
        // ANDROID_ID fallback below.
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // API 26 (O) and later use getImei, and older systems use getDeviceId.
                id = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei() : tm.getDeviceId();
            }
        } catch (RuntimeException e) {
            // Android 10 and later refuse the IMEI to ordinary apps.
        }
        // An empty IMEI is treated like a missing one, so the caller never gets "" from this
        // branch.
        if (id == null || id.isEmpty()) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string, not null, is returned when the package lookup fails.
            return "";
        }
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * The first IPv4 address of the active network, else of any interface that is up; null when
     * there is none.
     */
    public static String getIPAddress(Context context) {
        try {
            // Addresses of the active network are added first, so one of them wins over any other
            // interface's address in the scan below.
            List<InetAddress> addresses = new ArrayList<>();
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            LinkProperties link = cm == null ? null : cm.getLinkProperties(cm.getActiveNetwork());
            if (link != null) {
                for (LinkAddress la : link.getLinkAddresses()) addresses.add(la.getAddress());
            }
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // A null enumeration is turned into an empty loop, so only the active network's
            // addresses are scanned.
            for (NetworkInterface ni : interfaces == null ? new ArrayList<NetworkInterface>() : Collections.list(interfaces)) {
                if (ni.isUp()) addresses.addAll(Collections.list(ni.getInetAddresses()));
            }
            for (InetAddress address : addresses) {
                if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                    return address.getHostAddress();
                }
            }
        } catch (Exception e) {
            // Any failure here (a missing service, a socket error) ends the search, and null is
            // returned.
            e.printStackTrace();
        }
        return null;
    }
}
