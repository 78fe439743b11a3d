/*
 * Checks the home fragment's pager inside MainActivity. It covers which page titles and default
 * page a user or a host gets, how the empty follow page and the recommend cards navigate, and how
 * too few coins on the same-city video icon lead to the wallet. The helpers read the pager's
 * titles, select a page and wait for a view in its fragment to be shown, and wait for an activity
 * start of a given class. The host flag in DataCenter decides the page set: a host loses 同城 and
 * gets 动态 as the last page, which is also where it opens.
 */
package com.brarilio.pponline.module.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brarilio.pponline.Phone;
import com.brarilio.pponline.R;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.AnchorHome.AnchorHomeActivity;
import com.brarilio.pponline.module.dialog.NormalDialog;
import com.brarilio.pponline.module.dialog.ShowDataDialog;
import com.brarilio.pponline.module.main.MainActivity;
import com.brarilio.pponline.net.RetrofitHelper;
import com.brarilio.pponline.recycler.view.IRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Runs before every test in the same order: Phone.fresh, then the server, then the permission
     * grant.
     */
    @Before
    public void setUp() throws Exception {
        Phone.fresh();
        Phone.server();
        Phone.grant(Phone.PERMISSIONS);
    }

    private static ViewPager pager(MainActivity main) {
        return main.findViewById(R.id.frag_home_vp);
    }

    private static String titles(ViewPager vp) {
        StringBuilder b = new StringBuilder();
        // Titles are joined with commas and no trailing comma, so a whole tab order compares as
        // one string, for example 关注,推荐,同城,在线,新人.
        for (int i = 0; i < vp.getAdapter().getCount(); i++) b.append(vp.getAdapter().getPageTitle(i)).append(i < vp.getAdapter().getCount() - 1 ? "," : "");
        return b.toString();
    }

    /** The page's view with that id, once its list has loaded. */
    private static View shown(ViewPager vp, int page, int id) throws Exception {
        // Selecting the page first lets the pager attach that page's fragment before its view is
        // looked for.
        vp.setCurrentItem(page);
        Fragment f = ((androidx.fragment.app.FragmentPagerAdapter) vp.getAdapter()).getItem(page);
        View[] v = new View[1];
        // The wait's result is ignored, so the method returns null or a hidden view if the view is
        // not shown within five seconds.
        Phone.waitUntil(() -> f.getView() != null && (v[0] = f.getView().findViewById(id)) != null && v[0].isShown(), 5000);
        return v[0];
    }

    private static Intent started(Class<?> cls) throws Exception {
        Intent[] i = new Intent[1];
        // Started intents are consumed until one targets cls. On timeout the last intent read is
        // returned, and that may be for another class or null.
        Phone.waitUntil(() -> (i[0] = shadowOf(Phone.app()).getNextStartedActivity()) != null
                && i[0].getComponent() != null && i[0].getComponent().getClassName().equals(cls.getName()), 5000);
        return i[0];
    }

    @Test
    public void aUserGetsSameCityAndTheEmptyFollowPageLeadsToRecommendWhoseHostCardOpensTheProfile() throws Exception {
        String token = Phone.storedLogin("13900000002").user.token;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager vp = pager(main);
        // A plain user gets 同城 as the third title and opens on index 3, the 在线 page.
        assertEquals("关注,推荐,同城,在线,新人", titles(vp));
        assertEquals(3, vp.getCurrentItem());
        // This user follows nobody, so the follow page shows its empty view along with a toast.
        View action = shown(vp, 0, R.id.layout_empty_tv_action);
        assertEquals("暂时没有关注", ShadowToast.getTextOfLatestToast());
        action.performClick();
        Phone.waitUntil(() -> false, 100);
        // The empty view's action jumps the pager to index 1, the recommend page.
        assertEquals(1, vp.getCurrentItem());
        shown(vp, 1, R.id.item_recommend_normal_iv_left).performClick();
        Intent profile = started(AnchorHomeActivity.class);
        assertTrue(profile != null);
        View page = ((androidx.fragment.app.FragmentPagerAdapter) vp.getAdapter()).getItem(1).getView();
        IRecyclerView list = (IRecyclerView) ((ViewGroup) page).getChildAt(0);
        // Each round scrolls to the end so that the last rows get bound, until 安然 is shown on the
        // page.
        assertTrue(Phone.waitUntil(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return Phone.shown(page, "安然") != null;
        }, 5000));
        // with one of the four hosts blocked, the last row holds one host where it held two
        RetrofitHelper.getApi().apiToBlock(token, 100004, 1).blockingFirst();
        // Setting refreshing reloads the list, so the new server reply leaves out the blocked host
        // 100004.
        list.setRefreshing(true);
        assertTrue(Phone.waitUntil(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            View row = Phone.shown(page, "糖糖");
            while (row != null && row.findViewById(R.id.item_recommend_normal_ll_right) == null) row = (View) row.getParent();
            // a bottom row (no title labels) whose right card is hidden
            return row != null && row.findViewById(R.id.item_recommend_normal_tv_left_1).getVisibility() == View.GONE
                    && !row.findViewById(R.id.item_recommend_normal_ll_right).isShown();
        }, 5000));
    }

    @Test
    public void aHostGetsTheFeedAndAUserCardOpensShowDataDialog() throws Exception {
        Phone.storedLogin("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager vp = pager(main);
        // without the splash, the host flag comes with the mine tab's user info
        assertTrue(Phone.waitUntil(() -> titles(vp).equals("关注,推荐,在线,新人,动态"), 5000));
        // For a host the pager opens on index 4, the 动态 page.
        assertEquals(4, vp.getCurrentItem());
        assertTrue(((androidx.fragment.app.FragmentPagerAdapter) vp.getAdapter()).getItem(4) instanceof DynamicFragment);
        // Index 3 is 新人 for a host. A user card there opens ShowDataDialog instead of starting a
        // profile screen.
        shown(vp, 3, R.id.item_recommend_normal_iv_left).performClick();
        assertTrue(Phone.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ShowDataDialog, 5000));
    }

    @Test
    public void becomingAHostSwapsSameCityForTheFeed() throws Exception {
        Phone.storedLogin("13900000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager vp = pager(main);
        // Setting the host flag directly in DataCenter must rebuild the pager while the same
        // activity stays open. The pause gives it time to do so.
        DataCenter.getInstance().setHost(1);
        Phone.waitUntil(() -> false, 200);
        assertEquals("关注,推荐,在线,新人,动态", titles(vp));
        assertEquals(4, vp.getCurrentItem());
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("mHomeFragment");
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            // A SameCityFragment may remain in the child fragment manager, but only if it is no
            // longer added.
            assertTrue(!(f instanceof SameCityFragment) || !f.isAdded());
        }
        assertTrue(((androidx.fragment.app.FragmentPagerAdapter) vp.getAdapter()).getItem(4) instanceof DynamicFragment);
        assertTrue(((androidx.fragment.app.FragmentPagerAdapter) vp.getAdapter()).getItem(4).isVisible());
    }

    @Test
    public void theVideoIconWithTooFewCoinsOffersTheRecharge() throws Exception {
        // This account is expected to lack the coins for a video call.
        Phone.storedLogin("13900000077");
        // Location permission and a fixed GPS fix are given so that the 同城 page at index 2 can
        // load nearby hosts.
        Phone.grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(120.15);
        here.setLatitude(30.27);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) Phone.app().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf((LocationManager) Phone.app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shown(pager(main), 2, R.id.item_same_city_normal_iv_video).performClick();
        // Too few coins produce both the recharge dialog and the balance toast.
        assertTrue(Phone.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof NormalDialog
                && "PP余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Confirming the dialog must start WalletActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_conform).performClick();
        assertTrue(started(com.brarilio.pponline.module.money.WalletActivity.class) != null);
    }
}
