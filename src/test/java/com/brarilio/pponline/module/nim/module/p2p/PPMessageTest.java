/*
 * Drives the one-to-one chat screen end to end under Robolectric. Each test logs the app in
 * through the splash screen, logs a second IM client in as the peer, and opens the chat. It then
 * acts on the real views and checks both what the screen shows and what the peer's client
 * receives. The chat helper must run first in every test, because it sets the shared peer field
 * and empties peerGot once the peer's login has settled. Balances and bans are changed directly in
 * the fake server's Store before the chat opens. The view helpers layout, find and shows match
 * only visible TextViews by their exact text.
 */
package com.brarilio.pponline.module.nim.module.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarilio.pponline.Phone;
import com.brarilio.pponline.R;
import com.brarilio.pponline.module.AnchorHome.AnchorHomeActivity;
import com.brarilio.pponline.module.bean.LoginResultBean;
import com.brarilio.pponline.module.nim.extension.GiftAttachment;
import com.brarilio.pponline.module.splash.SplashActivity;
import com.brarilio.pponline.net.RetrofitHelper;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.Store;

/** The IM P2P chat (NimUIKit.startPPP2PSession -> P2PMessageActivity with PPMessageFragment) between two accounts. */
@RunWith(RobolectricTestRunner.class)
public class PPMessageTest {
    /**
     * Second IM client, logged in by chat; tearDown logs it out so the next test's peer is the
     * only one listening.
     */
    private NIMClient peer;
    /**
     * Every message the peer's client receives; copy-on-write because the IM observer adds from
     * its own thread while the test thread reads size and items.
     */
    private final List<IMMessage> peerGot = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The reset and server start come before anything else, and the full permission grant
        // keeps the splash from stopping at a request, which SplashRulesTest shows happens when
        // one is missing.
        Phone.fresh();
        Phone.server();
        Phone.grant(Phone.PERMISSIONS);
    }

    /** Runs what the last click left queued (Butterknife re-enables clicks through the main looper). */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        // Null when a test failed before chat ran, hence the check.
        if (peer != null) peer.logout();
    }

    @Test
    public void textsBothWaysWithReceiptsThenBackClosesPanelFirst() throws Exception {
        P2PMessageActivity chat = chat("13900000001", "13800000001", "100001");
        assertTrue(shows(chat, "‹  小鹿"));
        EditText input = chat.findViewById(R.id.frag_ppmessage_et_input);
        // An empty text sent here must never reach the peer: the wait below expects exactly two
        // received messages, the two non-empty ones.
        input.setText("");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        input.setText("你好呀");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        send(input, "在吗");
        // Both must hold at once: the peer received both texts and the screen has rendered the
        // last one.
        assertTrue(Phone.waitUntil(() -> peerGot.size() == 2 && shows(chat, "在吗"), 8000));
        assertEquals("你好呀", peerGot.get(0).getContent());
        assertEquals("在吗", peerGot.get(1).getContent());

        // The reply is addressed to 100101, the app user's account, the same one whose coins the
        // gift test reads.
        IMMessage reply = MessageBuilder.createTextMessage("100101", SessionTypeEnum.P2P, "欢迎来聊");
        peer.service(MsgService.class).sendMessage(reply, false);
        assertTrue(Phone.waitUntil(() -> shows(chat, "欢迎来聊"), 8000));
        // the open chat answers with a read receipt; the peer's receipt marks ours read
        assertTrue(Phone.waitUntil(reply::isRemoteRead, 8000));
        peer.service(MsgService.class).sendMessageReceipt("100101", peerGot.get(0));
        assertTrue(Phone.waitUntil(() -> shows(chat, "已读"), 8000));

        // With the gift panel open, the first back press only hides the panel and the screen
        // stays; the second back press then finishes the activity.
        chat.findViewById(R.id.frag_ppmessage_iv_gift).performClick();
        View panel = chat.findViewById(R.id.frag_ppmessage_ll_gift_container);
        assertEquals(View.VISIBLE, panel.getVisibility());
        chat.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(chat.isFinishing());
        chat.onBackPressed();
        assertTrue(chat.isFinishing());
    }

    @Test
    public void giftFromThePanelMovesCoinsAndReachesThePeerAsAGift() throws Exception {
        Store store = Phone.server().store();
        P2PMessageActivity chat = chat("13900000001", "13800000001", "100001");
        // Balance and host credit are read before the gift so the asserts compare changes, not
        // fixed amounts; with 20 coins before, the Store must hold 15 after and the screen must
        // show 剩余PP：15, since this gift costs 5.
        int coins = store.coins(100101);
        double points = store.credit(100001);
        RecyclerView gifts = openGifts(chat);
        clickGift(chat, gifts, "棒棒糖");
        assertTrue(Phone.waitUntil(() -> !peerGot.isEmpty(), 8000));
        // The peer gets a custom attachment rather than a text, carrying the gift's id and name.
        GiftAttachment gift = (GiftAttachment) peerGot.get(0).getAttachment();
        assertEquals(2, gift.getGiftId());
        assertEquals("棒棒糖", gift.getGiftName());
        assertEquals(coins - 5, store.coins(100101));
        // Only the direction of the host's credit change is checked, not its size.
        assertTrue(store.credit(100001) > points);
        assertTrue(Phone.waitUntil(() -> shows(chat, "剩余PP：" + (coins - 5)), 3000));
    }

    /** The panel's balance rule: a gift that takes the balance to 0 goes, one above the balance is refused here. */
    @Test
    public void giftBalanceRule() throws Exception {
        Store store = Phone.server().store();
        // Grants the difference to 5 so the balance is exactly 5 whatever it was before: from 12
        // this grants -7.
        store.grantCoins(100102, 5 - store.coins(100102));
        P2PMessageActivity chat = chat("13900000002", "13800000002", "100002");
        RecyclerView gifts = openGifts(chat);
        // The 5-coin gift takes the balance to exactly 0 and is still sent.
        clickGift(chat, gifts, "棒棒糖");
        assertTrue(Phone.waitUntil(() -> !peerGot.isEmpty(), 8000));
        assertEquals(0, store.coins(100102));
        assertTrue(Phone.waitUntil(() -> shows(chat, "剩余PP：0"), 3000));
        // A second gift at a balance of 0 must be refused in the panel: the half-second pause
        // gives any send time to arrive, peerGot staying at 1 shows none did, and the recharge
        // dialog is up instead.
        clickGift(chat, gifts, "玫瑰");
        Phone.waitUntil(() -> false, 500);
        assertEquals(1, peerGot.size());
        assertEquals("检测到你pp币余额不足，不能给对方发送礼物哦，是否立即充值？", dialogMessage());
    }

    /** Sends the server refuses show SendRequestCallback's text for their code and leave the list. */
    @Test
    public void refusedSendsShowTheirMessage() throws Exception {
        Store store = Phone.server().store();
        // Grants minus the current balance, leaving 0, so the third text below reaches the balance
        // check.
        store.grantCoins(100102, -store.coins(100102));
        P2PMessageActivity chat = chat("13900000002", "13800000002", "100002");
        EditText input = chat.findViewById(R.id.frag_ppmessage_et_input);
        // The first two refusals come back as toasts about the content, the third as a dialog
        // about the empty balance, and the banned send as a toast.
        send(input, "想赌博吗");
        assertTrue(Phone.waitUntil(() -> ShadowToast.showedToast("消息包含敏感词，不能发送"), 8000));
        send(input, "加我微信吧");
        assertTrue(Phone.waitUntil(() -> ShadowToast.showedToast("消息中包含联系信息，不能发送"), 8000));
        send(input, "在吗");
        assertTrue(Phone.waitUntil(() -> "聊天需收取 1PP 每条消息，系统检测到你PP币余额不足，请先充值哦！".equals(dialogMessage()), 8000));
        store.banMessages(100102, true);
        // The ban is lifted in finally so a failed wait here does not leave the account banned in
        // the Store.
        try {
            send(input, "在吗");
            assertTrue(Phone.waitUntil(() -> ShadowToast.showedToast("您已被禁止发消息"), 8000));
        } finally {
            store.banMessages(100102, false);
        }
        // None of the four refused sends reached the peer or stayed in the message list.
        assertTrue(peerGot.isEmpty());
        assertFalse(shows(chat, "在吗"));
    }

    /** A user without VIP is offered VIP after a send; the peer's avatar opens the host's profile. */
    @Test
    public void vipPromptForNonVipAndAvatarOpensProfile() throws Exception {
        Store store = Phone.server().store();
        // Adds 10 coins, unlike the other tests which set the balance, so this send is paid and
        // goes through; the dialog that follows is then the VIP offer rather than the balance one.
        store.grantCoins(100102, 10);
        P2PMessageActivity chat = chat("13900000002", "13800000002", "100002");
        send(chat.findViewById(R.id.frag_ppmessage_et_input), "你好");
        assertTrue(Phone.waitUntil(() -> "聊天需收取 1 PP每条消息，是否立即开通VIP享受免费图文畅聊？".equals(dialogMessage()), 8000));

        peer.service(MsgService.class).sendMessage(MessageBuilder.createTextMessage("100102", SessionTypeEnum.P2P, "你好呀"), false);
        assertTrue(Phone.waitUntil(() -> shows(chat, "你好呀"), 8000));
        RecyclerView list = chat.findViewById(R.id.messageListView);
        View row = rowShowing(list, "你好呀");
        ViewGroup r = (ViewGroup) row;
        // Cleared so the poll below only sees activities started by the avatar click.
        shadowOf(Phone.app()).clearNextStartedActivities();
        // The row's first child is clicked as the avatar of the peer's incoming message.
        r.getChildAt(0).performClick();
        assertTrue(Phone.waitUntil(() -> {
            android.content.Intent i = shadowOf(Phone.app()).peekNextStartedActivity();
            // Only peeks, so the intent stays queued for anything that reads it later.
            return i != null && AnchorHomeActivity.class.getName().equals(i.getComponent().getClassName());
        }, 8000));
    }

    // ------------------------------------------------------------------ helpers

    /** The app logged in as appPhone (splash -> main), the peer as peerPhone, and the chat with peerId open. */
    private P2PMessageActivity chat(String appPhone, String peerPhone, String peerId) throws Exception {
        // The stored login sends the splash straight on to the main screen, which the chat is then
        // started from.
        Phone.storedLogin(appPhone);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Activity main = Phone.next(8000);
        // The chat session can only be opened once the app's own IM client reports LOGINED.
        assertTrue(Phone.waitUntil(() -> NIMClient.getStatus() == StatusCode.LOGINED, 8000));
        peer = Phone.im(peerPhone);
        // The observer is registered before the settle pause; the true argument turns it on.
        peer.service(MsgServiceObserve.class).observeReceiveMessage(peerGot::addAll, true);
        // A 300 ms pause for anything already queued to reach the peer, which clear then drops so
        // each test counts received messages from zero.
        Phone.waitUntil(() -> false, 300);
        peerGot.clear();
        NimUIKit.startPPP2PSession(main, peerId);
        P2PMessageActivity chat = (P2PMessageActivity) Phone.next(5000);
        assertNotNull(chat);
        return chat;
    }

    /**
     * Goes through the keyboard's send action, so it runs the chat's editor-action handler rather
     * than a button click.
     */
    private static void send(EditText input, String text) {
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    private static RecyclerView openGifts(Activity chat) throws Exception {
        RecyclerView gifts = chat.findViewById(R.id.frag_ppmessage_irv_gift);
        // The gift list loads from the server; waiting for items before opening the panel means
        // its rows can be clicked right away.
        assertTrue(Phone.waitUntil(() -> gifts.getAdapter().getItemCount() > 0, 8000));
        chat.findViewById(R.id.frag_ppmessage_iv_gift).performClick();
        return gifts;
    }

    private static void clickGift(Activity chat, RecyclerView gifts, String name) {
        // Lays out first so the gift rows exist as children of the RecyclerView when rowShowing
        // searches them.
        layout(chat);
        rowShowing(gifts, name).findViewById(R.id.item_gift_normal_root).performClick();
    }

    private static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null when no dialog has been shown or the latest one is dismissed, so a wait on this
        // keeps polling until a dialog is actually up.
        TextView m = d == null || !d.isShowing() ? null : d.findViewById(R.id.dialog_normal_message);
        return m == null ? null : m.getText().toString();
    }

    private static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        // Measures and lays out the whole window at a fixed 1080x1920 so RecyclerViews bind and
        // place their rows; without it, newly added rows may not be children yet and find would
        // miss them.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Whether a shown view of the screen has this text. */
    public static boolean shows(Activity a, String text) {
        layout(a);
        return find(a.getWindow().getDecorView(), text) != null;
    }

    private static View rowShowing(RecyclerView list, String text) {
        // Only rows currently attached to the RecyclerView are searched, which after layout are
        // the ones on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        // Throws rather than returning null so a missing row fails right here, naming the text it
        // looked for.
        throw new AssertionError("no row shows " + text);
    }

    public static View find(View v, String text) {
        // A hidden view cuts off its whole subtree, so text inside a GONE panel never matches.
        if (!v.isShown()) return null;
        // Matches the whole text exactly: 在吗 does not match a longer message that contains it.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
