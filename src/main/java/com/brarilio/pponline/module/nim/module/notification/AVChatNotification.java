/*
 * Posts and cancels two fixed-id notifications for the call screen through NotificationManager.
 * init must run before either notice is shown. It stores the peer's account and display name,
 * which become the title, and on API 26 and later it creates the channel that build posts to. Each
 * notice has its own id and its own PendingIntent request code, so showing one never replaces the
 * other.
 */
package com.brarilio.pponline.module.nim.module.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.netease.nim.avchatkit.AVChatKit;

/**
 * The call screen's status-bar notices: the ongoing call (while the screen is in the background)
 * and a missed call. A tap brings the app back.
 */
public class AVChatNotification {
    private static final String CHANNEL = "avchat";
    /**
     * Fixed ids let activeXxx(false) cancel exactly the notice that activeXxx(true) posted;
     * posting again with the same id updates that notice in place.
     */
    private static final int ID_CALLING = 0x41560001;
    private static final int ID_MISSED = 0x41560002;

    private final Context context;
    private final NotificationManager manager;
    private String account;
    private String displayName;

    public AVChatNotification(Context context) {
        // The application context is kept, so this object holds no activity.
        this.context = context.getApplicationContext();
        manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * account: the peer; displayName: the name shown for it (the account when null).
     */
    public void init(String account, String displayName) {
        this.account = account;
        this.displayName = displayName;
        if (Build.VERSION.SDK_INT >= 26) {
            // Creating a channel whose id already exists does not fail, so init may run once per
            // call.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "视频通话", NotificationManager.IMPORTANCE_HIGH));
        }
    }

    public void activeCallingNotification(boolean active) {
        if (active) {
            manager.notify(ID_CALLING, build("正在进行视频通话", true));
        } else {
            manager.cancel(ID_CALLING);
        }
    }

    public void activeMissCallNotification(boolean active) {
        if (active) {
            manager.notify(ID_MISSED, build("你有一个未接视频电话", false));
        } else {
            manager.cancel(ID_MISSED);
        }
    }

    private Notification build(String text, boolean ongoing) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, CHANNEL) : new Notification.Builder(context);
        // Uses the launcher intent of this app's own package, so a tap brings the existing task
        // back rather than opening a specific screen; when there is none, the notice has no tap
        // action.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // Request code 1 for the ongoing notice and 2 for the missed one keeps the two
            // PendingIntents from being merged.
            builder.setContentIntent(PendingIntent.getActivity(context, ongoing ? 1 : 2, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        // The SDK options' icon is used when the options exist and the icon is non-zero; otherwise
        // the app's own icon is used.
        int icon = AVChatKit.getAvChatOptions() != null && AVChatKit.getAvChatOptions().notificationIconRes != 0
                ? AVChatKit.getAvChatOptions().notificationIconRes : context.getApplicationInfo().icon;
        // An ongoing notice cannot be swiped away and is not removed by a tap; the missed-call
        // notice is cancelled by a tap.
        return builder.setSmallIcon(icon)
                .setContentTitle(displayName != null ? displayName : account)
                .setContentText(text)
                .setOngoing(ongoing)
                .setAutoCancel(!ongoing)
                .setWhen(System.currentTimeMillis())
                .build();
    }
}
