// Stand-in for the NetEase IM SDK's NIMUtil.
package com.netease.nimlib.sdk.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;

public class NIMUtil {
    /** True in the app's main process (the process named as the package). */
    public static boolean isMainProcess(Context context) {
        // Below Android 9 the process name is not read, so this always gives true there; the SDK
        // reads the process name on every version.
        String name = Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : null;
        return name == null || name.equals(context.getPackageName());
    }
}
