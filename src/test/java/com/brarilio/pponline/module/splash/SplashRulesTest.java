/*
 * Checks the splash screen's less common paths under Robolectric, each starting from Phone.fresh.
 * With a stored login whose token the Store no longer accepts, the splash must show the Store's
 * rejection text, drop the stored login and open AccountActivity. With camera permission withheld,
 * the splash's first request must be for it, and a denial brings a dialog while the splash stays
 * open. Offline, the splash shows a tip and opens the next screen once when connectivity returns.
 * A splash destroyed while offline must be collectable. The network helper sets the shadow
 * connectivity state and broadcasts the change.
 */
package com.brarilio.pponline.module.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.brarilio.pponline.Phone;
import com.brarilio.pponline.module.account.AccountActivity;
import com.brarilio.pponline.module.bean.LoginResultBean;
import com.brarilio.pponline.utils.SharedPreferencesHelper;

import java.lang.ref.WeakReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The splash's other branches: a token the server rejects, a permission denied, no network. */
@RunWith(RobolectricTestRunner.class)
public class SplashRulesTest {

    @Before
    public void setUp() throws Exception {
        Phone.fresh();
        Phone.server();
    }

    @Test
    public void rejectedTokenShowsItsMessageLogsOutAndOpensTheLoginScreen() throws Exception {
        Phone.grant(Phone.PERMISSIONS);
        LoginResultBean login = Phone.storedLogin("13900000001");
        // Store.expireToken drops the session, so Store.me rejects this token with error code 2
        // and the very text the toast is checked for.
        Phone.server().store().expireToken(login.user.token);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The login screen must appear within 8 s without any user action.
        assertEquals(AccountActivity.class, Phone.next(8000).getClass());
        assertTrue(ShadowToast.showedToast("登录已失效，请重新登录"));
        // A null load means the stored login was cleared.
        assertNull(SharedPreferencesHelper.load(Phone.app(), LoginResultBean.class));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void deniedPermissionShowsTheSettingsDialog() throws Exception {
        // CAMERA is left out of the grants, so it must be the first permission the splash asks
        // for.
        Phone.grant(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // The denial is fed straight into the activity's callback, with the request code and
        // permissions it asked with.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(Phone.waitUntil(() -> ShadowDialog.getLatestDialog() != null, 3000));
        // android.R.id.message is the message view of a standard AlertDialog.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("应用缺少运行权限，请打开权限重试", message.getText().toString());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void offlineShowsTheTipAndRetriesOnceWhenTheNetworkComesBack() throws Exception {
        Phone.grant(Phone.PERMISSIONS);
        // The network is taken away before the splash is built, so the splash starts with no
        // active network.
        network(false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(Phone.waitUntil(() -> ShadowToast.showedToast("网络不可用，请检查网络"), 3000));
        // No screen may be started while offline.
        assertNull(shadowOf(Phone.app()).getNextStartedActivity());
        network(true);
        // Coming back online must open AccountActivity within 5 s, with no tap.
        assertEquals(AccountActivity.class, Phone.next(5000).getClass());
        network(false);
        network(true);
        // After a second drop and return, no further activity may start within 1 s.
        assertNull(Phone.next(1000));
        // a splash left while offline is let go: nothing waits for the network on its behalf
        network(false);
        // The activity is taken through pause, stop and destroy, and only a weak reference to it
        // is kept.
        WeakReference<Activity> left = new WeakReference<>(Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy().get());
        // This makes up to 50 rounds of System.gc with 20 ms sleeps, about a second in all. The
        // loop ends early once the reference is cleared, which can only happen when nothing else
        // holds the destroyed activity.
        for (int i = 0; i < 50 && left.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertNull(left.get());
    }

    /** The device goes on- or offline, and the system says so. */
    private static void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) Phone.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline; otherwise the network is a connected and available
        // Wi-Fi network with subtype 0.
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        // The broadcast reaches the registered receivers, and idling the main looper runs them
        // before the method returns, so callers see the change at once.
        Phone.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
