/*
 * The run calls Phone.server to start the stub server and point the app at it. It grants
 * permissions up front and may store a login, then drives the splash activity through setup.
 * Phone.next then brings up each activity the app starts, until none comes within the wait time.
 * The last one is reported and drawn into a bitmap.
 */
package com.brarilio.pponline;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.brarilio.pponline.module.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Not a test (surefire's default includes skip this name): the app as a program. Starts the backend
 * stand-in, launches the app from its launcher activity as a phone would (the user grants the
 * permissions the splash asks for), follows the screens the app opens, then prints the screen that
 * shows and the toasts, and saves a PNG of it. Run with `mvn -q test-compile exec:java`, and with
 * -Dphone=13900000002 for a user whose login is stored.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void run() throws Exception {
        // Printing the base URL shows which loopback port the stub server took.
        System.out.println("server " + Phone.server().baseUrl());
        // Granting first means the splash finds the permissions already held.
        Phone.grant(Phone.PERMISSIONS);
        String phone = System.getProperty("phone");
        // A login is stored only when a phone number is given.
        if (phone != null) {
            // -Dphone=...: a user who logged in with that phone number before
            Phone.storedLogin(phone);
        }
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Each step waits up to the "wait" property (6000 ms by default) for another started
        // activity. The last activity that comes up becomes the screen that is reported.
        for (Activity next; (next = Phone.next(Long.getLong("wait", 6000))) != null; ) {
            screen = next;
        }
        System.out.println("screen: " + screen.getClass().getSimpleName());
        System.out.println("toasts shown: " + ShadowToast.shownToastCount() + ", the last: " + ShadowToast.getTextOfLatestToast());
        View root = screen.getWindow().getDecorView();
        // Each side is clamped to at least 1, because a bitmap cannot be created with a zero width
        // or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target", "launch-app.png");
        // The target directory is created if it is missing, before the file is opened.
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to " + png.getAbsolutePath());
    }
}
