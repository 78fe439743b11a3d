// Stand-in for OpenInstall (com.fm.openinstall), an install-attribution service not served by the registry:
// no attribution server is reached, so the install and wake-up callbacks come, on the main looper, with no
// install data (an empty AppData).
package com.fm.openinstall;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

public class OpenInstall {

    public static void getInstall(AppInstallAdapter adapter) {
        if (adapter != null) new Handler(Looper.getMainLooper()).post(() -> adapter.onInstall(new AppData("", "")));
    }

    public static void getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
        if (intent != null && adapter != null) new Handler(Looper.getMainLooper()).post(() -> adapter.onWakeUp(new AppData("", "")));
    }
}
