/*
 * Runs DownloadServer with the intents the app itself starts. The first test adds a newer version
 * to the store, asks for an update three times from settings, confirms each UpdateDialog, and
 * feeds the started intent to one service instance; each round the install prompt must point at an
 * apk whose bytes match the store. The second test lets the main screen request the gift images,
 * runs that start through the service, compares each local file with the store, then sends a
 * missing apk key and expects the failure toast. startedService polls for the next start in a
 * given mode.
 */
package com.brarilio.pponline.module.download;

import static com.brarilio.pponline.module.mine.setting.SettingTest.openFromMine;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;

import com.brarilio.pponline.Phone;
import com.brarilio.pponline.R;
import com.brarilio.pponline.module.dialog.UpdateDialog;
import com.brarilio.pponline.module.main.MainActivity;
import com.brarilio.pponline.module.mine.setting.SettingActivity;
import com.brarilio.pponline.utils.StringUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @Before
    public void setUp() throws Exception {
        Phone.fresh();
        Phone.server();
        Phone.grant(Phone.PERMISSIONS);
    }

    @Test
    public void newerApkIsDownloadedFromTheStoreAndOfferedForInstallEachTime() throws Exception {
        Store store = Phone.server().store();
        SettingActivity s = (SettingActivity) openFromMine("13900000002", R.id.frag_mine_rl_setting);
        // The stored version gets code + 1 so it is newer than the installed one and the update is
        // offered.
        int code = s.getPackageManager().getPackageInfo(s.getPackageName(), 0).versionCode;
        byte[] apk = "PK-pponline-9.9".getBytes();
        store.addVersion(0, code + 1, "9.9", "新版本", "apk/pponline-9.9.apk", apk, false);
        // FileProvider keeps the roots it read in a static, which would still name an earlier test's folders
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // Cleared once before the loop; the first lookup in this test fills the cache again with
        // this run's roots.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // Null before the first round, then the same controller is reused.
        ServiceController<DownloadServer> service = null;
        // (from the second time on the file is already there)
        for (int round = 1; round <= 3; round++) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            s.findViewById(R.id.ll_update).performClick();
            assertTrue(Phone.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog
                    && ShadowDialog.getLatestDialog().isShowing(), 5000));
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_update_btn_conform).performClick();
            // Mode 23 is the one the missing-apk intent in the next test also uses for an apk.
            Intent start = startedService(23);
            // the system creates the service once and hands it each later start
            service = service == null ? Robolectric.buildService(DownloadServer.class, start).create() : service.withIntent(start);
            // The round number serves as the start id, so each start is distinct.
            service.startCommand(0, round);
            Intent[] install = new Intent[1];
            // A one-cell array lets the lambda keep the intent it matched; started activities that
            // are not ACTION_VIEW are popped and skipped.
            assertTrue("install prompt " + round, Phone.waitUntil(() -> (install[0] = shadowOf(Phone.app()).getNextStartedActivity()) != null
                    && Intent.ACTION_VIEW.equals(install[0].getAction()), 10000));
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            assertTrue(install[0].getData().toString().endsWith("pponline-9.9.apk"));
            // Read through the content resolver, so the provider URI must resolve to the file the
            // service wrote.
            assertArrayEquals(apk, readAll(install[0]));
        }
    }

    @Test
    public void giftImagesAreKeptLocallyAndAMissingApkSaysSo() throws Exception {
        Store store = Phone.server().store();
        Phone.storedLogin("13900000001");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Mode 24 is the start the main screen makes for gift images.
        Intent gifts = startedService(24);
        List<String> keys = gifts.getStringArrayListExtra("OSS_DOWNLOAD_URL");
        // More than one key, so several files are downloaded and checked.
        assertTrue(keys.size() > 1);
        ServiceController<DownloadServer> service = Robolectric.buildService(DownloadServer.class, gifts).create().startCommand(0, 1);
        for (String key : keys) {
            // An empty path is treated as not yet downloaded, so the wait ends once the file is
            // known locally.
            assertTrue(key, Phone.waitUntil(() -> !StringUtil.changeGiftPath(Phone.app(), key).isEmpty(), 5000));
            assertArrayEquals(store.object(key), Files.readAllBytes(new File(StringUtil.changeGiftPath(Phone.app(), key)).toPath()));
        }

        // A copy of the gift intent keeps its component but switches to mode 23 and a key the
        // store lacks.
        Intent missing = new Intent(gifts).putExtra("OSS_DOWNLOAD_MODE", 23).putExtra("OSS_DOWNLOAD_URL", "apk/none.apk");
        service.withIntent(missing).startCommand(0, 2);
        assertTrue(Phone.waitUntil(() -> "下载失败，请重试".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    /** The next DownloadServer start the app asked for in this mode. */
    private static Intent startedService(int mode) throws InterruptedException {
        Intent[] start = new Intent[1];
        // Non-matching starts are popped and dropped while polling, so this returns the first
        // start of DownloadServer in the given mode.
        assertTrue(Phone.waitUntil(() -> (start[0] = shadowOf(Phone.app()).getNextStartedService()) != null
                && start[0].getComponent().getClassName().equals(DownloadServer.class.getName())
                && start[0].getIntExtra("OSS_DOWNLOAD_MODE", 0) == mode, 5000));
        return start[0];
    }

    /**
     * Returns the whole content behind the install URI; try-with-resources closes the stream.
     */
    private static byte[] readAll(Intent install) throws Exception {
        try (java.io.InputStream in = Phone.app().getContentResolver().openInputStream(install.getData())) {
            return in.readAllBytes();
        }
    }
}
