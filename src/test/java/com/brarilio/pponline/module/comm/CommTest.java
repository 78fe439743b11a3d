/*
 * Exercises ImageActivity and WebActivity against the test server. The first test logs the viewer
 * in while a second IM client collects incoming messages, blocks account 100002 through the API,
 * then starts ImageActivity in moment mode with the extras a dynamic list passes. It checks the
 * dot indicator, the gift button, the watch count rising by one, the block state shown in the
 * options dialog, and the gift message that arrives. The second test starts ImageActivity in
 * single-image mode with a banner image, then WebActivity with another banner's page. The dynamic
 * helper re-reads the dynamics from the server on each call.
 */
package com.brarilio.pponline.module.comm;

import static com.brarilio.pponline.module.AnchorHome.AnchorHomeTest.click;
import static com.brarilio.pponline.module.AnchorHome.AnchorHomeTest.find;
import static com.brarilio.pponline.module.AnchorHome.AnchorHomeTest.openMain;
import static com.brarilio.pponline.module.video.VideoTest.sendRose;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.brarilio.pponline.Phone;
import com.brarilio.pponline.R;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.CommunityItem;
import com.brarilio.pponline.module.bean.HomeBanner;
import com.brarilio.pponline.module.nim.extension.GiftAttachment;
import com.brarilio.pponline.net.RetrofitHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class CommTest {

    @Test
    public void momentModeCountsTheWatchReadsTheBlockAndSendsAGift() throws Exception {
        NIMClient host = Phone.im("13800000002");
        // Copy-on-write because the IM observer may append while sendRose reads the list.
        List<IMMessage> received = new CopyOnWriteArrayList<>();
        host.service(MsgServiceObserve.class).observeReceiveMessage(received::addAll, true);
        Activity main = openMain("13900000001");
        String token = DataCenter.getInstance().getLoginResultBean().user.token;
        CommunityItem.DynamicsBean d = dynamic(token, "周末去爬山");
        // The block is set before the screen opens so the options dialog must offer 取消拉黑; the
        // finally block clears it again even if an assertion fails.
        RetrofitHelper.getApi().apiToBlock(token, 100002, 1).blockingFirst();
        try {
            // the bundle that the host's dynamic list builds for an image post
            Bundle b = new Bundle();
            b.putInt("EXTRA_IMAGE_INDEX", 0);
            b.putInt("EXTRA_IMAGE_USER_ID", 100002);
            b.putInt("START_MODE", ImageActivity.IMAGE_START_MODE_MOMENT);
            b.putInt("EXTRA_IMAGE_USER_HOST", d.host);
            b.putInt("EXTRA_IMAGE_USER_FOCUS", d.focus);
            b.putInt("EXTRA_IMAGE_USER_DYNAMIC_ID", d.id);
            b.putString("EXTRA_IMAGE_USER_WATCH_NUM", d.watchNum + "");
            b.putString("EXTRA_IMAGE_USER_PORTRAIT", d.icon);
            b.putString("EXTRA_IMAGE_USER_NAME", d.name);
            // Copied because putStringArrayList takes an ArrayList, whatever list type d.url is.
            b.putStringArrayList("EXTRA_IMAGE_PATH", new ArrayList<>(d.url));
            ImageActivity.startAction(main, b);
            Activity image = Phone.next(3000);
            // One dot per image path, so the seeded dynamic must carry three urls.
            assertEquals(3, ((ViewGroup) image.findViewById(R.id.act_image_ll_dot_container)).getChildCount());
            assertEquals(View.VISIBLE, image.findViewById(R.id.act_image_fab_gift).getVisibility());
            // Opening in moment mode must raise the server's watch count by exactly one; a fresh
            // read is compared with the value captured before the screen opened.
            assertTrue(Phone.waitUntil(() -> dynamic(token, "周末去爬山").watchNum == d.watchNum + 1, 5000));
            // The click and dialog lookup are retried inside the wait because the block state may
            // load after the screen appears; each pass dismisses its dialog, so the next latest
            // dialog is a new one.
            assertTrue(Phone.waitUntil(() -> {
                click(image.findViewById(R.id.act_image_iv_option));
                Dialog dialog = ShadowDialog.getLatestDialog();
                View unblock = find(dialog.getWindow().getDecorView(), "取消拉黑");
                dialog.dismiss();
                return unblock != null;
            }, 5000));
            // The block is lifted here before the gift; finally calls it with 0 again whatever
            // happened.
            RetrofitHelper.getApi().apiToBlock(token, 100002, 0).blockingFirst();

            click(image.findViewById(R.id.act_image_fab_gift));
            View gifts = image.findViewById(R.id.act_image_irv);
            // The gift must reach the other client with the dynamic's id, as a string, as its
            // linked id.
            GiftAttachment gift = sendRose(gifts, received, d.id + "");
            assertEquals("seed/gift/1.png", gift.getGiftImg());
            assertEquals(d.id + "", gift.getLinkedId());
        } finally {
            RetrofitHelper.getApi().apiToBlock(token, 100002, 0).blockingFirst();
            host.logout();
        }
    }

    @Test
    public void singleModeShowsABannerAndTheWebPageLoadsOne() throws Exception {
        Activity main = openMain("13900000002");
        String token = DataCenter.getInstance().getLoginResultBean().user.token;
        List<HomeBanner.BannersBean> banners = RetrofitHelper.getApi().apiBanners(token).blockingFirst().getData().banners;
        Bundle b = new Bundle();
        // Single-image mode gets only a full URL (login domain plus the banner's relative img) and
        // a dynamic id of -1.
        b.putInt("START_MODE", 1006);
        b.putString("EXTRA_IMAGE_PATH", DataCenter.getInstance().getLoginResultBean().domain + banners.get(0).img);
        b.putInt("EXTRA_IMAGE_DYNAMIC_ID", -1);
        ImageActivity.startAction(main, b);
        Activity image = Phone.next(3000);
        // In this mode the single photo view shows while the pager and the more button stay
        // hidden.
        assertEquals(View.VISIBLE, image.findViewById(R.id.act_image_pv).getVisibility());
        assertEquals(View.GONE, image.findViewById(R.id.act_image_vp).getVisibility());
        assertEquals(View.GONE, image.findViewById(R.id.act_image_iv_more).getVisibility());

        // Needs at least two banners; the second one's name is expected to be 帮助中心.
        HomeBanner.BannersBean page = banners.get(1);
        WebActivity.startAction(main, page.name, page.url);
        Activity web = Phone.next(3000);
        assertEquals("帮助中心", ((TextView) web.findViewById(R.id.act_web_tv_title)).getText().toString());
        // The shadow WebView records the requested URL rather than fetching it, so only that URL
        // is compared.
        assertEquals(page.url, shadowOf((WebView) web.findViewById(R.id.act_web_wv)).getLastLoadedUrl());
        click(web.findViewById(R.id.act_web_iv_back));
        // Back finishes the web screen at once.
        assertTrue(web.isFinishing());
    }

    /**
     * Fetches the dynamics of 100002 fresh and takes the first with this exact title; get throws
     * if none matches, which fails the test.
     */
    private static CommunityItem.DynamicsBean dynamic(String token, String title) {
        return RetrofitHelper.getApi().apiAnchorDynamic(token, 100002).blockingFirst().getData().dynamics.stream()
                .filter(x -> x.title.equals(title)).findFirst().get();
    }
}
