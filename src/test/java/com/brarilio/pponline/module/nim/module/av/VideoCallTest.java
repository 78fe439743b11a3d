/*
 * Places and receives video calls between the app, logged in through the splash screen, and a
 * second IM client made with NIMClient.newClient(). Tests check screens, toasts, dialogs, the
 * missed-call notification and the server store's coin balance. The peer's observers append
 * incoming calls, callee acks, hang-ups, control commands and received messages to copy-on-write
 * lists, which the tests poll with Phone.waitUntil. An outgoing call starts two screens, read in
 * order with next(): PPAVControllerActivity, then the call screen. Only while a call connects is
 * the computation scheduler replaced by a TestScheduler, so the billing timer moves only when
 * clock.advanceTimeBy is called.
 */
package com.brarilio.pponline.module.nim.module.av;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.brarilio.pponline.Phone;
import com.brarilio.pponline.R;
import com.brarilio.pponline.module.bean.LoginResultBean;
import com.brarilio.pponline.module.dialog.EvaluationDialog;
import com.brarilio.pponline.module.splash.SplashActivity;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nim.avchatkit.module.AVChatTimeoutObserver;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.brarilio.pponline.module.nim.extension.GiftAttachment;
import com.brarilio.pponline.module.money.WalletActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import server.Store;

