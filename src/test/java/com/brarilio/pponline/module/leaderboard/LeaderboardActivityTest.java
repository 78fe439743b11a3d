/*
 * Drives the leaderboard screen under Robolectric against the server that Phone provides. Each
 * test first seeds spending and earning through the real API, so the boards have data to rank. It
 * then builds the activity and polls with Phone.waitUntil until the asynchronous load shows the
 * expected names. Finally it taps a podium or list entry and checks which profile screen or dialog
 * opens. Taps go through tap, so a click made soon after another is not dropped.
 */
package com.brarilio.pponline.module.leaderboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brarilio.pponline.Phone;
import com.brarilio.pponline.R;
import com.brarilio.pponline.module.AnchorHome.AnchorHomeActivity;
import com.brarilio.pponline.module.bean.CommunityItem;
import com.brarilio.pponline.module.bean.LoginResultBean;
import com.brarilio.pponline.module.dialog.ShowDataDialog;
import com.brarilio.pponline.net.RetrofitHelper;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardActivityTest {

    /**
     * Runs before every test in the same order: Phone.fresh, then the server, then the permission
     * grant. Every test therefore builds on the same starting point.
     */
    @Before
    public void setUp() throws Exception {
        Phone.fresh();
        Phone.server();
        Phone.grant(Phone.PERMISSIONS);
    }


    /** A tap past the double-tap guard (its half second, also from an earlier test). */
    private static void tap(View v) {
        // idleFor advances the main looper's clock and runs whatever was posted in that span.
        // Queued UI work from the previous tap therefore settles before the click.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        v.performClick();
    }

    @Test
    public void theSpenderAndTheEarnerTopTheirBoardsAndOpenTheirProfiles() throws Exception {
        // Every paid dynamic on the first page of 20 is bought, moving coins from this user to the
        // posting hosts. Free ones, with coin 0, are skipped.
        LoginResultBean me = Phone.storedLogin("13900000002"); // no VIP: charged dynamics cost coins
        // the user buys the charged dynamics: coins spent by the user, earned by the hosts
        for (CommunityItem.DynamicsBean d : RetrofitHelper.getApi().apiCommunityDynamic(me.user.token, 1, null, 1, 20).blockingFirst().getData().dynamics) {
            if (d.coin > 0) RetrofitHelper.getApi().apiBuyDynamic(me.user.token, d.id).blockingFirst();
        }
        Activity board = Robolectric.buildActivity(LeaderboardActivity.class, new Intent(Phone.app(), LeaderboardActivity.class)).setup().get();
        TextView first = board.findViewById(R.id.act_leaderboard_tv_first_name);
        // Either name passes, so the test does not depend on which of the two hosts ends up first.
        assertTrue(Phone.waitUntil(() -> first.isShown() && first.getText().toString().matches("小鹿|安然"), 5000));
        tap(board.findViewById(R.id.act_leaderboard_iv_first));
        // A one-element array lets the lambda keep the intent it found, since lambdas capture only
        // effectively final locals. Intents for other screens are consumed and skipped while
        // polling.
        Intent[] i = new Intent[1];
        assertTrue(Phone.waitUntil(() -> (i[0] = shadowOf(Phone.app()).getNextStartedActivity()) != null
                && AnchorHomeActivity.class.getName().equals(i[0].getComponent().getClassName()), 5000));
        TabLayout tabs = board.findViewById(R.id.act_leaderboard_tl);
        // On the fourth tab the expected leader is 大卫.
        tabs.getTabAt(3).select();
        assertTrue(Phone.waitUntil(() -> "大卫".equals(first.getText().toString()), 5000));
        tap(board.findViewById(R.id.act_leaderboard_tv_month));
        // A condition that is never true just lets one second pass while the month board loads.
        // The leader must still be the same afterwards.
        Phone.waitUntil(() -> false, 1000);
        assertEquals("大卫", first.getText().toString());
        // On this tab the leader opens ShowDataDialog rather than starting AnchorHomeActivity, as
        // the first tab's leader did.
        tap(board.findViewById(R.id.act_leaderboard_iv_first));
        assertTrue(Phone.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ShowDataDialog, 5000));
    }

    @Test
    public void theRanksBelowThePodiumAreListedAndOpenTheirProfiles() throws Exception {
        LoginResultBean me = Phone.storedLogin("13900000001");
        // The coins granted must cover the ten gifts sent below.
        Phone.server().store().grantCoins(me.user.id, 1000);
        // Host h gets one gift for each id from h to 100004. That gives 100001 four gifts, 100002
        // three, 100003 two and 100004 one, a strict order of earnings.
        for (int host = 100001; host <= 100004; host++) { // 100001 earns most, 100004 least
            for (int i = host; i <= 100004; i++) RetrofitHelper.getApi().apiGiveGift(me.user.token, host, 3, 2, 0).blockingFirst();
        }
        Activity board = Robolectric.buildActivity(LeaderboardActivity.class, new Intent(Phone.app(), LeaderboardActivity.class)).setup().get();
        androidx.recyclerview.widget.RecyclerView list = board.findViewById(R.id.act_leaderboard_irv);
        TextView[] rank = new TextView[1];
        // The first three earners fill the podium. The first list row should therefore be rank 4
        // and hold 100004, the smallest earner.
        assertTrue(Phone.waitUntil(() -> (rank[0] = list.findViewById(R.id.item_leaderboard_tv_rank)) != null, 5000));
        assertEquals("4", rank[0].getText().toString());
        assertEquals(Phone.server().store().profile(100004).get("name"),
                ((TextView) list.findViewById(R.id.item_leaderboard_tv_name)).getText().toString());
        tap(list.findViewById(R.id.item_leaderboard_root));
        Intent i = shadowOf(Phone.app()).getNextStartedActivity();
        assertEquals(AnchorHomeActivity.class.getName(), i.getComponent().getClassName());
        // The extras are matched as text, so the test does not depend on the key that carries the
        // id.
        assertTrue(i.getExtras().toString().contains("100004"));
    }
}
