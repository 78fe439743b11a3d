/*
 * Checks the fans list behind the mine tab. Follows are made through the API as other accounts,
 * then openFromMine opens the fans entry for the followed account and returns the screen it
 * started, which is checked for the follower's name and for paging.
 */
package com.brarilio.pponline.module.mine.FansAttention;

import static com.brarilio.pponline.Phone.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brarilio.pponline.Phone;
import com.brarilio.pponline.R;
import com.brarilio.pponline.net.RetrofitHelper;

import com.brarilio.pponline.recycler.view.IRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.brarilio.pponline.module.mine.setting.SettingTest.openFromMine;

@RunWith(RobolectricTestRunner.class)
public class FansAttentionTest {

    @Before
    public void setUp() throws Exception {
        Phone.fresh();
        Phone.server();
        Phone.grant(Phone.PERMISSIONS);
    }

    @Test
    public void hostSeesTheUserWhoFollowedHer() throws Exception {
        // blockingFirst waits for the follow to be answered, so the follow is stored before the
        // screen asks for the list.
        RetrofitHelper.getApi().apiFocus(Phone.login("13900000002").user.token, 100004).blockingFirst();
        Activity fans = openFromMine("13800000004", R.id.frag_mine_ll_fans);
        assertEquals(FansAttentionActivity.class, fans.getClass());
        assertTrue(shows(fans, "大卫"));
        assertTrue(shows(fans, "我的粉丝"));
    }

    /** 23 fans: a page of 20, the last 3 on scrolling, and a refresh starts again from page 1. */
    @Test
    public void fansComeTwentyAPageAndRefreshStartsOver() throws Exception {
        // i runs from 10 to 32, which gives 23 different numbers that each log in and follow once:
        // 20 fans for the first page and 3 for the second.
        for (int i = 10; i < 33; i++) {
            RetrofitHelper.getApi().apiFocus(Phone.login("139000001" + i).user.token, 100003).blockingFirst();
        }
        Activity fans = openFromMine("13800000003", R.id.frag_mine_ll_fans);
        IRecyclerView list = fans.findViewById(R.id.act_fans_attention_irv);
        // The shared Phone helper checks the paging and the refresh-from-page-1 behaviour on this
        // list.
        Phone.pagesTwentyThenRefreshStartsOver(list);
    }
}