/** Video calls between the app and a second account: PPAVControllerActivity -> PPAVChatActivity. */
@RunWith(RobolectricTestRunner.class)
public class VideoCallTest {
    /**
     * Set by login through peer(); one test logs it out and replaces it; tearDown logs out
     * whichever one is current.
     */
    private NIMClient peer;
    /**
     * These lists are filled by the peer's observer callbacks. JUnit makes a new instance per
     * test, so each test starts with empty lists.
     */
    private final List<AVChatData> peerIncoming = new CopyOnWriteArrayList<>();
    private final List<AVChatCalleeAckEvent> peerAcks = new CopyOnWriteArrayList<>();
    private final List<AVChatCommonEvent> peerHangUps = new CopyOnWriteArrayList<>();
    private final List<AVChatControlEvent> peerControls = new CopyOnWriteArrayList<>();
    private final List<IMMessage> peerGot = new CopyOnWriteArrayList<>();
    /** The billing timer's clock: the computation scheduler while a call connects. */
    private final TestScheduler clock = new TestScheduler();
    /**
     * Static, like in the message tests; end() removes a screen from here before ending it itself.
     */
    private static final List<ActivityController<?>> screens = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        Phone.fresh();
        Phone.server();
        Phone.grant(Phone.PERMISSIONS);
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        if (peer != null) peer.logout();
        Phone.end(screens);
    }

    /** A user calls a host from the chat; the host accepts; the user hangs up and evaluates. */
    @Test
    public void userCallsHostWhoAcceptsThenHangsUpAndEvaluates() throws Exception {
        Store store = Phone.server().store();
        // Adds only what is missing to reach 300; for example, 120 receives 180, and 400 receives
        // 0.
        store.grantCoins(100101, Math.max(0, 300 - store.coins(100101)));
        Activity main = login("13900000001", "13800000001");
        NimUIKit.startPPP2PSession(main, "100001");
        // startPPP2PSession starts the chat screen; next() builds it, and its video button places
        // the call.
        next().get().findViewById(R.id.frag_ppmessage_iv_video).performClick();
        ActivityController<?> controller = next();
        assertEquals(PPAVControllerActivity.class, controller.get().getClass());
        // The controller screen is followed by the call screen, which shows the waiting tip while
        // the call rings.
        ActivityController<?> call = next();
        assertEquals("正在等待对方接受您的邀请", text(call.get(), R.id.act_av_chat_tv_status_tip));
        assertTrue(Phone.waitUntil(() -> !peerIncoming.isEmpty(), 8000));
        // The balance is read after the ring and before the accept, so the drop of 20 below is the
        // charge made at connect.
        int coins = store.coins(100101);
        peer.getAVChatManager().accept2(peerIncoming.get(0).getChatId(), callback());
        // connected: im/startCall bills the first minute at the host's price (20)
        assertTrue(Phone.waitUntil(() -> ShadowToast.showedToast("已接通") && store.coins(100101) == coins - 20, 8000));

        // On the caller's screen, status_1 hangs up; end() then destroys the call screen in the
        // order the system would.
        call.get().findViewById(R.id.act_av_chat_ll_status_1).performClick();
        end(call);
        assertTrue(Phone.waitUntil(() -> !peerHangUps.isEmpty(), 8000));
        assertTrue(Phone.waitUntil(() -> evaluationDialog() != null, 8000));
        Dialog evaluation = evaluationDialog();
        evaluation.findViewById(R.id.dialog_evaluation_fab_like).performClick();
        // The looper is drained between the like and the confirm, so the selection is in place
        // when the evaluation is sent.
        shadowOf(Looper.getMainLooper()).idle();
        evaluation.findViewById(R.id.dialog_evaluation_tv_confirm).performClick();
        // Only after the evaluation is confirmed does the controller screen finish, with the
        // chat-ended toast.
        assertTrue(Phone.waitUntil(() -> ShadowToast.showedToast("聊天结束") && controller.get().isFinishing(), 8000));
    }

    /** The callee rejects (5), is busy (6) or never answers (timeout): the call screen closes with its message. */
    @Test
    public void calleeRejectsIsBusyOrTimesOut() throws Exception {
        Store store = Phone.server().store();
        store.grantCoins(100101, Math.max(0, 300 - store.coins(100101)));
        Activity main = login("13900000001", "13800000001");

        // outgoingCallPP places the call directly, without the chat screen.
        AVChatKit.outgoingCallPP(main, "100001", "小鹿");
        next();
        Activity call = next().get();
        assertTrue(Phone.waitUntil(() -> peerIncoming.size() == 1, 8000));
        // hangUp2 from the callee before accepting counts as a rejection on the app's side.
        peer.getAVChatManager().hangUp2(peerIncoming.get(0).getChatId(), callback());
        assertTrue(Phone.waitUntil(() -> ShadowToast.showedToast("对方拒绝接听") && call.isFinishing(), 8000));

        // The peer first calls another account, so it is already in a call when the app calls it
        // and the app hears it is busy.
        peer.getAVChatManager().call2("100102", AVChatType.VIDEO, callback());
        AVChatKit.outgoingCallPP(main, "100001", "小鹿");
        next();
        Activity busy = next().get();
        assertTrue(Phone.waitUntil(() -> ShadowToast.showedToast("对方忙") && busy.isFinishing(), 8000));
        peer.logout();
        // A fresh client reuses the same lists; the first ring stays in peerIncoming, so the third
        // call is awaited as size ≥ 2.
        peer = peer("13800000001");

        AVChatKit.outgoingCallPP(main, "100001", "小鹿");
        next();
        Activity unanswered = next().get();
        assertTrue(Phone.waitUntil(() -> peerIncoming.size() >= 2, 8000));
        // Moving the main looper past AVChatTimeoutObserver.TIMEOUT_MS fires the no-answer
        // timeout.
        ShadowLooper.idleMainLooper(AVChatTimeoutObserver.TIMEOUT_MS, TimeUnit.MILLISECONDS);
        assertTrue(Phone.waitUntil(() -> ShadowToast.showedToast("无人接听，通话结束") && unanswered.isFinishing(), 8000));
    }

    /**
     * beforeStartCall answers 3 for a balance below the host's price: the recharge dialog, no call.
     * A call that the call server refuses (20003) keeps its screen, and the dialog, until the dialog closes.
     */
    @Test
    public void lowBalanceShowsTheRechargeDialog() throws Exception {
        Store store = Phone.server().store();
        // Granting the negative of the balance leaves the account at 0 coins.
        store.grantCoins(100102, -store.coins(100102));
        Activity main = login("13900000002", "13800000002");
        NimUIKit.startPPP2PSession(main, "100002");
        next().get().findViewById(R.id.frag_ppmessage_iv_video).performClick();
        assertTrue(Phone.waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.dialog_normal_message) != null
                && "你当前PP币余额不足，对方将无法接听你的通话邀请，是否立即充值？".equals(text(d.findViewById(R.id.dialog_normal_message)))), 8000));
        // Every started intent left in the queue has no component, so the low balance opened no
        // screen.
        for (Intent i; (i = shadowOf(Phone.app()).getNextStartedActivity()) != null; ) assertEquals(null, i.getComponent());

        ShadowDialog.getShownDialogs().forEach(Dialog::dismiss);
        // Placed directly again after the dialogs are dismissed; the controller opens, and the
        // refused call shows a dialog over it.
        AVChatKit.outgoingCallPP(main, "100002", "晴天");
        Activity controller = next().get();
        assertTrue(Phone.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 8000));
        assertFalse(controller.isFinishing());
        // The cancel button of that dialog is what closes the controller.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_cancel).performClick();
        assertTrue(Phone.waitUntil(controller::isFinishing, 3000));
    }

    /** A host who hangs up sees '聊天结束' and no evaluation; the call was ended on the server (im/endCall). */
    @Test
    public void hostCallerHangsUpWithChatEnded() throws Exception {
        Store store = Phone.server().store();
        store.grantCoins(100101, Math.max(0, 300 - store.coins(100101)));
        Activity main = login("13800000002", "13900000001");
        AVChatKit.outgoingCallPP(main, "100101", "阿杰");
        ActivityController<?> controller = next();
        ActivityController<?> call = next();
        assertTrue(Phone.waitUntil(() -> !peerIncoming.isEmpty(), 8000));
        peer.getAVChatManager().accept2(peerIncoming.get(0).getChatId(), callback());
        assertTrue(Phone.waitUntil(() -> ShadowToast.showedToast("已接通"), 8000));
        call.get().findViewById(R.id.act_av_chat_ll_status_1).performClick();
        end(call);
        assertTrue(Phone.waitUntil(() -> ShadowToast.showedToast("聊天结束") && controller.get().isFinishing(), 8000));
        assertEquals(null, evaluationDialog());
    }

    /** The call's first screen closed before the call server answered: the call it placed is hung up, and no call screen opens. */
    @Test
    public void controllerClosedBeforeTheAnswerHangsTheCallUp() throws Exception {
        // This grants 100 more coins on top of the current balance; it does not set the balance.
        Phone.server().store().grantCoins(100101, 100);
        Activity main = login("13900000001", "13800000001");
        AVChatKit.outgoingCallPP(main, "100001", "小鹿");
        Intent[] i = new Intent[1];
        assertTrue(Phone.waitUntil(() -> (i[0] = shadowOf(Phone.app()).getNextStartedActivity()) != null && i[0].getComponent() != null, 8000));
        // created, and closed before the main looper has run
        Robolectric.buildActivity(PPAVControllerActivity.class, i[0]).create().destroy();
        assertTrue(Phone.waitUntil(() -> !peerHangUps.isEmpty(), 8000));
        // The static controller is cleared on destroy, and the call that was placed gets hung up.
        assertEquals(null, PPAVControllerActivity.sChatController);
        for (Intent n; (n = shadowOf(Phone.app()).getNextStartedActivity()) != null; ) assertEquals(null, n.getComponent());
    }

    /** PPAVControllerActivity.startAction's bundle is read: the call is placed as with outgoingCallPP. */
    @Test
    public void startActionPlacesTheCall() throws Exception {
        Phone.server().store().grantCoins(100101, 100);
        Activity main = login("13900000001", "13800000001");
        Bundle b = new Bundle();
        b.putString(AVChatKit.KEY_ACCOUNT, "100001");
        b.putString(AVChatKit.KEY_DISPLAY_NAME, "小鹿");
        b.putInt(AVChatKit.KEY_CALL_TYPE, AVChatType.VIDEO.getValue());
        // Along with the account, name and type, FROM_INTERNAL marks the bundle as an app-placed
        // call, as outgoingCallPP does.
        b.putInt(AVChatKit.KEY_SOURCE, PPAVControllerActivity.FROM_INTERNAL);
        PPAVControllerActivity.startAction(main, b);
        next();
        assertEquals(PPAVChatActivity.class, next().get().getClass());
        assertTrue(Phone.waitUntil(() -> !peerIncoming.isEmpty(), 8000));
    }

    /** An incoming call opens the call screen; the host accepts; the caller's hang-up ends it. */
    @Test
    public void hostAcceptsAnIncomingCall() throws Exception {
        Store store = Phone.server().store();
        store.grantCoins(100101, Math.max(0, 300 - store.coins(100101)));
        login("13800000001", "13900000001");
        // Here the peer calls the app's account 100001, which opens the controller and then the
        // call screen.
        peer.getAVChatManager().call2("100001", AVChatType.VIDEO, callback());
        ActivityController<?> controller = next();
        assertEquals(PPAVControllerActivity.class, controller.get().getClass());
        ActivityController<?> screen = next();
        Activity call = screen.get();
        assertEquals("邀请您视频通话", text(call, R.id.act_av_chat_tv_status_tip));
        // On the callee's screen, status_2 accepts; the peer sees CALLEE_ACK_AGREE.
        call.findViewById(R.id.act_av_chat_ll_status_2).performClick();
        assertTrue(Phone.waitUntil(() -> !peerAcks.isEmpty() && ShadowToast.showedToast("已接通"), 8000));
        assertEquals(AVChatEventType.CALLEE_ACK_AGREE, peerAcks.get(0).getEvent());
        // The peer placed this call itself, so its chat id comes from getCurrentChatId and not
        // from peerIncoming.
        peer.getAVChatManager().hangUp2(peer.getAVChatManager().getCurrentChatId(), callback());
        assertTrue(Phone.waitUntil(() -> ShadowToast.showedToast("对方已挂断") && call.isFinishing(), 8000));
        // An answered call leaves no missed-call notification.
        assertEquals(0, missedCalls());
        end(screen);
        assertTrue(Phone.waitUntil(() -> ShadowToast.showedToast("聊天结束") && controller.get().isFinishing(), 8000));
    }

    /** The callee rejects; a call the caller hangs up before an answer leaves the missed-call notice. */
    @Test
    public void calleeRejectsOrMissesACall() throws Exception {
        login("13800000001", "13900000001");
        peer.getAVChatManager().call2("100001", AVChatType.VIDEO, callback());
        next();
        Activity call = next().get();
        // Here status_1 rejects: the peer sees CALLEE_ACK_REJECT, and the screen finishes at once.
        call.findViewById(R.id.act_av_chat_ll_status_1).performClick();
        assertTrue(Phone.waitUntil(() -> !peerAcks.isEmpty(), 8000));
        assertEquals(AVChatEventType.CALLEE_ACK_REJECT, peerAcks.get(0).getEvent());
        assertTrue(call.isFinishing());

        peer.getAVChatManager().call2("100001", AVChatType.VIDEO, callback());
        next();
        Activity missed = next().get();
        // The caller hangs up before any answer, which leaves exactly one missed-call
        // notification.
        peer.getAVChatManager().hangUp2(peer.getAVChatManager().getCurrentChatId(), callback());
        assertTrue(Phone.waitUntil(() -> missed.isFinishing(), 8000));
        assertEquals(1, missedCalls());
    }

    /**
     * Billing at 20 a minute from 60: under five minutes' price each billed minute prompts a recharge; under one
     * minute's the last-minute prompt, then the call ends itself at :59 and tells the peer (0x41).
     */
    @Test
    public void lowBalancePromptsEachMinuteThenTheLastMinuteEndsTheCall() throws Exception {
        // At 20 a minute, 60 coins cover three billed minutes; the prompts below come at clock
        // times 1 s, 61 s and 121 s.
        ActivityController<?> screen = connectedCall(60);
        Activity call = screen.get();

        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        assertTrue(Phone.waitUntil(() -> prompts("您的余额已不足通话5分钟 是否立即充值？") == 1, 3000));
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        assertTrue(Phone.waitUntil(() -> prompts("您的余额已不足通话5分钟 是否立即充值？") == 2, 3000));
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        assertTrue(Phone.waitUntil(() -> prompts("您的余额只支持通话1分钟，一分钟后将自动挂断，是否立即充值？") == 1, 3000));
        assertTrue(peerControls.isEmpty());
        // At 178 s the call is still up and nothing has been sent; the next second, 179 s, ends
        // it.
        clock.advanceTimeBy(57, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!call.isFinishing() && peerControls.isEmpty());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        assertTrue(Phone.waitUntil(() -> peerControls.size() == 1, 8000));
        assertEquals(0x41, peerControls.get(0).getControlCommand());
        assertTrue(call.isFinishing());
        end(screen);
        assertTrue(Phone.waitUntil(() -> !peerHangUps.isEmpty() && evaluationDialog() != null, 8000));
        // The last-minute prompt replaces the five-minute one, so that count stays at 2.
        assertEquals(2, prompts("您的余额已不足通话5分钟 是否立即充值？"));
    }

    /** A gift during the call reaches the peer linked to the call; one above the balance left after the call's minutes is refused. */
    @Test
    public void giftDuringTheCallAndTheBalanceRule() throws Exception {
        Activity call = connectedCall(300).get();
        Store store = Phone.server().store();
        // The timer's first tick is run before the gift is sent.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();

        call.findViewById(R.id.act_av_chat_fab_gift_2).performClick();
        gift(call, "棒棒糖");
        assertTrue(Phone.waitUntil(() -> !peerGot.isEmpty(), 8000));
        GiftAttachment gift = (GiftAttachment) peerGot.get(0).getAttachment();
        assertEquals("棒棒糖", gift.getGiftName());
        assertEquals(2, gift.getGiftType());
        // The gift message carries the call's chat id as its linked id.
        assertEquals(String.valueOf(peerIncoming.get(0).getChatId()), gift.getLinkedId());
        // The store balance after the connect charge and the gift.
        assertEquals(275, store.coins(100101));
        assertTrue(Phone.waitUntil(() -> "剩余PP：275".equals(text(call, R.id.act_av_chat_tv_free_coin)), 3000));

        gift(call, "跑车");
        // A gift above what is left is refused before sending: the peer still has just one
        // message, and a recharge prompt shows.
        assertTrue(Phone.waitUntil(() -> prompts("检测到你PP币余额不足，不能给对方发送礼物哦，是否立即充值？") == 1, 3000));
        assertEquals(1, peerGot.size());
        Dialog refused = ShadowDialog.getLatestDialog();
        // The prompt's confirm button opens the wallet.
        refused.findViewById(R.id.dialog_normal_conform).performClick();
        assertEquals(WalletActivity.class.getName(), shadowOf(Phone.app()).getNextStartedActivity().getComponent().getClassName());
    }

    // ------------------------------------------------------------------ helpers

    /** The user 100101, holding the given coins, calls the host 100001 from the main screen, and the host accepts. */
    private ActivityController<?> connectedCall(int coins) throws Exception {
        Store store = Phone.server().store();
        // Granting the difference sets the balance to exactly coins.
        store.grantCoins(100101, coins - store.coins(100101));
        AVChatKit.outgoingCallPP(login("13900000001", "13800000001"), "100001", "小鹿");
        next();
        ActivityController<?> screen = next();
        connect(screen);
        return screen;
    }

    /** The peer accepts the ringing call while the billing timer is made on the test's clock. */
    private Activity connect(ActivityController<?> call) throws Exception {
        // The call must be ringing at the peer, with the gift list loaded and the price label
        // filled, before the accept.
        assertTrue(Phone.waitUntil(() -> !peerIncoming.isEmpty()
                && ((RecyclerView) call.get().findViewById(R.id.act_av_chat_irv_gift)).getAdapter().getItemCount() > 0
                // the price label shows from the layout on; its text comes with the price that billing uses
                && text(call.get(), R.id.act_av_chat_tv_prices).endsWith("PP/分钟"), 8000));
        // The handler is swapped only around the accept, so the billing timer made at connect runs
        // on clock. The finally block restores the real scheduler even when the wait fails.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            peer.getAVChatManager().accept2(peerIncoming.get(0).getChatId(), callback());
            assertTrue(Phone.waitUntil(() -> ShadowToast.showedToast("已接通"), 8000));
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
        return call.get();
    }

    private static void gift(Activity call, String name) {
        // A 1080×1920 layout attaches gift rows as children. Only attached rows are searched, and
        // an AssertionError is thrown when no row matches.
        View root = call.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        RecyclerView list = call.findViewById(R.id.act_av_chat_irv_gift);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.item_gift_normal_tv_name)).getText().toString())) {
                row.findViewById(R.id.item_gift_normal_root).performClick();
                return;
            }
        }
        throw new AssertionError("no gift row " + name);
    }

    private static long prompts(String message) {
        // ShadowDialog keeps every dialog shown so far, so each new prompt with the same message
        // adds one to the count.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.dialog_normal_message) != null
                && message.equals(text(d.findViewById(R.id.dialog_normal_message)))).count();
    }


    /** The app logged in as appPhone (splash -> main, IM logged in) and the peer's IM client as peerPhone. */
    private Activity login(String appPhone, String peerPhone) throws Exception {
        Phone.storedLogin(appPhone);
        screens.add(Robolectric.buildActivity(SplashActivity.class).setup());
        // The splash screen's next screen is the main screen; the peer logs in only after the
        // app's IM login.
        Activity main = next().get();
        assertTrue(Phone.waitUntil(() -> NIMClient.getStatus() == StatusCode.LOGINED, 8000));
        peer = peer(peerPhone);
        return main;
    }

    private NIMClient peer(String phone) throws Exception {
        // Phone.login supplies the peer's id and IM token. Observers are registered before login,
        // so no event that arrives after login is lost.
        LoginResultBean l = Phone.login(phone);
        NIMClient c = NIMClient.newClient();
        c.getAVChatManager().observeIncomingCall(peerIncoming::add, true);
        c.getAVChatManager().observeCalleeAckNotification(peerAcks::add, true);
        c.getAVChatManager().observeHangUpNotification(peerHangUps::add, true);
        c.getAVChatManager().observeControlNotification(peerControls::add, true);
        c.service(MsgServiceObserve.class).observeReceiveMessage(peerGot::addAll, true);
        c.login(new LoginInfo(l.user.id + "", l.user.imToken));
        // The client counts as logged in once it reports an account.
        assertTrue(Phone.waitUntil(() -> c.getAccount() != null, 8000));
        return c;
    }

    /** The next screen the app started, brought up with its controller (to end it as the system does). */
    @SuppressWarnings("unchecked")
    private static ActivityController<?> next() throws Exception {
        Intent[] i = new Intent[1];
        // (permission requests of the screens are not screens of the app)
        assertTrue(Phone.waitUntil(() -> (i[0] = shadowOf(Phone.app()).getNextStartedActivity()) != null && i[0].getComponent() != null, 8000));
        // The cast is unchecked; the class name comes from the started intent.
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(i[0].getComponent().getClassName());
        ActivityController<?> screen = Robolectric.buildActivity(c, i[0]).setup();
        screens.add(screen);
        return screen;
    }

    private static void end(ActivityController<?> screen) {
        // Removed from screens first, so tearDown does not end this screen a second time.
        screens.remove(screen);
        screen.pause().stop().destroy();
    }

    private static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    private static String text(android.view.View v) {
        return ((TextView) v).getText().toString();
    }

    private static Dialog evaluationDialog() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof EvaluationDialog).findFirst().orElse(null);
    }

    private static int missedCalls() {
        int n = 0;
        NotificationManager nm = (NotificationManager) Phone.app().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n1 : shadowOf(nm).getAllNotifications()) {
            // Counts posted notifications whose text is the missed-video-call line.
            if ("你有一个未接视频电话".equals(String.valueOf(n1.extras.getCharSequence(Notification.EXTRA_TEXT)))) n++;
        }
        return n;
    }

    private static <T> AVChatCallback<T> callback() {
        // Every result is ignored; tests see outcomes through the peer's observers and the app's
        // screens.
        return new AVChatCallback<T>() {
            @Override
            public void onSuccess(T t) {
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        };
    }
}
