/*
 * Exercises the settings screen against the local test server and provides openFromMine, which
 * other test classes reuse to reach any mine-tab entry. The host test covers do-not-disturb, call
 * price, the help page, cache clearing and logout, and checks both DataCenter and the server's
 * stored profile after each change. The second test covers the privacy toggle for a member, a
 * change refused after the token expires, and the dialog that sends a non-member to the VIP
 * screen. The last test gives the server two versions and checks both outcomes of the update
 * check.
 */
package com.brarilio.pponline.module.mine.setting;

import static com.brarilio.pponline.Phone.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarilio.pponline.views.ToggleButton;

import java.io.File;
import java.lang.reflect.Field;

import com.brarilio.pponline.Phone;
import com.brarilio.pponline.R;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.account.AccountActivity;
import com.brarilio.pponline.module.comm.WebActivity;
import com.brarilio.pponline.module.dialog.PriceOptionDialog;
import com.brarilio.pponline.module.dialog.UpdateDialog;
import com.brarilio.pponline.module.download.DownloadServer;
import com.brarilio.pponline.module.main.MainActivity;
import com.brarilio.pponline.module.main.fragment.MineFragment;
import com.brarilio.pponline.module.mine.vip.VipActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * Fresh state per test, the test server running and permissions granted; openFromMine depends
     * on all three.
     */
    @Before
    public void setUp() throws Exception {
        Phone.fresh();
        Phone.server();
        Phone.grant(Phone.PERMISSIONS);
    }

    /** Main screen -> mine tab (its user info loaded) -> a tap on an item; the screen it opens. */
    public static Activity openFromMine(String phone, int itemId) throws Exception {
        // The login is stored before MainActivity is built, so the screen starts signed in as this
        // phone's account.
        Phone.storedLogin(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The mine tab is found by the tag the main screen gives it; any other tag returns null
        // here and fails at getView.
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag("mMineFragment");
        TextView name = mine.getView().findViewById(R.id.frag_mine_tv_name);
        // A non-empty name means the user info request has finished. The loop below then drains
        // activities started during startup, so Phone.next returns only the screen this click
        // opens.
        assertTrue(Phone.waitUntil(() -> name.getText().length() > 0, 5000));
        while (shadowOf(Phone.app()).getNextStartedActivity() != null) ;
        mine.getView().findViewById(itemId).performClick();
        return Phone.next(5000);
    }

    @Test
    public void hostSetsPriceTogglesDndOpensHelpAndLogsOut() throws Exception {
        SettingActivity s = (SettingActivity) openFromMine("13800000001", R.id.frag_mine_rl_setting);
        // The token maps to the server-side user id, so later checks read the same profile the app
        // changed.
        String token = DataCenter.getInstance().getLoginResultBean().user.token;
        int userId = Phone.server().store().userIdOf(token);
        // Turning do-not-disturb on must set the local flag and store 1 under dnd in the server
        // profile.
        s.findViewById(R.id.act_setting_toggle).performClick();
        assertTrue(toast("设置成功"));
        assertTrue(DataCenter.getInstance().isDnd());
        assertEquals(1, Phone.server().store().profile(userId).get("dnd"));

        s.findViewById(R.id.act_setting_rl_prices).performClick();
        Dialog price = ShadowDialog.getLatestDialog();
        assertTrue(price instanceof PriceOptionDialog);
        ViewGroup buttons = price.findViewById(R.id.dialog_price_option_ll_container);
        TextView prices = s.findViewById(R.id.act_setting_tv_prices);
        // The last price option gives free and the first gives 10 per minute. The label and
        // DataCenter's host charge change only after the server answers, so each one is polled
        // rather than read at once.
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        assertTrue(Phone.waitUntil(() -> "免费".equals(prices.getText().toString()), 5000));
        s.findViewById(R.id.act_setting_rl_prices).performClick();
        buttons.getChildAt(0).performClick();
        assertTrue(Phone.waitUntil(() -> "10 PP/分钟".equals(prices.getText().toString()), 5000));
        assertTrue(Phone.waitUntil(() -> DataCenter.getInstance().getHostCharge() == 10, 5000));

        s.findViewById(R.id.act_setting_tv_help).performClick();
        Activity web = Phone.next(3000);
        assertEquals(WebActivity.class, web.getClass());
        // The help page is checked only as a substring of the extras, so the host part of its
        // address can differ.
        assertTrue(web.getIntent().getExtras().toString().contains("/help/index.html"));

        // One file goes in the internal cache and one in the external cache; clearing must remove
        // both.
        File[] cached = {new File(s.getCacheDir(), "a.jpg"), new File(s.getExternalCacheDir(), "b.jpg")};
        assertTrue(cached[0].createNewFile() && cached[1].createNewFile());
        s.findViewById(R.id.act_setting_tv_clear_cache).performClick();
        assertTrue(toast("清理完成"));
        assertFalse(cached[0].exists() || cached[1].exists());

        s.findViewById(R.id.act_setting_btn_logout).performClick();
        // After the logout dialog is confirmed, the clock moves two seconds before the account
        // screen is expected.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_conform).performClick();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        assertEquals(AccountActivity.class, Phone.next(5000).getClass());
        assertTrue(s.isFinishing());
        // userIdOf returning 0 shows the server dropped the token at logout.
        assertEquals(0, Phone.server().store().userIdOf(token));
    }

    @Test
    public void privacyIsForMembersAndARefusedChangeReverts() throws Exception {
        // A member account: the privacy row is visible for it.
        SettingActivity s = (SettingActivity) openFromMine("13900000001", R.id.frag_mine_rl_setting);
        ToggleButton privacy = s.findViewById(R.id.act_setting_toggle_privacy);
        assertEquals(View.VISIBLE, s.findViewById(R.id.act_setting_ll_privacy_container).getVisibility());
        privacy.performClick();
        assertTrue(toast("设置成功"));
        // The server stores privacy as 1 after the first toggle and 0 after the second.
        // ShadowToast.reset clears the earlier toast so the next wait sees only the new one.
        assertEquals(1, Phone.server().store().profile(100101).get("privacy"));
        ShadowToast.reset();
        privacy.performClick();
        assertTrue(toast("设置成功"));
        assertEquals(0, Phone.server().store().profile(100101).get("privacy"));

        // The server no longer knows the token: the change is refused and the toggle goes back.
        Phone.server().store().expireToken(DataCenter.getInstance().getLoginResultBean().user.token);
        ToggleButton dnd = s.findViewById(R.id.act_setting_toggle);
        boolean before = DataCenter.getInstance().isDnd();
        ShadowToast.reset();
        dnd.performClick();
        // Any toast counts here, because the refusal text comes from the server. The state read
        // before the click must match both DataCenter and the toggle's own mOn afterwards.
        assertTrue(Phone.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000));
        assertEquals(before, DataCenter.getInstance().isDnd());
        assertEquals(before, on(dnd));

        // A second fresh state inside the same test switches to a non-member account.
        Phone.fresh();
        SettingActivity u = (SettingActivity) openFromMine("13900000002", R.id.frag_mine_rl_setting);
        u.findViewById(R.id.act_setting_toggle_privacy).performClick();
        // For a non-member the toggle stays off and a dialog opens; confirming it leads to the VIP
        // screen.
        assertFalse(on(u.findViewById(R.id.act_setting_toggle_privacy)));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_conform).performClick();
        assertEquals(VipActivity.class, Phone.next(3000).getClass());
    }

    @Test
    public void checkUpdateSaysLatestThenOffersANewerApkForDownload() throws Exception {
        SettingActivity s = (SettingActivity) openFromMine("13900000002", R.id.frag_mine_rl_setting);
        // The installed versionCode is read so the first server version equals it and the second
        // is exactly one higher.
        int code = s.getPackageManager().getPackageInfo(s.getPackageName(), 0).versionCode;
        // A server version equal to the installed code must produce the up-to-date toast.
        Phone.server().store().addVersion(0, code, "1.0", "同一版本", "apk/same.apk", new byte[]{1}, false);
        s.findViewById(R.id.ll_update).performClick();
        assertTrue(toast("已是最新版本"));

        byte[] apk = "PK-new-apk".getBytes();
        Phone.server().store().addVersion(0, code + 1, "9.9", "新版本", "apk/pponline-new.apk", apk, false);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        s.findViewById(R.id.ll_update).performClick();
        assertTrue(Phone.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog, 5000));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_update_btn_conform).performClick();
        Intent[] service = new Intent[1];
        // (the main screen has started its gift download, mode 24, before)
        assertTrue(Phone.waitUntil(() -> (service[0] = shadowOf(Phone.app()).getNextStartedService()) != null
                && service[0].getIntExtra("OSS_DOWNLOAD_MODE", 0) == 23, 5000));
        assertEquals(DownloadServer.class.getName(), service[0].getComponent().getClassName());
        assertEquals("apk/pponline-new.apk", service[0].getStringExtra("OSS_DOWNLOAD_URL"));
        assertEquals("EVENT_APK_DOWNLOADED_SETTINGS", service[0].getStringExtra("OSS_KEY_RESULT_EVENT"));
    }

    /**
     * Reads ToggleButton's private mOn by reflection, so the check covers the toggle's drawn state
     * and not the data behind it. If the field is renamed, getDeclaredField throws
     * NoSuchFieldException.
     */
    private static boolean on(View toggle) throws Exception {
        Field f = ToggleButton.class.getDeclaredField("mOn");
        f.setAccessible(true);
        return f.getBoolean(toggle);
    }
}
