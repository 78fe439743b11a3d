/*
 * Robolectric tests for the ordinary user's profile, UserHomeActivity, reusing AnchorHomeTest's
 * openMain, click, started and blockUnblockAndReport. openUser opens the profile for a user id
 * from a fresh main screen and waits for that id to show. The tests check that a host may follow,
 * message and call a user while users are refused, and how a refused call and an expired token
 * end.
 */
package com.brarilio.pponline.module.AnchorHome;

import static com.brarilio.pponline.module.AnchorHome.AnchorHomeTest.blockUnblockAndReport;
import static com.brarilio.pponline.module.AnchorHome.AnchorHomeTest.click;
import static com.brarilio.pponline.module.AnchorHome.AnchorHomeTest.openMain;
import static com.brarilio.pponline.module.AnchorHome.AnchorHomeTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.brarilio.pponline.Phone;
import com.brarilio.pponline.R;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.account.AccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class UserHomeTest {

    @Test
    public void hostOpensAUserFollowsMessagesAndCalls() throws Exception {
        // A host views user 100101; the follow label is compared with its first reading, since the
        // test does not set it.
        Activity u = openUser("13800000001", 100101);
        TextView status = u.findViewById(R.id.act_user_home_tv_attention_status);
        String before = status.getText().toString();
        click(u.findViewById(R.id.act_user_home_ll_add_attention));
        assertTrue(Phone.waitUntil(() -> !status.getText().toString().equals(before), 5000));
        // The like button undoes the follow, bringing the label back.
        click(u.findViewById(R.id.act_user_home_fab_like));
        assertTrue(Phone.waitUntil(() -> status.getText().toString().equals(before), 5000));

        click(u.findViewById(R.id.act_user_home_fab_msg));
        // endsWith is used because the started component carries the package-qualified class name.
        assertTrue(started().getComponent().getClassName().endsWith("P2PMessageActivity"));
        click(u.findViewById(R.id.act_user_home_ll_video));
        assertTrue(started().getComponent().getClassName().endsWith("PPAVControllerActivity"));
    }

    @Test
    public void usersMayNotMessageOrCallUsersButBlockAndReport() throws Exception {
        Activity u = openUser("13900000002", 100101);
        click(u.findViewById(R.id.act_user_home_fab_msg));
        assertTrue(Phone.waitUntil(() -> "普通用户之间不能聊天".equals(ShadowToast.getTextOfLatestToast()), 3000));
        click(u.findViewById(R.id.act_user_home_ll_video));
        assertTrue(Phone.waitUntil(() -> "普通用户之间不能视频".equals(ShadowToast.getTextOfLatestToast()), 3000));

        // The same flow as on a host profile, reached through this screen's menu id.
        blockUnblockAndReport(u, R.id.act_user_home_iv_more);
    }

    /** A call that the server refuses shows its message; with an expired token a tap logs out. */
    @Test
    public void aRefusedCallShowsWhyAndAnExpiredTokenLogsOut() throws Exception {
        Store store = Phone.server().store();
        // Empties the viewed user's balance so the server refuses the host's call to them.
        store.grantCoins(100101, -store.coins(100101));
        Activity u = openUser("13800000001", 100101);
        click(u.findViewById(R.id.act_user_home_ll_video));
        assertTrue(Phone.waitUntil(() -> "对方PP余额不足，无法通话".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(null, shadowOf(Phone.app()).getNextStartedActivity());

        // The token is expired on the server alone, so the follow request is what leads to the
        // login screen.
        store.expireToken(DataCenter.getInstance().getLoginResultBean().user.token);
        click(u.findViewById(R.id.act_user_home_ll_add_attention));
        assertEquals(AccountActivity.class, Phone.next(5000).getClass());
    }

    private static Activity openUser(String phone, int user) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putInt(UserHomeActivity.USER_HOME_INPUT_KEY, user);
        UserHomeActivity.startAction(openMain(phone), bundle);
        Activity u = Phone.next(3000);
        TextView id = u.findViewById(R.id.act_user_home_tv_id);
        // contains, not equals, so any text around the number in the id label passes.
        assertTrue(Phone.waitUntil(() -> id.getText().toString().contains(user + ""), 5000));
        return u;
    }
}
