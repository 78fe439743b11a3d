/*
 * Checks that an account with no dynamics sees the empty view on its own-dynamics screen, and that
 * tapping that view switches the same activity to the publishing fragment rather than starting
 * another screen.
 */
package com.brarilio.pponline.module.mine.dynamic;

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

@RunWith(RobolectricTestRunner.class)
public class MineDynamicTest {

    @Before
    public void setUp() throws Exception {
        Phone.fresh();
        Phone.server();
        Phone.grant(Phone.PERMISSIONS);
    }

    @Test
    public void anEmptyListLeadsToPublishing() throws Exception {
        // The empty view can only appear if this account has no dynamics in the server's data.
        MineDynamicActivity mine = (MineDynamicActivity) openFromMine("13900000001", R.id.frag_mine_rl_video);
        View empty = mine.findViewById(R.id.frag_dynamic_empty);
        assertTrue(Phone.waitUntil(() -> empty.getVisibility() == View.VISIBLE, 5000));
        empty.performClick();
        // Success means a PDFragment is among the activity's fragments and is visible; no new
        // activity is expected.
        assertTrue(Phone.waitUntil(() -> mine.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.brarilio.pponline.module.mine.dynamic.fragment.PDFragment && f.isVisible()), 5000));
    }
}
