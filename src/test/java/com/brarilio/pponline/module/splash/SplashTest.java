/*
 * Checks the splash screen's two ordinary outcomes with all permissions granted. With nothing
 * stored it opens the login screen and finishes itself, and with a stored login it opens the main
 * screen. Phone.next waits for whichever activity the splash starts next.
 */
package com.brarilio.pponline.module.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brarilio.pponline.Phone;
import com.brarilio.pponline.module.account.AccountActivity;
import com.brarilio.pponline.module.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void setUp() throws Exception {
        Phone.fresh();
        Phone.server();
        Phone.grant(Phone.PERMISSIONS);
    }

    @Test
    public void freshInstallOpensTheLoginScreen() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity next = Phone.next(5000);
        assertEquals(AccountActivity.class, next.getClass());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void storedLoginOpensTheMainScreen() throws Exception {
        Phone.storedLogin("13900000002");
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The stored-login path gets up to 8 s, since it goes through the server's token check
        // before the main screen opens.
        assertEquals(MainActivity.class, Phone.next(8000).getClass());
    }
}
