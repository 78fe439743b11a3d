// Stand-in for JPush's JPushMessageReceiver (cn.jpush.android.service), not served by the registry: the
// receiver the app subclasses; a broadcast with JPushInterface.ACTION_NOTIFICATION_OPENED becomes a call to
// onNotifyMessageOpened with the NotificationMessage its extras carry.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the opened action is dispatched here. JPush's receiver also turns arrived
        // notifications, custom messages and registration into their own callbacks.
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            onNotifyMessageOpened(context, new NotificationMessage(intent.getStringExtra(JPushInterface.EXTRA_MSG_ID),
                    intent.getStringExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE),
                    intent.getStringExtra(JPushInterface.EXTRA_ALERT), intent.getStringExtra(JPushInterface.EXTRA_EXTRA)));
        }
    }

    /** The user opened a notification; subclasses act on it. */
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }
}
