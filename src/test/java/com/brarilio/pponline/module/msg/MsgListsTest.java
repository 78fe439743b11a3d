/*
 * Drives the message tab end to end under Robolectric against the test server from Phone. A stored
 * account logs in through the splash screen, the main screen's third tab is opened, and the
 * conversation list and the official-message list are checked as a second IM client or the server
 * store feeds them. Each test starts from Phone.fresh() and the server. Every activity built goes
 * into screens, so that tearDown can end them after the main looper drains and the peer logs out.
 * Helpers lay the window out at a fixed size before reading rows, because a RecyclerView has
 * children only after a layout pass.
 */
package com.brarilio.pponline.module.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarilio.pponline.Phone;
import com.brarilio.pponline.R;
import com.brarilio.pponline.module.bean.LoginResultBean;
import com.brarilio.pponline.module.splash.SplashActivity;
import com.brarilio.pponline.net.RetrofitHelper;
import com.brarilio.pponline.rx.RxBus;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.CopyOnWriteArrayList;

import server.Store;

/** The message tab's lists (NormalMsgFragment, OfficialMsgFragment) and MsgActivity, which hosts the same two. */
@RunWith(RobolectricTestRunner.class)
public class MsgListsTest {
    /**
     * Static and copy-on-write: built screens are added here by tests and helpers, and Phone.end
     * receives the whole list in tearDown.
     */
    private static final List<ActivityController<?>> screens = new CopyOnWriteArrayList<>();
    /**
     * Only the first test sets the second account's client; tearDown logs it out only when it is
     * set.
     */
    private NIMClient peer;

    @Before
    public void setUp() throws Exception {
        Phone.fresh();
        Phone.server();
        Phone.grant(Phone.PERMISSIONS);
    }

    @After
    public void tearDown() {
        // Queued main-looper work runs first, while the screens and the peer are still alive,
        // before both are ended.
        shadowOf(Looper.getMainLooper()).idle();
        if (peer != null) peer.logout();
        Phone.end(screens);
    }

