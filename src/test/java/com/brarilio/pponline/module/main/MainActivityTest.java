/*
 * Exercises MainActivity end to end under Robolectric: tab switching and back handling, the IM
 * login on resume with its unread dot, the update dialog's download and install flow, and the
 * permission prompts. Each test stores a login through Phone, builds the activity, and polls with
 * Phone.waitUntil for asynchronous results such as server replies, IM events or dialogs. Settings
 * screens and the installer are never really shown. Their start intents are read back from the
 * shadow queues, and their results are fed back with receiveResult.
 */
package com.brarilio.pponline.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brarilio.pponline.Phone;
import com.brarilio.pponline.R;
import com.brarilio.pponline.module.bean.LoginResultBean;
import com.brarilio.pponline.module.dialog.UpdateDialog;
import com.brarilio.pponline.module.download.DownloadServer;
import com.brarilio.pponline.module.main.fragment.CommunityFragment;
import com.brarilio.pponline.module.main.fragment.MineFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs before every test in the same order: Phone.fresh, then the server, then the permission
     * grant.
     */
    @Before
    public void setUp() throws Exception {
        Phone.fresh();
        Phone.server();
        Phone.grant(Phone.PERMISSIONS);
    }

    /**
     * Child i of the tab layout is the i-th bottom tab. The tests use index 1 for community, 2 for
     * messages and 3 for mine.
     */
    private static View tab(MainActivity main, int i) {
        return ((ViewGroup) main.findViewById(R.id.act_main_tab_layout)).getChildAt(i);
    }

    @Test
    public void tabsSwitchKeepTheirFragmentsAndBackGoesHomeThenLeaves() throws Exception {
        Phone.storedLogin("13900000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The mine fragment is fetched before any switch, so the test can later check by identity
        // that switching back reuses this same instance.
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag("mMineFragment");
        tab(main, 3).performClick();
        // The pause lets the fragment transaction commit before visibility is read.
        Phone.waitUntil(() -> false, 200);
        assertTrue(mine.isVisible());
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("mHomeFragment").isVisible());
        tab(main, 1).performClick();
        tab(main, 3).performClick();
        Phone.waitUntil(() -> false, 100);
        // The == check fails if the activity created a new mine fragment instead of showing the
        // kept one.
        assertTrue(mine == main.getSupportFragmentManager().findFragmentByTag("mMineFragment") && mine.isVisible());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("mCommunityFragment") instanceof CommunityFragment);
        // The first back from a non-home tab returns to home and keeps the activity. Only a back
        // while home is shown finishes it.
        main.onBackPressed();
        Phone.waitUntil(() -> false, 100);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("mHomeFragment").isVisible());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void resumeLogsInToImAndAMessageShowsTheUnreadDot() throws Exception {
        LoginResultBean host = Phone.storedLogin("13800000001");
        LoginResultBean user = Phone.storedLogin("13900000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Building the activity runs onResume, which must bring the IM client to LOGINED before
        // any message can be delivered.
        assertTrue(Phone.waitUntil(() -> NIMClient.getStatus() == StatusCode.LOGINED, 5000));
        // The dot is the second child of the message tab. It stays GONE until a message arrives.
        View dot = ((ViewGroup) tab(main, 2)).getChildAt(1);
        assertEquals(View.GONE, dot.getVisibility());
        // A second IM client logs in as the host. The half-second pause gives that login time to
        // finish before the P2P text goes to the user's id.
        NIMClient other = NIMClient.newClient();
        other.login(new LoginInfo(host.user.id + "", host.user.imToken));
        Phone.waitUntil(() -> false, 500);
        other.service(MsgService.class).sendMessage(MessageBuilder.createTextMessage(user.user.id + "", SessionTypeEnum.P2P, "你好"), false);
        assertTrue(Phone.waitUntil(() -> dot.getVisibility() == View.VISIBLE, 5000));
    }

    @Test
    public void anUpdateIsDownloadedFromTheStoreAndOffersTheInstaller() throws Exception {
        // Adds a version 999 with its APK path and bytes to the store, so the check that runs at
        // startup offers an update dialog.
        Phone.server().store().addVersion(0, 999, "9.9.9", "修复问题", "apk/pp-9.9.9.apk", "APK".getBytes(), true);
        Phone.storedLogin("13900000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Phone.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog, 5000));
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        // The first tap starts the download. The button shows the downloading label at once,
        // before any bytes arrive.
        dialog.getBtn().performClick();
        assertEquals("下载中，请耐心等待", dialog.getBtn().getText().toString());
        Intent[] service = new Intent[1];
        // Among started services, the download one is recognized by OSS_DOWNLOAD_MODE 23. Any
        // other started service is consumed and skipped.
        assertTrue(Phone.waitUntil(() -> (service[0] = shadowOf(Phone.app()).getNextStartedService()) != null
                && service[0].getIntExtra("OSS_DOWNLOAD_MODE", 0) == 23, 5000));
        // Robolectric does not run a started service on its own. The captured intent is therefore
        // replayed into a DownloadServer built here, which performs the download.
        Robolectric.buildService(DownloadServer.class, service[0]).create().startCommand(0, 1);
        // The button reads 点击安装 only once the file is written. The longer timeout covers the
        // download itself.
        assertTrue(Phone.waitUntil(() -> "点击安装".equals(dialog.getBtn().getText().toString()), 8000));
        Intent install = shadowOf(Phone.app()).getNextStartedActivity();
        while (install != null && !Intent.ACTION_VIEW.equals(install.getAction())) install = shadowOf(Phone.app()).getNextStartedActivity();
        assertNotNull(install);
        assertEquals("application/vnd.android.package-archive", install.getType());

        // installs not allowed: the tap leads to the unknown-sources settings; back from there, allowed, the installer opens
        shadowOf(Phone.app().getPackageManager()).setCanRequestPackageInstalls(false);
        // With installs disallowed, the tap asks for REQUEST_INSTALL_PACKAGES. The denial is then
        // delivered directly under request code 876, and the activity answers by opening the
        // unknown-sources settings for a result.
        dialog.getBtn().performClick();
        main.onRequestPermissionsResult(876, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.getAction());
        // Allowing installs before the result comes back means the return from settings goes
        // straight on to the installer's ACTION_VIEW.
        shadowOf(Phone.app().getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(main).receiveResult(settings.intent, 0, null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(Phone.app()).getNextStartedActivity().getAction());
    }

    /** Without the overlay permission the prompt opens its settings; back from there, the background-wake prompt comes once. */
    @Test
    public void overlayPromptThenTheBackgroundWakePromptOnce() throws Exception {
        Phone.storedLogin("13900000002");
        // Without the overlay permission, the first launch must show the overlay prompt right
        // after setup.
        ShadowSettings.setCanDrawOverlays(false);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("为了让您随时能收到视频，请您打开悬浮框和后台唤醒权限", prompt());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_conform).performClick();
        ShadowActivity.IntentForResult overlay = shadowOf(screen.get()).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        // The settings intent is scoped to this app through a package: data URI.
        assertEquals("package:" + Phone.app().getPackageName(), overlay.intent.getDataString());
        shadowOf(screen.get()).receiveResult(overlay.intent, 0, null);
        assertEquals("为了让您随时能收到视频，请允许应用在后台运行（关闭电池优化）", prompt());
        // The first screen is torn down before the second launch, so only one MainActivity is
        // alive at a time.
        screen.pause().stop().destroy();

        ShadowSettings.setCanDrawOverlays(true);
        // Clearing the shadow's dialog record makes a leftover dialog from the first screen read
        // as no prompt.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        Phone.waitUntil(() -> false, 200);
        // With the overlay allowed and the wake prompt already seen once, the second launch shows
        // no prompt at all.
        assertEquals(null, prompt());
    }

    private static String prompt() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as no prompt. So do a missing dialog and a dialog without the
        // message view, and all three return null.
        TextView m = d == null || !d.isShowing() ? null : d.findViewById(R.id.dialog_normal_message);
        return m == null ? null : m.getText().toString();
    }
}
