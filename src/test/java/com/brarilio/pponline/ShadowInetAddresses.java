/*
 * Makes InetAddresses.isNumericAddress a pure text test under Robolectric, so no host name is
 * looked up and only address literals count.
 */
package com.brarilio.pponline;

import android.net.InetAddresses;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * On a device InetAddresses.isNumericAddress("localhost") is false; Robolectric's resolves the name
 * and says true, so the OSS SDK takes the stand-in's endpoint (http://localhost:PORT) for an IP and
 * sends a null Host header. This gives the device's answer: only IPv4/IPv6 literals are numeric.
 */
@Implements(InetAddresses.class)
public class ShadowInetAddresses {
    @Implementation
    protected static boolean isNumericAddress(String address) {
        return address.matches("\\d{1,3}(\\.\\d{1,3}){3}") || address.matches("[0-9a-fA-F:.]*:[0-9a-fA-F:.]*");
    }
}