    @Test
    public void conversationListShowsContactsUnreadOfficialOnTopOpensAndClears() throws Exception {
        Store store = Phone.server().store();
        // Pushed into the store before the app logs in, for the account 100102 that the peer then
        // messages.
        store.pushOfficial(100102, "活动通知", "周末双倍PP");
        Activity main = messageTab("13900000002");
        // A second account's client sends a P2P text to 100102; the row appears once the app
        // receives it.
        peer = Phone.im("13800000003");
        peer.service(MsgService.class).sendMessage(MessageBuilder.createTextMessage("100102", SessionTypeEnum.P2P, "晚上好呀"), false);
        RecyclerView list = main.findViewById(R.id.frag_recent_contracts_recycler_view);
        assertTrue(Phone.waitUntil(() -> row(list, "晚上好呀") != null, 8000));
        // The message tab's second child is its unread dot, shown while the contact's message is
        // unread.
        assertEquals(View.VISIBLE, tabDot(main).getVisibility());
        // After a layout the first child is the top row, which must be the official-notice row
        // even though the contact's message is newer.
        layout(main);
        assertEquals("官方通知", ((TextView) list.getChildAt(0).findViewById(R.id.item_msg_normal_tv_name)).getText().toString());

        row(list, "晚上好呀").performClick();
        // Tapping a contact row starts the UIKit P2P chat, with the peer's account "100003" as its
        // extra.
        Intent chat = nextScreen();
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("100003", chat.getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past ClickUtil's double-click window
        // A single drawable on every avatar; after clearing, the assertNotSame check below fails
        // on any rebound row that still holds this exact object.
        Drawable portrait = new ColorDrawable(Color.RED);
        for (int i = 0; i < list.getChildCount(); i++) avatar(list, i).setImageDrawable(portrait);
        main.findViewById(R.id.act_msg_tv_clean).performClick();
        // cleared: only the customer service with its tip, and the official notice, neither with an earlier row's portrait
        assertTrue(Phone.waitUntil(() -> row(list, "晚上好呀") == null && row(list, "在线客服") != null, 8000));
        for (int i = 0; i < list.getChildCount(); i++) assertNotSame(portrait, avatar(list, i).getDrawable());
        // Clearing zeroes the unread total and leaves the service tip as the content of the first
        // recent contact.
        assertEquals(0, NIMClient.getService(MsgService.class).getTotalUnreadCount());
        assertEquals("有事可直接联系客服", NIMClient.getService(MsgService.class).queryRecentContactsBlock().get(0).getContent());
    }

    @Test
    public void officialMessagesPageRefreshAndClear() throws Exception {
        Store store = Phone.server().store();
        // 25 notices is more than one page of 20, so the first load shows exactly 20 and the other
        // 5 come only with the next page.
        for (int i = 1; i <= 25; i++) store.pushOfficial(100101, "通知" + i, "内容" + i);
        Activity main = messageTab("13900000001");
        RecyclerView normal = main.findViewById(R.id.frag_recent_contracts_recycler_view);
        assertTrue(Phone.waitUntil(() -> row(normal, "官方通知") != null, 8000));
        row(normal, "官方通知").performClick();
        RecyclerView official = main.findViewById(R.id.frag_official_msg_irv);
        // The wait accepts 20 or more; the next assert pins the first page to exactly 20, so
        // paging can be told apart.
        assertTrue(Phone.waitUntil(() -> official.isShown() && official.getAdapter().getItemCount() >= 20, 8000));
        int first = official.getAdapter().getItemCount();
        assertEquals(20, first);
        layout(main);
        // A scroll far past the end reaches the last row, which makes the list ask for page 2.
        official.scrollBy(0, 100000);
        assertTrue(Phone.waitUntil(() -> official.getAdapter().getItemCount() > first, 8000));
        int all = official.getAdapter().getItemCount();
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) main.findViewById(R.id.frag_official_msg_refresh)).setRefreshing(true);
        // With refreshing set, the position event with 1 makes the list reload from the start, so
        // the count falls back from all to 20.
        RxBus.getInstance().post(com.brarilio.pponline.module.msg.fragment.OfficialMsgFragment.EVENT_MSG_ACT_POSITION, 1);
        assertTrue(Phone.waitUntil(() -> official.getAdapter().getItemCount() == 20, 8000));

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past ClickUtil's double-click window
        main.findViewById(R.id.act_msg_tv_clean).performClick();
        // The clean button empties the official list as well.
        assertTrue(Phone.waitUntil(() -> official.getAdapter().getItemCount() == 0, 8000));
        assertTrue(all > 20);
        Phone.fresh();
        // Asked straight from the API with the stored token, page 1 of 20 has no messages left, so
        // the clear reached the server.
        assertEquals(0, (int) RetrofitHelper.getApi().apiGetPushMessage(Phone.storedLogin("13900000001").user.token, 1, 20)
                .blockingFirst().getData().messages.size());
    }

    /** MsgActivity (started as its startAction does) hosts both lists; back returns to the first, then closes. */
    @Test
    public void msgActivitySwitchesListsAndBackCloses() throws Exception {
        Phone.storedLogin("13900000001");
        // The plain intent matches the one startAction builds; setup() takes the activity through
        // create, start and resume.
        ActivityController<MsgActivity> c = Robolectric.buildActivity(MsgActivity.class, new Intent(Phone.app(), MsgActivity.class)).setup();
        screens.add(c);
        MsgActivity msg = c.get();
        View normal = msg.findViewById(R.id.frag_recent_contracts_recycler_view);
        View official = msg.findViewById(R.id.frag_official_msg_irv);
        // The condition is never true, so this only waits 300 ms for posted work to run.
        Phone.waitUntil(() -> false, 300);
        assertTrue(normal.isShown());
        assertFalse(official.isShown());
        // Posting 1 on MsgActivity's own event switches to the official list.
        RxBus.getInstance().post(MsgActivity.EVENT_MSG_ACT_POSITION, 1);
        assertTrue(Phone.waitUntil(official::isShown, 3000));
        // The first back only returns to the contact list, so the activity must not be finishing
        // yet.
        msg.findViewById(R.id.act_msg_iv_back).performClick();
        assertTrue(Phone.waitUntil(normal::isShown, 3000));
        assertFalse(msg.isFinishing());
        // The main looper is drained before the second back, which then finishes the activity.
        shadowOf(Looper.getMainLooper()).idle();
        msg.findViewById(R.id.act_msg_iv_back).performClick();
        assertTrue(msg.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    /** The app logged in (splash -> main, IM logged in) with the message tab open. */
    private static Activity messageTab(String phone) throws Exception {
        Phone.storedLogin(phone);
        // The splash screen picks the next screen; its intent is read below and that activity is
        // built by class name.
        screens.add(Robolectric.buildActivity(SplashActivity.class).setup());
        Intent i = nextScreen();
        ActivityController<?> main = Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup();
        screens.add(main);
        // The tab is opened only after the IM client reports LOGINED, so the list loads with a
        // logged-in session.
        assertTrue(Phone.waitUntil(() -> NIMClient.getStatus() == StatusCode.LOGINED, 8000));
        ((ViewGroup) main.get().findViewById(R.id.act_main_tab_layout)).getChildAt(2).performClick();
        // Child 2 of the tab layout is the message tab; idling lets its fragment come up before
        // the activity is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return main.get();
    }

    /** The next screen the app started (permission requests aside). */
    private static Intent nextScreen() throws Exception {
        Intent[] i = new Intent[1];
        // The one-slot array lets the lambda hand the intent out. Intents without a component,
        // such as permission requests, are taken off the queue and skipped.
        assertTrue(Phone.waitUntil(() -> (i[0] = shadowOf(Phone.app()).getNextStartedActivity()) != null && i[0].getComponent() != null, 8000));
        return i[0];
    }

    private static View tabDot(Activity main) {
        // The same tab view as in messageTab; its child 1 is the dot.
        return ((ViewGroup) ((ViewGroup) main.findViewById(R.id.act_main_tab_layout)).getChildAt(2)).getChildAt(1);
    }

    private static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        // A fixed 1080×800 window gives the lists a real size, so rows are attached as children.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 800);
    }

    /** The list's row that shows text, or null. */
    private static View row(RecyclerView list, String text) {
        // Each call lays the window out again, so every waitUntil poll sees freshly bound rows.
        layout((Activity) list.getContext());
        for (int i = 0; i < list.getChildCount(); i++) {
            if (has(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    private static ImageView avatar(RecyclerView list, int row) {
        return list.getChildAt(row).findViewById(R.id.item_msg_normal_iv);
    }

    private static boolean has(View v, String text) {
        // Depth-first search for a TextView whose text equals the given string exactly.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (has(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }
}
