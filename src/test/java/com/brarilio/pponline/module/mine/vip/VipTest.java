/*
 * Walks a member through buying VIP from the mine tab while the payment SDK class is under test
 * control. The first pay attempt places an order on the test server, but payment reports failure
 * and VIP stays off. The test then marks that order paid on the server and has PayTask answer
 * paid. A second attempt then succeeds and DataCenter reports VIP, and a back press from the pay
 * page returns to the type list instead of closing the screen.
 */
package com.brarilio.pponline.module.mine.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.brarilio.pponline.Phone;
import com.brarilio.pponline.R;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class VipTest {

    @Test
    public void buyingVipIsPaidOnlyByTheTestsOwnCall() throws Exception {
        Phone.fresh();
        Store store = Phone.server().store();
        Phone.grant(Phone.PERMISSIONS);
        // The login is stored before the main screen is built, and its user id is kept for
        // querying the server's orders.
        int uid = Phone.storedLogin("13900000001").user.id;
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(Phone.app()).getNextStartedActivity() != null) ;
        ((ViewGroup) main.findViewById(R.id.act_main_tab_layout)).getChildAt(3).performClick();
        // The loop above drops startup activities and the fourth tab is selected before the VIP
        // entry is tapped, so Phone.next returns the VIP screen.
        tap(main.findViewById(R.id.frag_mine_ll_vip));
        Activity vip = Phone.next(5000);
        assertNotNull(vip);
        RecyclerView rv = vip.findViewById(R.id.frag_vip_type_rv);
        // Both the first row and the header name are awaited, because the type list arrives from
        // the server after the screen opens.
        assertTrue(Phone.waitUntil(() -> row(rv, 0) != null && "白银会员".equals(text(vip, R.id.frag_vip_type_tv_name)), 5000));
        assertEquals("会员", text(vip, R.id.act_vip_tv_title));
        assertEquals("白银会员", text(row(rv, 0), R.id.item_vip_type_normal_tv_name));
        assertEquals(1 + 4, ((ViewGroup) row(rv, 0).findViewById(R.id.item_vip_type_normal_ll_container)).getChildCount());

        tap(row(rv, 0).findViewById(R.id.item_vip_type_normal_btn_buy));
        assertEquals("会员抢购", text(vip, R.id.act_vip_tv_title));
        assertEquals("白银会员", text(vip, R.id.frag_pay_vip_tv_name));
        tap(vip.findViewById(R.id.frag_pay_vip_rb_alipay));
        // Orders that exist before the tap are recorded, so the difference afterwards is exactly
        // the order this tap placed.
        List<String> before = store.pendingOrders(uid);
        tap(vip.findViewById(R.id.frag_pay_vip_btn_pay));
        assertTrue(Phone.waitUntil(() -> ShadowToast.showedToast("支付失败"), 5000));
        List<String> placed = new ArrayList<>(store.pendingOrders(uid));
        placed.removeAll(before);
        assertEquals(1, placed.size());
        assertFalse(DataCenter.getInstance().isMomentVip());

        // markPaid must succeed for the placed order, and the next pay call then gets a paid
        // answer from PayTask.
        assertTrue(store.markPaid(placed.get(0)));
        PayTask.answerNextPaid();
        tap(vip.findViewById(R.id.frag_pay_vip_btn_pay));
        assertTrue(Phone.waitUntil(() -> ShadowToast.showedToast("支付成功"), 5000));
        assertTrue(DataCenter.getInstance().isMomentVip());

        // Back from the pay page shows the list title again and leaves the activity running.
        vip.onBackPressed();
        assertEquals("会员", text(vip, R.id.act_vip_tv_title));
        assertFalse(vip.isFinishing());
    }

    private static void tap(View view) {
        // Idling 600 ms before the click keeps consecutive taps more than half a second apart.
        // idle() afterwards runs what the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView rv, int position) {
        // About one frame passes so newly bound rows get laid out. Unlike the wallet lists, this
        // list has no header offset, and a null result means the position is not laid out yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }
}
