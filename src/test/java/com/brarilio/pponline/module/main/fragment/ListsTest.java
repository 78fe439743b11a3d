/*
 * Drives the main screen's lists through openMain, click and find shared from AnchorHomeTest.
 * Server state is seeded either through the API or directly in the test store. page waits until a
 * home pager page's list has its first data row, which is how each list test knows the first reply
 * has landed. The tests then scroll, refresh and tap. They check what the screen shows and also
 * what the server or the IM client now holds.
 */
package com.brarilio.pponline.module.main.fragment;

import static com.brarilio.pponline.module.AnchorHome.AnchorHomeTest.click;
import static com.brarilio.pponline.module.AnchorHome.AnchorHomeTest.find;
import static com.brarilio.pponline.module.AnchorHome.AnchorHomeTest.openMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brarilio.pponline.Phone;
import com.brarilio.pponline.R;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.account.AccountActivity;
import com.brarilio.pponline.module.bean.LoginResultBean;
import com.brarilio.pponline.module.comm.ImageActivity;
import com.brarilio.pponline.module.comm.WebActivity;
import com.brarilio.pponline.module.leaderboard.LeaderboardActivity;
import com.brarilio.pponline.net.RetrofitHelper;
import com.brarilio.pponline.recycler.view.IRecyclerView;
import com.brarilio.pponline.utils.SharedPreferencesHelper;

