// Stand-in for the NetEase IM SDK's StatusBarNotificationConfig: how incoming messages are noticed in the status bar.
package com.netease.nimlib.sdk;

import android.app.Activity;

public class StatusBarNotificationConfig {
    /** The screen a notice opens; null opens the app's launcher. */
    public Class<? extends Activity> notificationEntrance;
    public int notificationSmallIconId;
    public int ledARGB = -1;
    public int ledOnMs = -1;
    public int ledOffMs = -1;
    public String notificationSound;
    /** True: one notice for all sessions; false: one per session. */
    public boolean notificationFolded = true;
    public int notificationColor;
}
