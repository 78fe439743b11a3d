/*
 * Checks the invite home screen reached from the mine tab. It must show a non-empty invite code,
 * render a QR image for it later, and show the invite banner text. Tapping the count row opens the
 * detail list, which for this account has no invited users and reports that with a toast.
 */
package com.brarilio.pponline.module.mine.invite;

import static com.brarilio.pponline.Phone.shown;
import static com.brarilio.pponline.Phone.shows;
import static com.brarilio.pponline.Phone.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brarilio.pponline.Phone;
import com.brarilio.pponline.R;
import com.brarilio.pponline.module.bean.LoginResultBean;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.net.RetrofitHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.brarilio.pponline.module.mine.setting.SettingTest.openFromMine;
import android.widget.ImageView;

@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    /**
     * Each run starts from fresh app state, with the test server up and permissions granted, which
     * openFromMine needs to log in.
     */
    @Before
    public void setUp() throws Exception {
        Phone.fresh();
        Phone.server();
        Phone.grant(Phone.PERMISSIONS);
    }

    @Test
    public void inviteHomeShowsTheCodeAndItsQrThenTheInvitedUsers() throws Exception {
        Activity home = openFromMine("13900000002", R.id.frag_mine_rl_invite);
        assertEquals(InviteHomeActivity.class, home.getClass());
        TextView code = home.findViewById(R.id.act_invite_home_tv_code);
        assertFalse(code.getText().toString().isEmpty());
        ImageView qr = home.findViewById(R.id.act_invite_home_iv_qr);
        // The QR drawable is set later than the code text, so the test polls for it for up to 5 s
        // instead of checking at once.
        assertTrue(Phone.waitUntil(() -> qr.getDrawable() != null, 5000));
        assertTrue(shows(home, "邀请好友注册"));

        home.findViewById(R.id.act_invite_home_ll_count).performClick();
        // Phone.next waits up to 3 s for the activity this tap started.
        Activity detail = Phone.next(3000);
        assertEquals(InviteDetailActivity.class, detail.getClass());
        assertTrue(toast("没有数据"));
    }
}
