/*
 * Exercises the video post screens under Robolectric, using posts published through the API for a
 * host account. Each test first stores the video object, since Store.publish refuses keys not in
 * the object store, and then publishes it. It opens the main screen as the viewer or the owner,
 * looks the post up by title in the host's list, and opens VideoPlayActivity or
 * DynamicDetailActivity with it. The results are read back from the server: the watch count,
 * follow flag, price and deletion, while the host's own IM client must receive the gift.
 * lastWindow reaches the newest window by reflection, and sendRose taps the rose and waits for the
 * matching gift message.
 */
package com.brarilio.pponline.module.video;

import static com.brarilio.pponline.module.AnchorHome.AnchorHomeTest.click;
import static com.brarilio.pponline.module.AnchorHome.AnchorHomeTest.find;
import static com.brarilio.pponline.module.AnchorHome.AnchorHomeTest.openMain;
import static com.brarilio.pponline.module.AnchorHome.AnchorHomeTest.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.brarilio.pponline.Phone;
import com.brarilio.pponline.R;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.CommunityItem;
import com.brarilio.pponline.module.nim.extension.GiftAttachment;
import com.brarilio.pponline.net.RetrofitHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @Test
    public void videoDynamicPlaysTakesAGiftAndBackClosesThePanelFirst() throws Exception {
        publishVideo("13800000003", "test/play.mp4", "我的视频");
        NIMClient host = Phone.im("13800000003");
        // The list can be read safely by the polling lambda while the observer adds to it.
        List<IMMessage> received = new CopyOnWriteArrayList<>();
        // The host's IM client adds every batch of received messages to the list; true registers
        // the observer.
        host.service(MsgServiceObserve.class).observeReceiveMessage(received::addAll, true);
        Activity main = openMain("13900000002");
        // d is the post as it was before the screen opened, and its watchNum is the base for the
        // check of one more view.
        CommunityItem.DynamicsBean d = dynamic(100003, "我的视频");
        VideoPlayActivity.startAction(main, d);
        Activity play = Phone.next(3000);
        TextView name = play.findViewById(R.id.act_video_play_tv_bottom_name);
        // 糖糖 is the host's name as the screen shows it once the user data has arrived.
        assertTrue(Phone.waitUntil(() -> "糖糖".equals(name.getText().toString()), 5000));
        assertTrue(((GSYVideoPlayer) play.findViewById(R.id.act_video_play_video_player)).isInPlayingState());
        // Each poll fetches the post again, and its count must rise by exactly one from opening
        // the screen.
        assertTrue(Phone.waitUntil(() -> dynamic(100003, "我的视频").watchNum == d.watchNum + 1, 5000));

        click(play.findViewById(R.id.act_video_play_fab_gift));
        View gifts = play.findViewById(R.id.act_video_play_irv);
        // The post's id is the link the gift must carry.
        GiftAttachment gift = sendRose(gifts, received, d.id + "");
        // The image path is a seed path, for which the Store makes a PNG when it starts.
        assertEquals("seed/gift/1.png", gift.getGiftImg());
        assertEquals(d.id + "", gift.getLinkedId());
        host.logout();

        // The first back press only closes the open gift panel; the second one finishes the
        // screen.
        play.onBackPressed();
        assertEquals(View.GONE, play.findViewById(R.id.act_video_play_ll_gift_container).getVisibility());
        assertFalse(play.isFinishing());
        play.onBackPressed();
        assertTrue(play.isFinishing());
    }

    /** A follow tapped before the poster's data has come is sent for the poster. */
    @Test
    public void followTappedBeforeTheUserDataCameIsSent() throws Exception {
        publishVideo("13800000003", "test/follow.mp4", "关注我");
        Activity main = openMain("13900000002");
        CommunityItem.DynamicsBean d = dynamic(100003, "关注我");
        VideoPlayActivity.startAction(main, d);
        // created, and the main looper not yet run: no answer of the server has come
        Activity play = Robolectric.buildActivity(VideoPlayActivity.class, shadowOf(Phone.app()).getNextStartedActivity()).create().get();
        View follow = play.findViewById(R.id.act_video_play_iv_add_attention);
        // The follow button must already be shown before any data has come.
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        // The post's focus flag comes from whether the viewer follows the poster (Store.dyn), so 1
        // means the follow reached the server.
        assertTrue(Phone.waitUntil(() -> dynamic(100003, "关注我").focus == 1, 5000));
    }

    /** Recreated after the process was killed, the two post screens have no post: they close. */
    @Test
    public void screensRecreatedWithoutTheirPostClose() throws Exception {
        // mData is static, so nulling it leaves a newly built screen without a post; setup() then
        // runs create through resume.
        VideoPlayActivity.mData = null;
        assertTrue(Robolectric.buildActivity(VideoPlayActivity.class).setup().get().isFinishing());
        DynamicDetailActivity.mData = null;
        assertTrue(Robolectric.buildActivity(DynamicDetailActivity.class).setup().get().isFinishing());
    }

    @Test
    public void ownDynamicIsChargedWithThePriceDialogAndDeleted() throws Exception {
        publishVideo("13800000004", "test/own.mp4", "自己的视频");
        Activity main = openMain("13800000004");
        // The owner opens their own post, so the options popup offers charge and delete.
        DynamicDetailActivity.startAction(main, dynamic(100004, "自己的视频"));
        Activity detail = Phone.next(3000);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.act_dynamic_detail_player).getVisibility());
        // Each poll taps the more button and looks in the newest window for the charge option, so
        // the loop retries until the option is there. Once found, it is tapped and the loop ends.
        assertTrue(Phone.waitUntil(() -> {
            click(detail.findViewById(R.id.act_dynamic_detail_iv_more));
            View charge;
            try {
                charge = find(lastWindow(), "设为收费动态");
            } catch (Exception e) {
                // Checked exceptions from lastWindow and find become an AssertionError, so the
                // test fails with their cause.
                throw new AssertionError(e);
            }
            if (charge != null) click(charge);
            return charge != null;
        }, 5000));
        // tapInDialog picks the 10PP price option in the dialog that opened.
        tapInDialog("10PP");
        // coin is the price the Store keeps for the post, and it must become 10.
        assertTrue(Phone.waitUntil(() -> dynamic(100004, "自己的视频").coin == 10, 5000));

        click(detail.findViewById(R.id.act_dynamic_detail_iv_more));
        // The delete button is looked up in the popup window that was just opened.
        click(lastWindow().findViewById(R.id.popup_option_btn_delete));
        assertTrue(Phone.waitUntil(detail::isFinishing, 5000));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        String token = DataCenter.getInstance().getLoginResultBean().user.token;
        // Store.dynsOf skips deleted posts, so a deleted post no longer appears in its host's
        // list.
        assertTrue(RetrofitHelper.getApi().apiAnchorDynamic(token, 100004).blockingFirst().getData().dynamics.stream()
                .noneMatch(x -> x.title.equals("自己的视频")));
    }

    /** The window shown last (the option popup). */
    @SuppressWarnings("unchecked")
    private static View lastWindow() throws Exception {
        // WindowManagerGlobal is hidden from the public SDK, so its singleton and its list of
        // window root views are reached by reflection. The last entry is taken as the newest
        // window.
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        List<View> views = (List<View>) global.getClass().getMethod("getWindowViews").invoke(global);
        return views.get(views.size() - 1);
    }

    /** The host of phone has uploaded a video to the store and published it. */
    private static void publishVideo(String phone, String key, String title) throws Exception {
        // Four bytes stored as video/mp4 are enough, because Store.publish only checks that each
        // key exists in the object store.
        Phone.server().store().putObject(key, new byte[]{0, 0, 0, 24}, "video/mp4");
        String token = Phone.storedLogin(phone).user.token;
        // Type 1 marks a video, the dynamic field is a JSON array of object keys, and charge id 0
        // makes the post free, since Store.price returns 0 for any id up to 0.
        RetrofitHelper.getApi().apiPublishDynamic(token, 1, "[\"" + key + "\"]", title, 0).blockingFirst();
    }

    private static CommunityItem.DynamicsBean dynamic(int host, String title) {
        // Uses the token of whoever is logged in on the app, so it must run after openMain;
        // findFirst().get() throws when no post with that title is listed.
        String token = DataCenter.getInstance().getLoginResultBean().user.token;
        return RetrofitHelper.getApi().apiAnchorDynamic(token, host).blockingFirst().getData().dynamics.stream()
                .filter(x -> x.title.equals(title)).findFirst().get();
    }

    /** A tap on 玫瑰 in a screen's gift list; the gift that reaches the host's client, linked to linkedId. */
    public static GiftAttachment sendRose(View gifts, List<IMMessage> received, String linkedId) throws Exception {
        // The rose is waited for before the tap, since the gift list may not be filled yet.
        assertTrue(Phone.waitUntil(() -> find(gifts, "玫瑰") != null, 5000));
        click(find(gifts, "玫瑰"));
        // the host's client also gets what earlier runs sent it; this screen's gift is the one it names
        GiftAttachment[] got = new GiftAttachment[1];
        // anyMatch stops at the first gift whose link matches, and the assignment inside keeps
        // each gift it inspects, so got[0] ends as that match. The list is polled for up to 8 s.
        assertTrue(Phone.waitUntil(() -> received.stream().map(IMMessage::getAttachment).filter(x -> x instanceof GiftAttachment)
                .map(x -> (GiftAttachment) x).anyMatch(g -> (got[0] = g) != null && linkedId.equals(g.getLinkedId())), 8000));
        return got[0];
    }
}
