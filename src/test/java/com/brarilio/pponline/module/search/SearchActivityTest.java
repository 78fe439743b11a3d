/*
 * Exercises the search screen as it opens from the home tab's search icon. Typing a key finds
 * hosts with the matching part highlighted, an unknown key shows a toast, and an empty key lists
 * all hosts. Tapping a result opens a host's profile, or, for a user found by a host account, a
 * data dialog with follow, message and profile actions. The search helper builds the main screen
 * and clicks the icon, then builds SearchActivity from the intent that click started, since the
 * activity is not created by itself. Which account is stored before search decides what the
 * results are.
 */
package com.brarilio.pponline.module.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarilio.pponline.Phone;
import com.brarilio.pponline.R;
import com.brarilio.pponline.module.AnchorHome.AnchorHomeActivity;
import com.brarilio.pponline.module.main.MainActivity;

import static com.brarilio.pponline.module.AnchorHome.AnchorHomeTest.click;

import android.app.Dialog;

import com.brarilio.pponline.module.AnchorHome.UserHomeActivity;
import com.brarilio.pponline.module.dialog.ShowDataDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() throws Exception {
        Phone.fresh();
        Phone.server();
        Phone.grant(Phone.PERMISSIONS);
    }

    /** The search screen as the home tab's search icon opens it. */
    private static Activity search() throws Exception {
        // Built and set up so the home tab's views exist and can be clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.frag_home_iv_search).performClick();
        Intent i;
        // Drains started activities until it reaches the search screen's intent; the empty loop
        // body is the skipping.
        while ((i = shadowOf(Phone.app()).getNextStartedActivity()) != null && !i.getComponent().getClassName().equals(SearchActivity.class.getName())) {
        }
        return Robolectric.buildActivity(SearchActivity.class, i).setup().get();
    }


    @Test
    public void aKeyFindsTheHostHighlightedAndTheResultOpensItsProfile() throws Exception {
        Phone.storedLogin("13900000002");
        Activity search = search();
        RecyclerView list = search.findViewById(R.id.act_search_irv);
        ((EditText) search.findViewById(R.id.act_search_et_key)).setText("小鹿");
        TextView[] name = new TextView[1];
        // The found TextView is kept in the array so the span checks below can use it.
        assertTrue(Phone.waitUntil(() -> (name[0] = list.findViewById(R.id.item_search_normal_tv_name)) != null
                && name[0].getText().toString().startsWith("小鹿"), 5000));
        Spanned text = (Spanned) name[0].getText();
        TextAppearanceSpan[] spans = text.getSpans(0, text.length(), TextAppearanceSpan.class);
        // Exactly one highlight, covering characters 0 to 2, which is the two-character key at the
        // start of the name.
        assertEquals(1, spans.length);
        assertEquals(0, text.getSpanStart(spans[0]));
        assertEquals(2, text.getSpanEnd(spans[0]));
        View row = name[0];
        while (row.getParent() != list) row = (View) row.getParent();
        row.performClick();
        Intent profile = shadowOf(Phone.app()).getNextStartedActivity();
        assertEquals(AnchorHomeActivity.class.getName(), profile.getComponent().getClassName());
    }

    @Test
    public void noResultSaysSoAndCancelLeaves() throws Exception {
        Phone.storedLogin("13900000002");
        Activity search = search();
        ((EditText) search.findViewById(R.id.act_search_et_key)).setText("没有这个人");
        assertTrue(Phone.waitUntil(() -> "没有相关结果".equals(ShadowToast.getTextOfLatestToast()), 5000));
        search.findViewById(R.id.act_search_iv_clear).performClick();
        assertEquals("", ((EditText) search.findViewById(R.id.act_search_et_key)).getText().toString());
        // A short pause lets the clear click's handling finish before cancel is pressed.
        Phone.waitUntil(() -> false, 100);
        search.findViewById(R.id.act_search_cancel).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void anEmptyKeyListsTheHostsUnderTheHeaderAndAUserOpensShowDataDialog() throws Exception {
        Phone.storedLogin("13900000002");
        Activity search = search();
        RecyclerView list = search.findViewById(R.id.act_search_irv);
        // The expected count is HEADER_COUNT plus one, then one more for the header row and 4 for
        // the hosts; with a HEADER_COUNT of 2 the list must reach 8 items.
        int rows = com.brarilio.pponline.recycler.view.IRecyclerView.HEADER_COUNT + 1;
        assertTrue(Phone.waitUntil(() -> list.getAdapter().getItemCount() == rows + 1 + 4, 5000)); // the header row and the 4 hosts
        assertNotNull(list.findViewById(R.id.item_search_normal_tv_name));

        // The second part runs as the 13800000001 account after a reset, so the same screen finds
        // users such as 大卫 rather than hosts.
        Phone.fresh();
        Phone.storedLogin("13800000001");
        Activity host = search();
        RecyclerView found = host.findViewById(R.id.act_search_irv);
        ((EditText) host.findViewById(R.id.act_search_et_key)).setText("大卫");
        TextView[] name = new TextView[1];
        assertTrue(Phone.waitUntil(() -> (name[0] = found.findViewById(R.id.item_search_normal_tv_name)) != null
                && name[0].getText().toString().startsWith("大卫"), 5000));
        View row = name[0];
        while (row.getParent() != found) row = (View) row.getParent();
        // Clicked through the shared click helper rather than performClick.
        click(row);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShowDataDialog);
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog shows the found user's id, 100102.
        assertEquals("ID: 100102", ((TextView) d.findViewById(R.id.dialog_show_data_tv_id)).getText().toString());
        click(d.findViewById(R.id.dialog_show_data_fab_add_attention));
        // Following hides the follow container once the server answers.
        assertTrue(Phone.waitUntil(() -> d.findViewById(R.id.dialog_show_data_ll_attention_container).getVisibility() == View.GONE, 5000));
        click(d.findViewById(R.id.dialog_show_data_fab_msg));
        // The message action starts the chat screen; the portrait then opens the user's home page
        // with 100102 in its extras.
        assertTrue(shadowOf(Phone.app()).getNextStartedActivity().getComponent().getClassName().endsWith("P2PMessageActivity"));
        click(d.findViewById(R.id.dialog_show_data_iv_portrait));
        Intent home = shadowOf(Phone.app()).getNextStartedActivity();
        assertEquals(UserHomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getExtras().toString().contains("100102"));
    }
}
