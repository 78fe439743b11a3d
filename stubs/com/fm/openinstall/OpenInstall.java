// Stand-in for OpenInstall (com.fm.openinstall), an install-attribution service not served by the registry:
// no attribution server is reached. The install callback comes, on the main looper, with the install data
// that a run or a test hands over (handOver), and with none (an empty AppData) otherwise; wake-up brings none.
package com.fm.openinstall;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

public class OpenInstall {
    private static volatile AppData sInstall;

    /** The install data the attribution service would have answered for this install; null for none. */
    public static void handOver(AppData install) {
        sInstall = install;
    }

    public static void getInstall(AppInstallAdapter adapter) {
        AppData install = sInstall;
        if (adapter != null) new Handler(Looper.getMainLooper()).post(() -> adapter.onInstall(install != null ? install : new AppData("", "")));
    }

    public static void getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
        if (intent != null && adapter != null) new Handler(Looper.getMainLooper()).post(() -> adapter.onWakeUp(new AppData("", "")));
    }
}
