/*
 * Robolectric tests that drive the host profile screen, AnchorHomeActivity, with real taps against
 * the local test server, checking both what the screen shows and what the server's Store records.
 * Every test goes through openHost, which calls openMain to reset the app, log a stored user in,
 * wait for the IM login and empty the queue of started screens, then opens the profile and waits
 * for its ID label. The tap and search helpers click, tapInDialog, find and row are public static
 * and shared with UserHomeTest, as is blockUnblockAndReport. The server keeps what earlier tests
 * left, so tests that block, set privacy or empty a balance undo it in a finally block. mainScreen
 * holds the last main screen openMain built, for the logout test to end.
 */
package com.brarilio.pponline.module.AnchorHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.brarilio.pponline.Phone;
import com.brarilio.pponline.R;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.account.AccountActivity;
import com.brarilio.pponline.module.bean.LoginResultBean;
import com.brarilio.pponline.module.comm.ImageActivity;
import com.brarilio.pponline.module.label.GiftActivity;
import com.brarilio.pponline.module.label.LabelActivity;
import com.brarilio.pponline.module.main.MainActivity;
import com.brarilio.pponline.module.money.WalletActivity;
import com.brarilio.pponline.module.nim.extension.GiftAttachment;
import com.brarilio.pponline.module.report.ReportActivity;
import com.brarilio.pponline.net.RetrofitHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class AnchorHomeTest {

    @Test
    public void hostProfileLoadsFollowsBlocksAndReports() throws Exception {
        // User 100102 views host 100002, and openHost returns only after the ID label reads
        // ID:100002.
        AnchorHomeActivity a = openHost("13900000002", 100002);
        TextView fans = a.findViewById(R.id.act_anchor_home_tv_fans_nums);
        TextView status = a.findViewById(R.id.act_anchor_home_tv_attention_status);
        // The starting fan count is read, not fixed, so the checks hold whatever count the server
        // has.
        int before = Integer.parseInt(fans.getText().toString());
        click(a.findViewById(R.id.act_anchor_home_iv_add_attention));
        // before + 1 + "" adds first and then makes a string, so 7 fans expect "8".
        assertTrue(Phone.waitUntil(() -> fans.getText().toString().equals(before + 1 + ""), 5000));
        assertEquals("取消关注", status.getText().toString());
        // The like button toggles the same follow, so tapping it now undoes the follow and brings
        // the count back to before.
        click(a.findViewById(R.id.act_anchor_home_fab_like));
        assertTrue(Phone.waitUntil(() -> fans.getText().toString().equals(before + ""), 5000));
        assertEquals("关注", status.getText().toString());

        // The option menu runs the same block, unblock and report flow as the user profile, and
        // the report screen must carry this host's id.
        Activity report = blockUnblockAndReport(a, R.id.act_anchor_home_iv_option);
        assertEquals(100002, report.getIntent().getIntExtra("REPORT_EXTRAS_USERID", 0));
    }

    /** The profile's menu blocks (with the confirm), then, once the status reads back, unblocks; 举报 opens the report screen. */
    public static Activity blockUnblockAndReport(Activity a, int menuId) throws Exception {
        // Each menu and each confirm is the latest dialog, which is where tapInDialog searches.
        click(a.findViewById(menuId));
        tapInDialog("拉黑");
        tapInDialog("加入黑名单");
        assertTrue(Phone.waitUntil(() -> "已加入黑名单".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // the status read back turns the menu into 取消拉黑, which unblocks without a confirm
        assertTrue(Phone.waitUntil(() -> {
            // Every try opens a fresh menu, because the entry changes to 取消拉黑 only once the
            // profile has read the block status back.
            click(a.findViewById(menuId));
            Dialog d = ShadowDialog.getLatestDialog();
            View unblock = find(d.getWindow().getDecorView(), "取消拉黑");
            // A menu that still offers 拉黑 is closed so the next try's menu becomes the latest
            // dialog; a menu offering 取消拉黑 stays open for the tap below.
            if (unblock == null) d.dismiss();
            return unblock != null;
        }, 5000));
        tapInDialog("取消拉黑");
        assertTrue(Phone.waitUntil(() -> "已移出黑名单".equals(ShadowToast.getTextOfLatestToast()), 5000));

        click(a.findViewById(menuId));
        tapInDialog("举报");
        Activity report = Phone.next(3000);
        assertEquals(ReportActivity.class, report.getClass());
        return report;
    }

    @Test
    public void blockStatusIsReadOnOpen() throws Exception {
        // The stored login's token lets the test call the server directly as user 100101 before
        // any screen opens.
        LoginResultBean me = Phone.storedLogin("13900000001");
        // Blocks host 100004 through the API beforehand, so the profile has to learn the status
        // when it opens; the finally unblocks even on failure.
        RetrofitHelper.getApi().apiToBlock(me.user.token, 100004, 1).blockingFirst();
        try {
            AnchorHomeActivity a = openHost("13900000001", 100004);
            assertTrue(Phone.waitUntil(() -> {
                click(a.findViewById(R.id.act_anchor_home_iv_option));
                Dialog d = ShadowDialog.getLatestDialog();
                View unblock = find(d.getWindow().getDecorView(), "取消拉黑");
                // Here every menu is dismissed, found or not, since nothing is tapped in it
                // afterwards.
                d.dismiss();
                return unblock != null;
            }, 5000));
        } finally {
            RetrofitHelper.getApi().apiToBlock(me.user.token, 100004, 0).blockingFirst();
        }
    }

    @Test
    public void giftFollowsTheBalanceAndReachesTheHost() throws Exception {
        Store store = Phone.server().store();
        // An IM client logged in as the host's account, so the test can see the gift message
        // arrive.
        NIMClient host = Phone.im("13800000003");
        // IM callbacks append while the wait below streams over the list; a copy-on-write list
        // lets both happen at once.
        List<IMMessage> received = new CopyOnWriteArrayList<>();
        host.service(MsgServiceObserve.class).observeReceiveMessage(received::addAll, true);
        AnchorHomeActivity a = openHost("13900000002", 100003);
        int coins = store.coins(100102);
        TextView balance = a.findViewById(R.id.act_anchor_home_tv_free_coin);
        // The balance label is 剩余PP： followed by the coin count, e.g. 剩余PP：20 for 20 coins.
        assertTrue(Phone.waitUntil(() -> balance.getText().toString().equals("剩余PP：" + coins), 5000));
        click(a.findViewById(R.id.act_anchor_home_fab_gift));
        RecyclerView gifts = a.findViewById(R.id.act_anchor_home_irv_gift);
        assertTrue(Phone.waitUntil(() -> find(gifts, "钻戒") != null, 3000));
        // 99 PP is more than the balance: the recharge dialog leads to the wallet
        click(find(gifts, "钻戒"));
        tapInDialog("充值");
        assertEquals(WalletActivity.class, Phone.next(3000).getClass());

        // The rose is sent; the checks below show it costs one coin and carries gift id 1.
        click(find(gifts, "玫瑰"));
        // the host's client also gets what earlier runs sent it; this screen's gift is the one it names
        GiftAttachment[] got = new GiftAttachment[1];
        // The assignment inside anyMatch is always non-null, so it only records g; anyMatch stops
        // at the first gift of type 3, which leaves that gift in got[0].
        assertTrue(Phone.waitUntil(() -> received.stream().map(IMMessage::getAttachment).filter(x -> x instanceof GiftAttachment)
                .map(x -> (GiftAttachment) x).anyMatch(g -> (got[0] = g) != null && g.getGiftType() == 3), 8000));
        GiftAttachment gift = got[0];
        assertEquals(1, gift.getGiftId());
        assertEquals("seed/gift/1.png", gift.getGiftImg());
        assertTrue(Phone.waitUntil(() -> balance.getText().toString().equals("剩余PP：" + (coins - 1)), 3000));
        assertEquals(coins - 1, store.coins(100102));

        // back from the wallet the balance and the gifts reload, and each gift is shown once
        int shown = gifts.getAdapter().getItemCount();
        // Granting the coin back means the reload must show the starting balance again.
        store.grantCoins(100102, 1);
        // Calling onResume by hand stands for returning from the wallet, which is what makes the
        // screen reload.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        assertTrue(Phone.waitUntil(() -> balance.getText().toString().equals("剩余PP：" + coins), 5000));
        // An unchanged count shows the reload replaced the gift rows instead of appending a second
        // copy.
        assertEquals(shown, gifts.getAdapter().getItemCount());
        host.logout();
    }

    @Test
    public void messageOpensTheChatAndVideoCallsOrAsksToRecharge() throws Exception {
        Store store = Phone.server().store();
        AnchorHomeActivity a = openHost("13900000001", 100002);
        click(a.findViewById(R.id.act_anchor_home_fab_msg));
        // The regex drops everything up to the last dot, so .a.b.P2PMessageActivity becomes
        // P2PMessageActivity.
        assertEquals("P2PMessageActivity", started().getComponent().getShortClassName().replaceAll(".*\\.", ""));
        click(a.findViewById(R.id.act_anchor_home_ll_video));
        assertEquals("PPAVControllerActivity", started().getComponent().getShortClassName().replaceAll(".*\\.", ""));

        int coins = store.coins(100101);
        // Granting minus the balance leaves user 100101 at zero, e.g. 50 + (-50).
        store.grantCoins(100101, -coins);
        try {
            click(a.findViewById(R.id.act_anchor_home_ll_video));
            // The dialog is checked for null first, because getLatestDialog returns null until
            // some dialog has shown.
            assertTrue(Phone.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                    && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "余额不足") != null, 5000));
            tapInDialog("充值");
            assertEquals(WalletActivity.class.getName(), started().getComponent().getClassName());
        } finally {
            store.grantCoins(100101, coins);
        }
    }

    @Test
    public void hostViewerHasNoBottomBarAndPrivacyHidesGifts() throws Exception {
        AnchorHomeActivity a = openHost("13800000001", 100002);
        assertEquals(View.GONE, a.findViewById(R.id.act_anchor_home_ll_bottom_root).getVisibility());

        LoginResultBean host = Phone.storedLogin("13800000004");
        // Host 100004 turns privacy on through the API, and the finally turns it off again.
        RetrofitHelper.getApi().apiSetPrivacy(host.user.token, 1).blockingFirst();
        try {
            AnchorHomeActivity b = openHost("13900000001", 100004);
            assertEquals(View.VISIBLE, b.findViewById(R.id.act_anchor_home_ll_bottom_root).getVisibility());
            // With privacy on, a user still gets the bottom bar but sees the secret tip instead of
            // the gift list.
            assertEquals(View.VISIBLE, b.findViewById(R.id.act_anchor_home_tv_secret_tips).getVisibility());
            assertEquals(View.GONE, b.findViewById(R.id.act_anchor_home_gift_irv).getVisibility());
        } finally {
            RetrofitHelper.getApi().apiSetPrivacy(host.user.token, 0).blockingFirst();
        }
    }

    @Test
    public void dynamicsLikeOpenAndBuy() throws Exception {
        Store store = Phone.server().store();
        AnchorHomeActivity a = openHost("13900000002", 100001);
        click(a.findViewById(R.id.act_anchor_home_tv_dynamic));
        RecyclerView list = a.findViewById(R.id.act_anchor_home_irv_dynamic);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertTrue(Phone.waitUntil(() -> find(list, "今天的晚霞好美") != null, 5000));
        // row returns the list child that holds the text, so the like button found next belongs to
        // that post only.
        View free = row(list, "今天的晚霞好美");
        click(free.findViewById(R.id.item_anchor_dynamic_v2_tv_like));
        String token = DataCenter.getInstance().getLoginResultBean().user.token;
        // The like is confirmed on the server, not on screen: that post's like field must become 1
        // for this token.
        assertTrue(Phone.waitUntil(() -> RetrofitHelper.getApi().apiAnchorDynamic(token, 100001).blockingFirst().getData()
                .dynamics.stream().anyMatch(d -> d.title.equals("今天的晚霞好美") && d.like == 1), 5000));

        click(((ViewGroup) free.findViewById(R.id.item_anchor_dynamic_v2_rv_main)).getChildAt(0));
        assertEquals(ImageActivity.class, Phone.next(3000).getClass());

        int coins = store.coins(100102);
        // Rows are bound only near the visible area, so the list scrolls to its last item before
        // the paid post can be found.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(Phone.waitUntil(() -> find(list, "私房照") != null, 3000));
        click(row(list, "私房照").findViewById(R.id.item_anchor_dynamic_v2_rl_content_container));
        // 继续 accepts the price dialog; the purchase then opens the image viewer and costs 10
        // coins.
        tapInDialog("继续");
        Activity image = Phone.next(5000);
        assertEquals(ImageActivity.class, image.getClass());
        assertEquals(coins - 10, store.coins(100102));
    }

    @Test
    public void labelsAndGiftWallOpenFromTheProfile() throws Exception {
        LoginResultBean me = Phone.storedLogin("13900000001");
        RetrofitHelper.getApi().apiGiveGift(me.user.token, 100001, 3, 2, 0).blockingFirst();
        RetrofitHelper.getApi().apiGiveGift(me.user.token, 100001, 3, 2, 0).blockingFirst();
        AnchorHomeActivity a = openHost("13900000001", 100001);
        View wall = a.findViewById(R.id.act_anchor_home_ll_gift_parent_container);
        assertTrue(Phone.waitUntil(() -> find(wall, "x2") != null || find(wall, "棒棒糖") != null, 5000));
        click(wall);
        Activity gifts = Phone.next(3000);
        assertEquals(GiftActivity.class, gifts.getClass());
        // The count must be a positive integer without a leading zero: 礼物总数： 2 passes and 礼物总数： 0
        // fails.
        assertTrue(Phone.waitUntil(() -> ((TextView) gifts.findViewById(R.id.act_gift_tv_count)).getText().toString()
                .matches("礼物总数： [1-9]\\d*"), 3000));

        click(a.findViewById(R.id.act_anchor_home_ll_user_image));
        Activity labels = Phone.next(3000);
        assertEquals(LabelActivity.class, labels.getClass());
        // Opened from a host profile, the label screen is read-only, titled 主播形象 with its confirm
        // button gone.
        assertEquals("主播形象", ((TextView) labels.findViewById(R.id.act_label_tv_title)).getText().toString());
        assertEquals(View.GONE, labels.findViewById(R.id.act_label_btn_conform).getVisibility());
    }

    @Test
    public void anExpiredTokenLogsOut() throws Exception {
        Activity main = openMain("13900000001");
        // The token is expired on the server only; the app keeps it, so the profile's requests
        // carry a dead token.
        Phone.server().store().expireToken(DataCenter.getInstance().getLoginResultBean().user.token);
        AnchorHomeActivity.startAction(main, 100002);
        // Robolectric lays out a covered screen, which the system does not: the main screen ends, so that its
        // lists bind no rows after the logout.
        mainScreen.pause().stop().destroy();
        // Takes the profile screen off the started queue, so started() then reads the login screen
        // launched after it.
        Phone.next(3000);
        assertEquals(AccountActivity.class.getName(), started().getComponent().getClassName());
    }

    /** The user of phone logged in (IM too, as the main screen does), on host's profile, loaded. */
    public static AnchorHomeActivity openHost(String phone, int host) throws Exception {
        AnchorHomeActivity.startAction(openMain(phone), host);
        AnchorHomeActivity a = (AnchorHomeActivity) Phone.next(3000);
        TextView id = a.findViewById(R.id.act_anchor_home_tv_id);
        assertTrue(Phone.waitUntil(() -> id.getText().toString().equals("ID:" + host), 5000));
        return a;
    }

    /** The main screen that openMain brought up. */
    private static ActivityController<MainActivity> mainScreen;

    /** The main screen of the user of phone, who logged in before, with IM logged in as it does. */
    public static Activity openMain(String phone) throws Exception {
        Phone.fresh();
        Phone.server();
        Phone.grant(Phone.PERMISSIONS);
        Phone.storedLogin(phone);
        // setup runs the main screen through create, start and resume; the controller is kept in
        // mainScreen for anExpiredTokenLogsOut.
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        Activity main = mainScreen.get();
        assertTrue(Phone.waitUntil(() -> NIMClient.getStatus() == StatusCode.LOGINED, 8000));
        // Empties the queue of whatever the main screen launched, so started() and Phone.next see
        // only what a test's taps start.
        while (shadowOf(Phone.app()).getNextStartedActivity() != null) {
        }
        return main;
    }

    /**
     * Reads the next started activity intent, waiting up to five seconds; unlike Phone.next it
     * builds no activity.
     */
    public static Intent started() throws Exception {
        Intent[] i = new Intent[1];
        assertTrue(Phone.waitUntil(() -> (i[0] = shadowOf(Phone.app()).getNextStartedActivity()) != null, 5000));
        return i[0];
    }

    /** A tap as a user makes it, past the double-tap guard. */
    public static void click(View v) {
        // Runs the main looper a second ahead first, so this tap lands a second after the last one
        // and any delayed work before it has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tapInDialog(String text) {
        View v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull(text, v);
        click(v);
    }

    /** The shown view whose text is text, or the clickable row holding it. */
    public static View find(View root, String text) {
        // This runs at every node of the walk, so each view visited moves the main looper 20 ms: a
        // 50-view tree moves it one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // contentEquals compares against any CharSequence text, and isShown skips views that are
        // hidden or sit inside hidden ones.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            View v = root;
            // Climbs to the nearest clickable ancestor, stopping below the window's root view, so
            // a tap on a label reaches its row's listener; with none, the text view itself is
            // returned.
            while (!v.isClickable() && v.getParent() instanceof View && v.getParent() != root.getRootView()) {
                v = (View) v.getParent();
            }
            return v.isClickable() ? v : root;
        }
        // Depth-first in child order, so with duplicate texts the earliest match wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /**
     * Only rows currently bound are searched, and the result is the list's direct child, not the
     * inner view that find returns.
     */
    public static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        return null;
    }
}
