/*
 * Checks where tapping a push notification leads. alive fakes the task list the ActivityManager
 * reports, and opened sends the notification-opened broadcast and returns the class of the next
 * started activity. With a stored login and a running task the main screen opens; with no login,
 * or no running task, the splash screen opens.
 */
package com.brarilio.pponline.module.jpush;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.brarilio.pponline.Phone;
import com.brarilio.pponline.module.main.MainActivity;
import com.brarilio.pponline.module.splash.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import cn.jpush.android.api.JPushInterface;

/** A push notification opened (the broadcast that JPush sends to the declared JPushReceiver). */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

    @Before
    public void setUp() throws Exception {
        Phone.fresh();
        Phone.server();
    }

    @Test
    public void loggedInAndAliveOpensTheMainScreen() throws Exception {
        Phone.storedLogin("13900000001");
        alive(true);
        assertEquals(MainActivity.class.getName(), opened());
    }

    @Test
    public void notLoggedInOrNotAliveOpensTheLauncher() throws Exception {
        // No stored login yet, since setUp starts from a fresh phone.
        alive(true);
        assertEquals(SplashActivity.class.getName(), opened());
        Phone.storedLogin("13900000001");
        alive(false);
        assertEquals(SplashActivity.class.getName(), opened());
    }

    /** Whether a task of the app runs (what the system's ActivityManager reports). */
    private static void alive(boolean alive) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(Phone.app(), MainActivity.class);
        ActivityManager am = (ActivityManager) Phone.app().getSystemService(Context.ACTIVITY_SERVICE);
        // An empty list means no task of the app is running.
        shadowOf(am).setTasks(alive ? Collections.singletonList(task) : Collections.emptyList());
    }

    /** Sends the notification-opened broadcast; the class of the screen the app starts. */
    private static String opened() throws Exception {
        // setPackage limits the broadcast to this app so its declared receiver gets it.
        Phone.app().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(Phone.app().getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "PP").putExtra(JPushInterface.EXTRA_ALERT, "你有新消息"));
        Intent[] i = new Intent[1];
        // The wait's result is ignored: if nothing starts within three seconds, i[0] stays null
        // and the method returns null, which fails the caller's assertEquals.
        Phone.waitUntil(() -> (i[0] = shadowOf(Phone.app()).getNextStartedActivity()) != null, 3000);
        return i[0] == null ? null : i[0].getComponent().getClassName();
    }
}
