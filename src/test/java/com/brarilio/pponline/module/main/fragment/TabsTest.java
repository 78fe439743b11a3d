/*
 * Drives the main screen's four tabs under Robolectric, and each test stores a login before
 * MainActivity is built so that the tab opens as that account. The main helper builds the activity
 * and taps a tab by its index in the tab layout. The shown and started helpers poll through
 * Phone.waitUntil, one for a visible view and one for a started activity of a given class, because
 * the screens fill in asynchronously. Each test then acts on the rendered views and checks toasts,
 * dialogs, started intents or the server's store.
 */
package com.brarilio.pponline.module.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brarilio.pponline.Phone;
import com.brarilio.pponline.R;
import com.brarilio.pponline.module.bean.LoginResultBean;
import com.brarilio.pponline.module.comm.ImageActivity;
import com.brarilio.pponline.module.dialog.NormalDialog;
import com.brarilio.pponline.module.main.MainActivity;
import com.brarilio.pponline.module.msg.fragment.NormalMsgFragment;
import com.brarilio.pponline.module.msg.fragment.OfficialMsgFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The host feed, community, message and mine tabs of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    /**
     * Every test in the class begins from these same three calls, in this order, so a test's data
     * comes only from what it sets up after them.
     */
    @Before
    public void setUp() throws Exception {
        Phone.fresh();
        Phone.server();
        Phone.grant(Phone.PERMISSIONS);
    }


    /**
     * setup() takes the activity through its full start-up before the tap. Tests use index 0 for
     * the feed, 1 for community, 2 for messages and 3 for mine. An index past the layout's
     * children makes getChildAt return null, and the tap then throws.
     */
    private static MainActivity main(int tab) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.act_main_tab_layout)).getChildAt(tab).performClick();
        return main;
    }

    /** The first shown view with that id under root, waited for. */
    private static View shown(View root, int id) throws Exception {
        // The one-slot array lets the lambda keep the view it found. The wait's result is ignored,
        // so on a timeout the last lookup is returned, which may be null or a view that is not
        // shown.
        View[] v = new View[1];
        Phone.waitUntil(() -> (v[0] = root.findViewById(id)) != null && v[0].isShown(), 5000);
        return v[0];
    }

    private static Intent started(Class<?> cls) throws Exception {
        // Each poll takes the next started activity off the queue, so intents for other classes
        // are used up and discarded. On a timeout the last one polled is returned, and it may be
        // null or of another class.
        Intent[] i = new Intent[1];
        Phone.waitUntil(() -> (i[0] = shadowOf(Phone.app()).getNextStartedActivity()) != null
                && i[0].getComponent() != null && i[0].getComponent().getClassName().equals(cls.getName()), 5000);
        return i[0];
    }

    @Test
    public void hostFeedHiMarksTheRowAndASecondHiIsRefused() throws Exception {
        Phone.storedLogin("13900000088"); // a new user: the feed shows the sign-up
        Phone.storedLogin("13800000002");
        MainActivity main = main(0);
        View feed = main.findViewById(R.id.frag_dynamic_irv);
        TextView call = main.findViewById(R.id.frag_dynamic_tv_call);
        // The call text filling in shows that the feed has loaded before the test looks for a hi
        // button.
        assertTrue(Phone.waitUntil(() -> call.getText().length() > 0, 5000));
        // This is the first hi button in the feed list that is shown.
        View hi = shown(feed, R.id.item_dynamic_normal_iv_hi);
        hi.performClick();
        // Only the toast count is checked for the first hi; its text is not.
        assertTrue(Phone.waitUntil(() -> ShadowToast.shownToastCount() > 0, 5000));
        // Clearing the toasts here means the final assertion reads only the second tap's toast.
        ShadowToast.reset();
        // A condition that is never true turns waitUntil into a fixed 300 ms pause between the two
        // taps.
        Phone.waitUntil(() -> false, 300);
        // The button is looked up again because the row may be rebound after the first hi.
        shown(feed, R.id.item_dynamic_normal_iv_hi).performClick();
        assertEquals("已经打过招呼了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void communityBuysAChargedDynamicAfterTheConfirm() throws Exception {
        LoginResultBean me = Phone.storedLogin("13900000002"); // no VIP: charged dynamics stay locked
        // The balance is read before anything is bought so that the final difference can be
        // checked.
        int coins = Phone.server().store().coins(me.user.id);
        MainActivity main = main(1);
        RecyclerView list = main.findViewById(R.id.frag_community_irv);
        View[] price = new View[1];
        // Each poll scans the rows laid out so far, then scrolls 300 px so that later rows get
        // bound. The first row showing a 10PP tag is kept. If none turns up within 8 s, the
        // assertion fails.
        assertTrue(Phone.waitUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View p = list.getChildAt(i).findViewById(R.id.item_anchor_dynamic_v2_tv_right_prices);
                if (p != null && p.isShown() && ((TextView) p).getText().toString().equals("10PP")) {
                    price[0] = list.getChildAt(i);
                    return true;
                }
            }
            list.scrollBy(0, 300);
            return false;
        }, 8000));
        // For this account, tapping the locked row's main image brings up a confirm dialog first.
        price[0].findViewById(R.id.item_anchor_dynamic_v2_iv_main).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof NormalDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_conform).performClick();
        assertNotNull(started(ImageActivity.class));
        // For example, 50 coins before must leave 40 afterwards; any other amount means the charge
        // differs from the price shown.
        assertEquals(coins - 10, Phone.server().store().coins(me.user.id));
    }

    @Test
    public void messageTabSwitchesToOfficialMessagesAndBack() throws Exception {
        Phone.storedLogin("13900000002");
        MainActivity main = main(2);
        TextView title = main.findViewById(R.id.act_msg_tv_title);
        // Fixed 200 ms pauses let the message fragment attach and set its title.
        Phone.waitUntil(() -> false, 200);
        assertEquals("消息", title.getText().toString());
        // The message fragment is found by the tag the activity gives it, and it first holds the
        // normal-message child.
        Fragment msg = main.getSupportFragmentManager().findFragmentByTag("mMessageFragment");
        assertTrue(msg.getChildFragmentManager().findFragmentByTag("mNormalMsgFragment") instanceof NormalMsgFragment);
        // Posting position 1 on the bus under this event key is what switches the screen to
        // official messages, as the next checks confirm.
        com.brarilio.pponline.rx.RxBus.getInstance().post(OfficialMsgFragment.EVENT_MSG_ACT_POSITION, 1);
        Phone.waitUntil(() -> false, 200);
        assertEquals("官方消息", title.getText().toString());
        // While official messages are shown, the bottom tab layout is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.act_main_tab_layout).getVisibility());
        // Back returns to the normal messages instead of finishing the activity.
        main.onBackPressed();
        Phone.waitUntil(() -> false, 200);
        assertEquals("消息", title.getText().toString());
        assertTrue(!main.isFinishing());
    }

    @Test
    public void mineTabShowsTheUserAndItsEntriesOpenTheirScreens() throws Exception {
        LoginResultBean me = Phone.storedLogin("13900000002");
        MainActivity main = main(3);
        TextView name = main.findViewById(R.id.frag_mine_tv_name);
        // This waits until the profile loaded for this account shows its name.
        assertTrue(Phone.waitUntil(() -> "大卫".equals(name.getText().toString()), 5000));
        // An ordinary account sees the certification entry and not the greet entry;
        // CertificationApplyTest shows the reverse after approval.
        assertEquals(View.VISIBLE, main.findViewById(R.id.frag_mine_ll_certification).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.frag_mine_rl_greet).getVisibility());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5)); // past the double-tap guard
        main.findViewById(R.id.frag_mine_rl_setting).performClick();
        assertNotNull(started(com.brarilio.pponline.module.mine.setting.SettingActivity.class));
        // A second 5 s idle lets the next entry take its tap.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        // For this account the welcome entry brings up a NormalDialog, while the account in
        // MineGuestTest gets the visitors screen.
        main.findViewById(R.id.frag_mine_rl_welcome).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof NormalDialog);
    }
}
