// Stand-in for FaceUnity's VersionUtil (com.faceunity.utils), not served by the registry: the API-level check.
package com.faceunity.utils;

import android.os.Build;

public class VersionUtil {
    public static boolean isCompatible(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }
}
