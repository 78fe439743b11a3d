/*
 * server ties one stub server to the current Application and repoints the Retrofit base URL on
 * every call. Several helpers build on it: login performs the API login, storedLogin also persists
 * it, and im adds an IM client. waitUntil underlies every wait: it idles the main looper, tests a
 * condition and sleeps until a timeout. shows, toast, next and the paging check are all built on
 * that loop.
 */
package com.brarilio.pponline;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.LoginResultBean;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.net.RetrofitHelper;
import com.brarilio.pponline.recycler.view.IRecyclerView;
import com.brarilio.pponline.rx.RxBus;
import com.brarilio.pponline.utils.ClickUtil;
import com.brarilio.pponline.utils.SharedPreferencesHelper;
import com.fm.openinstall.OpenInstall;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.robolectric.Robolectric;

import butterknife.internal.DebouncingOnClickListener;
import io.reactivex.subjects.PublishSubject;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * What tests and the launcher share: the backend stand-in on loopback with the app's server setting
 * pointed at it, the permissions a user grants, the main looper run until something shows, and the
 * activities that the app starts brought up as the system would.
 */
public final class Phone {
    /**
     * These permissions are granted up front, so no permission prompt appears during a run.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO};
    /**
     * The server is kept with the Application it was started for, so a new test's Application gets
     * a freshly seeded server.
     */
    private static StubServer sServer;
    private static Application sServerApp;

    private Phone() {
    }

    /** The stand-in server, as seeded for each test (each has its own Application), with the app pointed at it. */
    public static synchronized StubServer server() throws Exception {
        // Robolectric hands each test a new Application, so a mismatch stops the old server and
        // starts another.
        if (sServer == null || sServerApp != app()) {
            if (sServer != null) {
                sServer.stop();
            }
            // Port 0 lets the server take any free port, read back through baseUrl.
            sServer = StubServer.start(0);
            sServerApp = app();
        }
        // The base URL is set on every call, not only on start, so the app is pointed at the
        // server each time.
        RetrofitHelper.setBaseUrl(sServer.baseUrl());
        return sServer;
    }

    /**
     * A user who logged in before: the phone login's two calls (base/sendCode, login/login with the
     * code the server printed) through the app's ApiService, stored the way the login stores it.
     */
    /** A phone's login through the API only: the stored login stays as it is. */
    public static LoginResultBean login(String phone) throws Exception {
        // The code sent by the first call is read from the server's store as the last code for
        // this phone, then used in the login call. blockingFirst waits for each answer.
        StubServer server = server();
        RetrofitHelper.getApi().apiSendCode(phone, "login", "").blockingFirst();
        ResultData<LoginResultBean> login = RetrofitHelper.getApi()
                .apiLogin(0, phone, "", "", server.store().lastCode(phone), "ACMEAPP", "ACMEAPP").blockingFirst();
        return login.getData();
    }

    public static LoginResultBean storedLogin(String phone) throws Exception {
        LoginResultBean login = login(phone);
        // The login is saved the way the app stores it, so the next app start finds the user
        // logged in.
        SharedPreferencesHelper.save(app(), login);
        return login;
    }

    /** A second account: its own login on the server and its own IM client, logged in. */
    public static NIMClient im(String phone) throws Exception {
        // Each call logs in again on the server before the client is made.
        LoginResultBean l = login(phone);
        NIMClient c = NIMClient.newClient();
        c.login(new LoginInfo(l.user.id + "", l.user.imToken));
        // The client is waited on for up to 8 s to report this user's id as its account, otherwise
        // the assertion fails the test.
        assertTrue(waitUntil(() -> (l.user.id + "").equals(c.getAccount()), 8000));
        return c;
    }

    /** The view under root that shows this text, or null. */
    public static View shown(View root, String text) {
        // The search is depth-first in child order and matches only the whole text exactly.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = shown(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    public static boolean shows(Activity a, String text) throws InterruptedException {
        // This waits up to 5 s while the main looper runs, so text set by a late answer still
        // counts.
        return waitUntil(() -> shown(a.getWindow().getDecorView(), text) != null, 5000);
    }

    public static boolean toast(String text) throws InterruptedException {
        // Only the latest toast is compared; an earlier toast with this text no longer matches
        // once another is shown.
        return waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    /**
     * A fresh process: the app's singletons forget the login of an earlier test, and the double-tap
     * guards its last tap (Robolectric restarts the clock and drops the queue that re-arms them).
     */
    public static synchronized void fresh() throws Exception {
        set(DataCenter.class, null, "sInstance", null);
        set(ClickUtil.class, null, "sLastTime", 0L);
        set(ClickUtil.class, null, "sLastId", View.NO_ID);
        set(DebouncingOnClickListener.class, null, "enabled", true);
        OpenInstall.handOver(null);
        // the screens of an earlier test no longer hear the bus
        set(RxBus.class, RxBus.getInstance(), "mBus", PublishSubject.create().toSerialized());
    }

    /** Ends the screens as the system would, so that their bus listeners do not hear the next test's events. */
    public static void end(List<ActivityController<?>> screens) {
        // Each screen is taken through pause, stop and destroy in the order the system uses.
        for (ActivityController<?> c : screens) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already ended by the test
            }
        }
        // The list is cleared so that the same controllers are not ended twice.
        screens.clear();
    }

    private static void set(Class<?> cls, Object target, String name, Object value) throws Exception {
        // getDeclaredField finds only fields declared on this class; static fields are set with a
        // null target.
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void grant(String... permissions) {
        // Permissions are granted on the Application's shadow, so every activity sees them.
        shadowOf(app()).grantPermissions(permissions);
    }

    /** A list of 23 rows that pages by 20: the first page, the other 3 on scrolling, and a refresh that starts over. */
    public static void pagesTwentyThenRefreshStartsOver(IRecyclerView list) throws InterruptedException {
        // The expected counts include HEADER_COUNT + 1 items besides the data rows.
        int rows = IRecyclerView.HEADER_COUNT + 1;
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == rows + 20, 5000));
        assertTrue(waitUntil(() -> {
            // The list is scrolled by 2000 px on every pass until the adapter holds all 23 data
            // rows.
            list.scrollBy(0, 2000);
            return list.getAdapter().getItemCount() == rows + 23;
        }, 8000));
        // A refresh must bring the count back down to the first page of 20.
        list.setRefreshing(true);
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == rows + 20, 5000));
    }

    /** Runs the main looper (and lets the io threads answer) until the condition holds; false on timeout. */
    public static boolean waitUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // Idling runs the tasks posted to the main thread, and the sleep below gives
            // background threads time to post their results.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            // The condition is tested before the deadline, so it is tried at least once even with
            // a zero timeout.
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
    }

    /** Brings up the next activity that the app started, as the system would; null when none comes. */
    @SuppressWarnings("unchecked")
    public static Activity next(long millis) throws Exception {
        // The one-element array lets the lambda hand the intent it found back out of waitUntil.
        Intent[] intent = new Intent[1];
        // an intent for a system screen (settings, installer) has no component here: passed over
        if (!waitUntil(() -> (intent[0] = shadowOf(app()).getNextStartedActivity()) != null
                && intent[0].getComponent() != null, millis)) {
            return null;
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent[0].getComponent().getClassName());
        // setup takes the activity through create, start and resume until it is visible, with the
        // started intent as its own.
        return Robolectric.buildActivity(cls, intent[0]).setup().get();
    }
}
