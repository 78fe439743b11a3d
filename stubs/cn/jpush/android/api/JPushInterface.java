// Stand-in for JPushInterface (cn.jpush.android.api), a push service not served by the registry: no push
// server is reached. A notification reaches the app only when a run or a test hands one over, as a broadcast
// with ACTION_NOTIFICATION_OPENED (and the EXTRA_ values) to the app's JPushMessageReceiver, or by calling it.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static boolean sDebugMode;
    private static Context sContext;

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    /** Starts the push client for the app; with no push server here, it only records that it was started. */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
        if (sDebugMode) Log.d("JPush", "init " + sContext.getPackageName() + ": no push server, notifications are handed over");
    }

    public static boolean isInited() {
        return sContext != null;
    }
}