import com.brarilio.pponline.module.AnchorHome.AnchorHomeTest;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The main screen's lists: paging, an expired token, the banners, the host feed, community, messages, mine. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /** The home pager's page, its list loaded (more than its two header rows and footer). */
    private static IRecyclerView page(Activity main, int i) throws Exception {
        ViewPager vp = main.findViewById(R.id.frag_home_vp);
        vp.setCurrentItem(i);
        androidx.fragment.app.Fragment f = ((FragmentPagerAdapter) vp.getAdapter()).getItem(i);
        // The wait ends only when the adapter holds at least one row beyond the headers and the
        // footer.
        assertTrue(Phone.waitUntil(() -> f.getView() != null && ((RecyclerView) f.getView().findViewById(R.id.frag_host_list_irv))
                .getAdapter().getItemCount() > IRecyclerView.HEADER_COUNT + 1, 5000));
        // The list is looked up again after the wait, because the fragment's view may not have
        // existed when the wait began.
        return f.getView().findViewById(R.id.frag_host_list_irv);
    }

    @Test
    public void newcomersLoadTheSecondPageOnScrollAndStopAtTheEnd() throws Exception {
        Phone.server();
        for (int i = 10; i < 31; i++) { // 21 new users and the 2 seeded: a page of 20, then 3
            LoginResultBean u = Phone.storedLogin("139000001" + i);
            RetrofitHelper.getApi().updateUserInfo(u.user.token, "seed/icon/u.png", "新人" + i, 1).blockingFirst();
        }
        Activity main = openMain("13800000001");
        IRecyclerView list = page(main, 3);
        // rows is the count of non-data items. The first load brings 20 users, and scrolling past
        // the end fetches the next page, which adds the last 3.
        int rows = IRecyclerView.HEADER_COUNT + 1;
        assertEquals(rows + 20, list.getAdapter().getItemCount());
        assertTrue(Phone.waitUntil(() -> {
            list.scrollBy(0, 2000);
            return list.getAdapter().getItemCount() == rows + 23;
        }, 8000));
        // After more scrolling and half a second, the count must still be rows + 23, so loading
        // stops once every user is listed.
        for (int i = 0; i < 5; i++) list.scrollBy(0, 2000);
        Phone.waitUntil(() -> false, 500);
        assertEquals(rows + 23, list.getAdapter().getItemCount());
    }

    /** 在线 lists only the hosts who are online; 新人 lists the offline ones too. */
    @Test
    public void onlineListsOnlyOnlineHostsWhereNewcomersListsAll() throws Exception {
        Activity main = openMain("13800000001");
        // Both pages are fully loaded before their sizes are compared.
        IRecyclerView online = page(main, 2);
        IRecyclerView newcomers = page(main, 3);
        assertTrue(newcomers.getAdapter().getItemCount() > online.getAdapter().getItemCount());
        // The 离线 label must be absent from the online page but present on the newcomers page.
        assertNull(Phone.shown(online, "离线"));
        assertTrue(Phone.shown(newcomers, "离线") != null);
    }

    @Test
    public void anExpiredTokenOnAListSaysSoAndLogsOut() throws Exception {
        Activity main = openMain("13900000002");
        IRecyclerView list = page(main, 1);
        // Expiring the current token in the store and then forcing a refresh makes the next list
        // request fail on the token.
        Phone.server().store().expireToken(DataCenter.getInstance().getLoginResultBean().user.token);
        list.setRefreshing(true);
        // The next activity to start within five seconds must be the account screen, after the
        // toast.
        Activity account = Phone.next(5000);
        assertEquals(AccountActivity.class, account.getClass());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(SharedPreferencesHelper.load(Phone.app(), LoginResultBean.class));
        assertTrue(main.isFinishing()); // the account screen stands alone
    }

    @Test
    public void bannersOpenTheImageTheWebPageAndTheLeaderboardByTheirType() throws Exception {
        Activity main = openMain("13900000002");
        IRecyclerView list = page(main, 1);
        ViewGroup[] strip = new ViewGroup[1];
        // The wait ends once the banner strip holds three views. Each view is tapped in order, and
        // each must open a different screen.
        assertTrue(Phone.waitUntil(() -> (strip[0] = list.findViewById(R.id.item_recommend_ll_root)) != null
                && strip[0].getChildCount() == 3, 5000));
        String domain = DataCenter.getInstance().getLoginResultBean().domain;
        click(strip[0].getChildAt(0));
        Intent image = shadowOf(Phone.app()).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), image.getComponent().getClassName());
        // The image path is the login's domain followed by the banner's relative path.
        assertEquals(domain + "seed/banner/1.png", image.getStringExtra("EXTRA_IMAGE_PATH"));
        click(strip[0].getChildAt(1));
        Intent web = shadowOf(Phone.app()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The web page's title is matched in the extras' text form, so the key that carries it
        // does not matter.
        assertTrue(web.getExtras().toString().contains("帮助中心"));
        click(strip[0].getChildAt(2));
        assertEquals(LeaderboardActivity.class.getName(), shadowOf(Phone.app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hostFeedGreetsWithTheGreetingPickedInTheListDialog() throws Exception {
        NIMClient user = Phone.im("13900000088"); // a new user: the feed shows the sign-up
        List<IMMessage> got = new CopyOnWriteArrayList<>();
        // Received messages go into a copy-on-write list because the IM callback adds to it while
        // the wait below reads it.
        user.service(MsgServiceObserve.class).observeReceiveMessage(got::addAll, true);
        Activity main = openMain("13800000002");
        assertTrue(Phone.waitUntil(() -> main.findViewById(R.id.frag_dynamic_tv_call) != null, 5000));
        TextView call = main.findViewById(R.id.frag_dynamic_tv_call);
        // The greeting label starts out empty. The test waits until it is filled before tapping
        // it.
        assertTrue(Phone.waitUntil(() -> call.getText().length() > 0, 5000));
        click(call);
        // Tapping the label opens the list dialog, and the line picked there replaces the label's
        // text.
        AnchorHomeTest.tapInDialog("看了你的资料，感觉很有缘分");
        assertEquals("看了你的资料，感觉很有缘分", call.getText().toString());
        View feed = main.findViewById(R.id.frag_dynamic_irv);
        View[] hi = new View[1];
        // The hi button on a feed row sends the picked greeting, which must reach the new user's
        // client.
        assertTrue(Phone.waitUntil(() -> (hi[0] = feed.findViewById(R.id.item_dynamic_normal_iv_hi)) != null && hi[0].isShown(), 5000));
        click(hi[0]);
        assertTrue(Phone.waitUntil(() -> got.stream().anyMatch(m -> "看了你的资料，感觉很有缘分".equals(m.getContent())), 5000));
        // The second IM client logs out so it does not linger into later tests.
        user.logout();
    }

    @Test
    public void communityLikesAndSwitchesBetweenHotAndNew() throws Exception {
        Activity main = openMain("13900000002");
        String token = DataCenter.getInstance().getLoginResultBean().user.token;
        click(((ViewGroup) main.findViewById(R.id.act_main_tab_layout)).getChildAt(1));
        RecyclerView list = main.findViewById(R.id.frag_community_irv);
        // The first titles of the hot order (type 0) and the new order (type 1) are read straight
        // from the API. They must differ, or the switch could not be seen on screen.
        String hot = firstTitle(token, 0), newest = firstTitle(token, 1);
        assertFalse(hot.equals(newest));
        assertTrue(Phone.waitUntil(() -> AnchorHomeTest.row(list, hot) != null, 5000));
        click(main.findViewById(R.id.frag_community_tv_new));
        // The newest title must be both present and in the first data row, not merely somewhere in
        // the list.
        assertTrue(Phone.waitUntil(() -> AnchorHomeTest.row(list, newest) != null && firstRowHas(list, newest), 5000));
        click(AnchorHomeTest.row(list, newest).findViewById(R.id.item_anchor_dynamic_v2_tv_like));
        // The like is checked on the server: the first item of that list must come back with like
        // 1.
        assertTrue(Phone.waitUntil(() -> RetrofitHelper.getApi().apiCommunityDynamic(token, 1, null, 1, 20).blockingFirst().getData()
                .dynamics.get(0).like == 1, 5000));
        click(main.findViewById(R.id.frag_community_tv_hot));
        // The hot title is read again after the like instead of reusing the earlier one.
        String hot2 = firstTitle(token, 0);
        assertTrue(Phone.waitUntil(() -> firstRowHas(list, hot2), 5000));
    }

    private static String firstTitle(String token, int type) {
        return RetrofitHelper.getApi().apiCommunityDynamic(token, type, null, 1, 20).blockingFirst().getData().dynamics.get(0).title;
    }

    private static boolean firstRowHas(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            // Only the bound child at adapter position HEADER_COUNT, the first data row, is
            // searched. The method returns false when that row is not laid out.
            if (list.getChildAdapterPosition(v) == IRecyclerView.HEADER_COUNT) return find(v, text) != null;
        }
        return false;
    }

    @Test
    public void theMessageTabsCleanButtonClearsEachList() throws Exception {
        NIMClient host = Phone.im("13800000001");
        // The official push and the P2P message below both target id 100102, so each message list
        // has an entry to clear.
        Phone.server().store().pushOfficial(100102, "系统通知", "欢迎回来");
        Activity main = openMain("13900000002");
        String token = DataCenter.getInstance().getLoginResultBean().user.token;
        host.service(MsgService.class).sendMessage(MessageBuilder.createTextMessage("100102", SessionTypeEnum.P2P, "晚上好"), false);
        click(((ViewGroup) main.findViewById(R.id.act_main_tab_layout)).getChildAt(2));
        View normal = main.findViewById(R.id.frag_recent_contracts_recycler_view);
        // The recent list must show the text, the sender 小鹿 and the 官方通知 entry before the clean
        // button is tapped.
        assertTrue(Phone.waitUntil(() -> find(normal, "晚上好") != null && find(normal, "小鹿") != null && find(normal, "官方通知") != null, 8000));
        click(main.findViewById(R.id.act_msg_tv_clean));
        assertTrue(Phone.waitUntil(() -> find(normal, "晚上好") == null, 5000));
        // Cleaning must also remove the recent contact for 100001 from the local IM store, not
        // only from the view.
        assertTrue(NIMClient.getService(MsgService.class).queryRecentContactsBlock().stream().noneMatch(r -> "100001".equals(r.getContactId())));

        click(find(normal, "官方通知"));
        View official = main.findViewById(R.id.frag_official_msg_irv);
        assertTrue(Phone.waitUntil(() -> find(official, "系统通知") != null, 5000));
        click(main.findViewById(R.id.act_msg_tv_clean));
        assertTrue(Phone.waitUntil(() -> find(official, "系统通知") == null, 5000));
        // Cleaning the official list must empty the push messages on the server too, as read back
        // through apiGetPushMessage.
        assertTrue(RetrofitHelper.getApi().apiGetPushMessage(token, 1, 20).blockingFirst().getData().messages.isEmpty());
        host.logout();
    }

    @Test
    public void aHostsMineTabHasGreetingsNoRechargeAndItsEntriesCarryTheirValues() throws Exception {
        Activity main = openMain("13800000001");
        click(((ViewGroup) main.findViewById(R.id.act_main_tab_layout)).getChildAt(3));
        TextView name = main.findViewById(R.id.frag_mine_tv_name);
        // The wait ends once the name is filled in and no longer reads Vincent.
        assertTrue(Phone.waitUntil(() -> name.getText().length() > 0 && !"Vincent".contentEquals(name.getText()), 5000));
        // A host sees no recharge or certification entry but does see the greeting entry.
        assertEquals(View.GONE, main.findViewById(R.id.frag_mine_fl_recharge).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.frag_mine_ll_certification).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.frag_mine_rl_greet).getVisibility());
        // ids and screens are parallel arrays. Each click must start the screen at the same index,
        // which is checked by the class name's suffix.
        int[] ids = {R.id.frag_mine_rl_greet, R.id.frag_mine_rl_welcome, R.id.frag_mine_rl_video, R.id.frag_mine_ll_fans,
                R.id.frag_mine_iv_portrait, R.id.frag_mine_rl_invite, R.id.frag_mine_rl_setting};
        String[] screens = {"GreetActivity", "MineGuestActivity", "MineDynamicActivity", "FansAttentionActivity",
                "CertificationInfoActivity", "InviteHomeActivity", "SettingActivity"};
        Intent[] opened = new Intent[ids.length];
        for (int i = 0; i < ids.length; i++) {
            click(main.findViewById(ids[i]));
            opened[i] = AnchorHomeTest.started();
            assertTrue(screens[i], opened[i].getComponent().getClassName().endsWith("." + screens[i]));
        }
        // FANS_ATTENTION_MODE is read from the data bundle when there is one and straight from the
        // extras otherwise, so either way of packing it passes.
        assertEquals(1, opened[3].getBundleExtra("data") == null ? opened[3].getIntExtra("FANS_ATTENTION_MODE", -1)
                : opened[3].getBundleExtra("data").getInt("FANS_ATTENTION_MODE"));
        // Extras are compared in their text form against mode 555, the store's invite code, and
        // the store's charge for 100001, which is -1 when absent.
        assertTrue(opened[4].getExtras().toString().contains("EXTRA_START_MODE=555"));
        assertTrue(opened[5].getExtras().toString().contains("START_KEY_INVITE_CODE=" + Phone.server().store().profile(100001).get("inviteCode")));
        int charge = (Integer) Phone.server().store().profile(100001).getOrDefault("charge", -1);
        assertTrue(opened[6].getExtras().toString(), opened[6].getExtras().toString().contains("EXTRA_KEY_PRIICE=" + charge));
    }
}
