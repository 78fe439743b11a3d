/*
 * Tests the wallet and the screens it opens: withdraw, exchange, detail lists and account binding.
 * Results are compared with the local test server's Store, read directly for coins, points and
 * orders. Every screen is reached through mine, which resets app state, stores a login, opens a
 * mine-tab entry and keeps that login in mLogin for the helpers. In the payment tests the first
 * attempt reports failure, and coins change only after the test marks the order paid and calls
 * answerNextPaid.
 */
package com.brarilio.pponline.module.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.brarilio.pponline.Phone;
import com.brarilio.pponline.R;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.LoginResultBean;
import com.brarilio.pponline.module.main.MainActivity;
import com.brarilio.pponline.net.RetrofitHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.Store;

/** A phone's screen: the wallet's package grid sits below the balance and the links. */
@Config(qualifiers = "w360dp-h760dp")
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * The login of the account mine opened last. loaded, withdrawLogs and lastWithdrawId read its
     * id and token, so they must run after mine.
     */
    private LoginResultBean mLogin;
    /**
     * The test server's store, used to read coins, credit and orders, and to mark orders paid or
     * review withdrawals.
     */
    private Store mStore;

    /**
     * Each test begins fresh with the store taken from the running server; mine calls fresh again
     * before opening the wallet.
     */
    @Before
    public void setUp() throws Exception {
        Phone.fresh();
        mStore = Phone.server().store();
        Phone.grant(Phone.PERMISSIONS);
    }

    @Test
    public void rechargeIsPaidOnlyByTheTestsOwnCall() throws Exception {
        Activity wallet = mine("13900000001", R.id.frag_mine_ll_wallet);
        // Coins are read before anything is paid so the later checks can compare against them.
        int uid = mLogin.user.id, coins = mStore.coins(uid);
        loaded(wallet);
        RecyclerView irv = wallet.findViewById(R.id.act_wallet_irv);
        assertTrue(Phone.waitUntil(() -> row(irv, 2) != null, 5000));
        // The third package must read 300PP.
        assertEquals("300PP", text(row(irv, 2), R.id.item_recharge_pp_tv_top));
        tap(wallet.findViewById(R.id.act_wallet_rb_alipay));
        // After the payment option is picked, the rows are redrawn for it, and the wait polls the
        // first package's lower label.
        assertTrue(Phone.waitUntil(() -> text(row(irv, 0), R.id.item_recharge_pp_tv_bottom).endsWith("3PP"), 5000));
        List<String> before = mStore.pendingOrders(uid);

        // The first confirm adds exactly one pending order, but payment reports failure, so coins
        // and the order's paid flag stay unchanged.
        tap(wallet.findViewById(R.id.act_wallet_btn_conform));
        assertTrue(Phone.waitUntil(() -> ShadowToast.showedToast("支付失败"), 5000));
        List<String> placed = new ArrayList<>(mStore.pendingOrders(uid));
        placed.removeAll(before);
        assertEquals(1, placed.size());
        assertEquals(coins, mStore.coins(uid));
        assertFalse(mStore.isPaid(placed.get(0)));

        // After markPaid and answerNextPaid, a second confirm succeeds. Coins in the store rise by
        // at least 63, and the balance label is polled until it matches the store.
        assertTrue(mStore.markPaid(placed.get(0)));
        PayTask.answerNextPaid();
        tap(wallet.findViewById(R.id.act_wallet_btn_conform));
        assertTrue(Phone.waitUntil(() -> ShadowToast.showedToast("支付成功"), 5000));
        assertTrue(mStore.coins(uid) >= coins + 63);
        assertTrue(Phone.waitUntil(() -> text(wallet, R.id.act_wallet_tv_coin).equals(String.valueOf(mStore.coins(uid))), 5000));

        // Each link must open a screen identified by its title, and Phone.next takes them in the
        // order they started.
        tap(wallet.findViewById(R.id.act_wallet_tv_withdraw));
        assertEquals("提现", text(Phone.next(5000), R.id.act_exchange_tv_title));
        tap(wallet.findViewById(R.id.act_wallet_tv_exchange));
        assertEquals("积分兑换", text(Phone.next(5000), R.id.act_exchange_tv_title));
        tap(wallet.findViewById(R.id.act_wallet_tv_detail));
        assertEquals("充值明细", text(Phone.next(5000), R.id.act_detail_tv_title));
    }

    @Test
    public void weChatOrderStaysUnpaid() throws Exception {
        // With the default payment option, a new order is placed and some toast appears, but there
        // is never a success toast and coins do not change.
        Activity wallet = mine("13900000002", R.id.frag_mine_ll_wallet);
        int uid = mLogin.user.id, coins = mStore.coins(uid), orders = mStore.pendingOrders(uid).size();
        RecyclerView irv = wallet.findViewById(R.id.act_wallet_irv);
        assertTrue(Phone.waitUntil(() -> row(irv, 0) != null, 5000));
        tap(wallet.findViewById(R.id.act_wallet_btn_conform));
        // The new order and the first toast are polled together, because both arrive after the
        // server answers.
        assertTrue(Phone.waitUntil(() -> mStore.pendingOrders(uid).size() == orders + 1 && ShadowToast.shownToastCount() > 0, 5000));
        assertFalse(ShadowToast.showedToast("支付成功"));
        assertEquals(coins, mStore.coins(uid));
    }

    @Test
    public void withdrawAndExchangeRefuseWhatIsMissing() throws Exception {
        // This account has no bound payout account, which the withdraw screen shows on its unbound
        // label.
        Activity wallet = mine("13800000002", R.id.frag_mine_ll_wallet);
        double credit = mStore.credit(mLogin.user.id);
        loaded(wallet);
        tap(wallet.findViewById(R.id.act_wallet_tv_withdraw));
        Activity withdraw = Phone.next(5000);
        assertEquals("未绑定", text(withdraw, R.id.act_exchange_tv_no_bind));
        // A confirm with no amount is refused first. After the first amount is chosen, the missing
        // binding is reported, and credit is unchanged in both cases.
        tap(withdraw.findViewById(R.id.act_exchange_btn_conform));
        assertTrue(Phone.waitUntil(() -> ShadowToast.showedToast("请选择提现金额"), 5000));
        RecyclerView irv = withdraw.findViewById(R.id.act_exchange_irv);
        assertTrue(Phone.waitUntil(() -> row(irv, 0) != null, 5000));
        tap(row(irv, 0));
        tap(withdraw.findViewById(R.id.act_exchange_btn_conform));
        assertTrue(Phone.waitUntil(() -> ShadowToast.showedToast("请先绑定支付宝"), 5000));
        assertEquals(credit, mStore.credit(mLogin.user.id), 0.001);

        // Exchange also refuses a confirm with no amount chosen and leaves credit unchanged.
        tap(wallet.findViewById(R.id.act_wallet_tv_exchange));
        Activity exchange = Phone.next(5000);
        tap(exchange.findViewById(R.id.act_exchange_btn_conform));
        assertTrue(Phone.waitUntil(() -> ShadowToast.showedToast("请选择兑换金额"), 5000));
        assertEquals(credit, mStore.credit(mLogin.user.id), 0.001);
    }

    @Test
    public void withdrawingLowersThePointsAndARefusalShowsItsReason() throws Exception {
        // A payout account is bound on the server through the API with the stored login's token
        // before the wallet opens, so the withdraw screen shows that account.
        String token = Phone.storedLogin("13800000004").user.token;
        RetrofitHelper.getApi().apiBindPayWay(token, "pp4@example.com", 1, "安然").blockingFirst();
        Activity wallet = mine("13800000004", R.id.frag_mine_ll_wallet);
        int uid = mLogin.user.id;
        double credit = mStore.credit(uid);
        // Withdrawal log entries are counted before the withdrawal, so exactly one new entry can
        // be checked.
        int logs = withdrawLogs();
        loaded(wallet);
        tap(wallet.findViewById(R.id.act_wallet_tv_withdraw));
        Activity withdraw = Phone.next(5000);
        assertEquals("pp4@example.com", text(withdraw, R.id.act_exchange_tv_no_bind));
        RecyclerView irv = withdraw.findViewById(R.id.act_exchange_irv);
        assertTrue(Phone.waitUntil(() -> row(irv, 0) != null, 5000));
        tap(row(irv, 0));
        tap(withdraw.findViewById(R.id.act_exchange_btn_conform));
        assertTrue(Phone.waitUntil(() -> ShadowToast.showedToast("提现成功"), 5000));
        // The first amount removes 100 points, both in the store and on screen. The label uses
        // String.valueOf of the double, so a credit of 500.0 reads 400.0.
        assertEquals(credit - 100, mStore.credit(uid), 0.001);
        assertEquals(String.valueOf(credit - 100), text(withdraw, R.id.act_exchange_tv_free_monry));
        assertEquals(logs + 1, withdrawLogs());

        // The newest withdrawal is rejected on the server with a reason. The detail list's first
        // row must then show the rejected status, and tapping it toasts the reason.
        mStore.reviewWithdraw(lastWithdrawId(), false, "账号有误");
        tap(withdraw.findViewById(R.id.act_exchange_tv_detail));
        Activity detail = Phone.next(5000);
        RecyclerView list = detail.findViewById(R.id.act_detail_irv);
        assertTrue(Phone.waitUntil(() -> row(list, 0) != null, 5000));
        assertEquals("已驳回", text(row(list, 0), R.id.item_withdraw_detail_normal_tv_status));
        row(list, 0).findViewById(R.id.item_withdraw_detail_normal_tv_status).performClick();
        assertEquals("账号有误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exchangingMovesPointsToCoins() throws Exception {
        Activity wallet = mine("13800000001", R.id.frag_mine_ll_wallet);
        int uid = mLogin.user.id, coins = mStore.coins(uid);
        double credit = mStore.credit(uid);
        loaded(wallet);
        tap(wallet.findViewById(R.id.act_wallet_tv_exchange));
        Activity exchange = Phone.next(5000);
        RecyclerView irv = exchange.findViewById(R.id.act_exchange_irv);
        assertTrue(Phone.waitUntil(() -> row(irv, 2) != null, 5000));
        // The third option is chosen through its root view, and exchanging it turns 100 points
        // into 100 coins.
        tap(row(irv, 2).findViewById(R.id.item_recharge_block_root));
        tap(exchange.findViewById(R.id.act_exchange_btn_conform));
        // Coins are polled because the exchange answer arrives asynchronously.
        assertTrue(Phone.waitUntil(() -> mStore.coins(uid) == coins + 100, 5000));
        assertEquals(credit - 100, mStore.credit(uid), 0.001);
        assertTrue(Phone.waitUntil(() -> text(exchange, R.id.act_exchange_tv_free_monry).equals(String.valueOf(credit - 100)), 5000));
        // EVENT_EX_PAY_SUCCESS makes the wallet below reload its balance.
        assertTrue(Phone.waitUntil(() -> text(wallet, R.id.act_wallet_tv_coin).equals(String.valueOf(coins + 100)), 5000));
    }

    @Test
    public void detailsPageRefreshAndShowEmpty() throws Exception {
        // Twenty-one exchanges are made through the API so the detail list holds more than one
        // page of 20.
        String token = Phone.storedLogin("13800000004").user.token;
        for (int i = 0; i < 21; i++) {
            assertEquals(0, RetrofitHelper.getApi().apiExchange(token, 1).blockingFirst().getCode());
        }
        Activity wallet = mine("13800000004", R.id.frag_mine_ll_wallet);
        tap(wallet.findViewById(R.id.act_wallet_tv_exchange));
        tap(Phone.next(5000).findViewById(R.id.act_exchange_tv_detail));
        Activity detail = Phone.next(5000);
        assertEquals("积分兑换明细", text(detail, R.id.act_detail_tv_title));
        // The IRecyclerView type is needed here for setRefreshing.
        com.brarilio.pponline.recycler.view.IRecyclerView irv = detail.findViewById(R.id.act_detail_irv);
        // The first page shows 20 rows. Scrolling far down loads more, and a refresh brings the
        // count back to one page.
        assertTrue(Phone.waitUntil(() -> rows(irv) == 20, 5000));
        irv.scrollBy(0, 100000);
        assertTrue(Phone.waitUntil(() -> rows(irv) > 20, 5000));
        irv.setRefreshing(true);
        assertTrue(Phone.waitUntil(() -> rows(irv) == 20, 5000));

        // An account with no exchanges gets the empty toast and the empty view; mine resets state
        // again for it.
        Activity empty = mine("13800000003", R.id.frag_mine_ll_wallet);
        tap(empty.findViewById(R.id.act_wallet_tv_exchange));
        tap(Phone.next(5000).findViewById(R.id.act_exchange_tv_detail));
        Activity none = Phone.next(5000);
        assertTrue(Phone.waitUntil(() -> ShadowToast.showedToast("暂无数据"), 5000));
        assertEquals(View.VISIBLE, none.findViewById(R.id.act_detail_empty).getVisibility());
    }

    @Test
    public void bindingStoresTheAccountAndCloses() throws Exception {
        Activity wallet = mine("13800000003", R.id.frag_mine_ll_wallet);
        loaded(wallet);
        tap(wallet.findViewById(R.id.act_wallet_tv_withdraw));
        Activity withdraw = Phone.next(5000);
        // Tapping the unbound label opens the binding screen, and an empty form is refused.
        tap(withdraw.findViewById(R.id.act_exchange_tv_no_bind));
        Activity binding = Phone.next(5000);
        tap(binding.findViewById(R.id.act_binding_btn_conform));
        assertTrue(Phone.waitUntil(() -> ShadowToast.showedToast("请输入账号和姓名"), 5000));
        ((EditText) binding.findViewById(R.id.act_binding_et_account)).setText("tt3@example.com");
        ((EditText) binding.findViewById(R.id.act_binding_et_name)).setText("糖糖");
        tap(binding.findViewById(R.id.act_binding_btn_conform));
        // Success is checked in DataCenter, on the server through apiMyWallet, and on the withdraw
        // screen below, which then shows the account and the payment option.
        assertTrue(Phone.waitUntil(() -> DataCenter.getInstance().getAliPay() != null
                && "tt3@example.com".equals(DataCenter.getInstance().getAliPay().no), 5000));
        assertEquals("tt3@example.com", RetrofitHelper.getApi().apiMyWallet(mLogin.user.token).blockingFirst().getData().aliPay.no);
        assertTrue(Phone.waitUntil(() -> text(withdraw, R.id.act_exchange_tv_no_bind).equals("tt3@example.com"), 5000));
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.act_wallet_rb_alipay).getVisibility());
        // The binding screen does not close at once, but it does within six seconds.
        assertFalse(binding.isFinishing());
        assertTrue(Phone.waitUntil(binding::isFinishing, 6000));
    }

    /** Main screen with a stored login -> the mine tab -> the entry; the screen it opens. */
    private Activity mine(String phone, int entry) throws Exception {
        // App state is reset each time, so a test may call mine more than once; mLogin is replaced
        // on every call.
        Phone.fresh();
        mLogin = Phone.storedLogin(phone);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(Phone.app()).getNextStartedActivity() != null) ;
        ((ViewGroup) main.findViewById(R.id.act_main_tab_layout)).getChildAt(3).performClick();
        // Startup activities are drained and the fourth tab is picked before the entry is tapped,
        // so Phone.next returns the entry's screen.
        tap(main.findViewById(entry));
        Activity screen = Phone.next(5000);
        assertNotNull(screen);
        return screen;
    }

    /** Waits until the wallet shows the server's balance and points. */
    private void loaded(Activity wallet) throws Exception {
        // Both labels are compared with the store's values as String.valueOf prints them, so a
        // credit of 250.0 must read 250.0.
        int uid = mLogin.user.id;
        assertTrue(Phone.waitUntil(() -> text(wallet, R.id.act_wallet_tv_coin).equals(String.valueOf(mStore.coins(uid)))
                && text(wallet, R.id.act_wallet_tv_credit).equals(String.valueOf(mStore.credit(uid))), 5000));
    }

    /** A user's tap: later than the double-tap guard's half second. */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        // idle() runs what the click posted to the main looper before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The laid-out row of a data index in an IRecyclerView (two header rows first), or null; lets a frame pass first. */
    private static View row(RecyclerView irv, int index) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
        if (index >= rows(irv)) return null; // (the position after the data is the footer's)
        // Data index 0 is adapter position 2 because of the two header rows.
        RecyclerView.ViewHolder holder = irv.findViewHolderForAdapterPosition(index + 2);
        return holder == null ? null : holder.itemView;
    }

    private static int rows(RecyclerView irv) {
        // Item count minus two headers and one footer: 23 items give 20 data rows.
        return irv.getAdapter().getItemCount() - 3;
    }

    private int withdrawLogs() {
        // Asks for up to 100 entries from page 1, so the count is exact only while there are at
        // most 100 logs.
        return RetrofitHelper.getApi().apiWithdrawLog(mLogin.user.token, 1, 100).blockingFirst().getData().withdrawLogs.size();
    }

    private int lastWithdrawId() throws Exception {
        // Posts the token with page 1 and limit 1, then reads data.withdrawLogs[0].id from the raw
        // JSON, which is the entry the server lists first.
        okhttp3.Request request = new okhttp3.Request.Builder().url(Phone.server().baseUrl() + "wallet/getWithdrawLog")
                .post(new okhttp3.FormBody.Builder().add("token", mLogin.user.token).add("page", "1").add("limit", "1").build()).build();
        // try-with-resources closes the response. An empty log list makes get(0) throw.
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return com.google.gson.JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data")
                    .getAsJsonArray("withdrawLogs").get(0).getAsJsonObject().get("id").getAsInt();
        }
    }
}
