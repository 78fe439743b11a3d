/*
 * Publishes dynamics end to end from the own-dynamics screen. openPublishing switches to the
 * publishing fragment; pick taps its add tile and answers the gallery activity it started with
 * files written to the cache dir. After the caption, price and publish taps, the test reads the
 * result back through the server's list API and compares the uploaded bytes in the store. The mine
 * helper reads the current login's newest dynamics, so it is only called once publishing has
 * finished.
 */
package com.brarilio.pponline.module.mine.dynamic;

import static com.brarilio.pponline.Phone.shown;
import static com.brarilio.pponline.module.mine.setting.SettingTest.openFromMine;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarilio.pponline.Phone;
import com.brarilio.pponline.R;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.CommunityItem;
import com.brarilio.pponline.module.dialog.PriceOptionDialog;
import com.brarilio.pponline.module.mine.dynamic.fragment.PDFragment;
import com.brarilio.pponline.module.video.DynamicDetailActivity;
import com.brarilio.pponline.net.RetrofitHelper;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import server.Store;

/**
 * The shadow is registered for every test in this class; CertificationApplyTest registers it too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PublishTest.OneTapGallery.class)
public class PublishTest {

    /**
     * The gallery ignores an opening within 0.8 s of the last one on its clock, kept in a static that
     * outlives a test while Robolectric's clock starts anew in each; and the listeners of earlier
     * tests' screens, still on the app's bus, open it too. Here each tap of this test opens it.
     */
    @Implements(DoubleUtils.class)
    public static class OneTapGallery {
        @Implementation
        public static boolean isFastDoubleClick() {
            // Because this always returns false, every call is treated as a first tap.
            return false;
        }
    }

    @Before
    public void setUp() throws Exception {
        Phone.fresh();
        Phone.server();
        Phone.grant(Phone.PERMISSIONS);
    }

    @Test
    public void hostPublishesTwoImagesWithACaptionAndAPriceThenOpensIt() throws Exception {
        // The store is fetched up front so that the uploaded bytes can be compared later.
        Store store = Phone.server().store();
        MineDynamicActivity mine = (MineDynamicActivity) openFromMine("13800000001", R.id.frag_mine_rl_video);
        PDFragment pd = openPublishing(mine);
        pick(mine, pd, "image/png", "a.png", "b.png");
        ((EditText) pd.getView().findViewById(R.id.frag_pd_et_content)).setText("海边的傍晚");
        pd.getView().findViewById(R.id.frag_pd_rl_prices).performClick();
        ViewGroup prices = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_price_option_ll_container);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PriceOptionDialog);
        prices.getChildAt(2).performClick(); // after the free option: 2 PP, 5 PP, 10 PP
        // Index 2 is the second paid option, so the field reads 5PP, which matches the coin value
        // of 5 checked below.
        assertEquals("5PP", ((TextView) pd.getView().findViewById(R.id.frag_pd_tv_prices)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle(); // the buttons take taps again

        pd.getView().findViewById(R.id.frag_pd_btn_publish).performClick();
        // Idling the looper lets the publish tap's work start before back is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        mine.onBackPressed(); // held back while the files go up
        // Back during the upload must leave the fragment shown and the activity running.
        assertTrue(pd.isVisible());
        assertFalse(mine.isFinishing());

        // This allows up to 10 s for the fragment to close and the new caption to appear on the
        // screen.
        assertTrue(Phone.waitUntil(() -> !pd.isVisible() && shown(mine.getWindow().getDecorView(), "海边的傍晚") != null, 10000));
        CommunityItem.DynamicsBean d = mine(0);
        assertEquals("海边的傍晚", d.title);
        // Images give type 0; the video test below expects 1.
        assertEquals(0, d.type);
        assertEquals(5, d.coin);
        assertEquals(2, d.url.size());
        // The URLs keep the order of the pick and end in the local file names.
        assertTrue(d.url.get(0).endsWith("a.png") && d.url.get(1).endsWith("b.png"));
        // The stored object holds exactly the bytes that pick wrote to the cache file.
        assertArrayEquals(Files.readAllBytes(new File(Phone.app().getCacheDir(), "a.png").toPath()), store.object(d.url.get(0)));

        while (shadowOf(Phone.app()).getNextStartedActivity() != null) ; // the gallery, brought up above
        // The queue was drained above so that the activity read next is the one this row tap
        // starts.
        View row = shown(mine.getWindow().getDecorView(), "海边的傍晚");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // The walk climbs from the caption's text view to the RecyclerView's direct child, the row
        // that takes the tap.
        row.performClick();
        assertEquals(DynamicDetailActivity.class, Phone.next(3000).getClass());
    }

    @Test
    public void userPublishesACompressedVideoForFree() throws Exception {
        Store store = Phone.server().store();
        MineDynamicActivity mine = (MineDynamicActivity) openFromMine("13900000001", R.id.frag_mine_rl_video);
        PDFragment pd = openPublishing(mine);
        // For this account the price row is hidden, so the video goes up with no price.
        assertEquals(ViewGroup.GONE, pd.getView().findViewById(R.id.frag_pd_rl_prices).getVisibility());
        pick(mine, pd, "video/mp4", "clip.mp4");
        ((EditText) pd.getView().findViewById(R.id.frag_pd_et_content)).setText("第一段视频");
        // the compression (the stand-in copies the clip into the app's files) ends before publishing
        assertTrue(Phone.waitUntil(() -> {
            // The wait succeeds once exactly one file whose name starts with VIDEO_ is in the
            // app's files dir.
            File[] out = Phone.app().getFilesDir().listFiles((dir, name) -> name.startsWith("VIDEO_"));
            return out != null && out.length == 1;
        }, 5000));
        // A 300 ms pause follows the file's appearance before publish is tapped.
        Phone.waitUntil(() -> false, 300);
        pd.getView().findViewById(R.id.frag_pd_btn_publish).performClick();
        assertTrue(Phone.waitUntil(() -> !pd.isVisible() && shown(mine.getWindow().getDecorView(), "第一段视频") != null, 10000));
        CommunityItem.DynamicsBean d = mine(0);
        assertEquals(1, d.type);
        assertEquals(0, d.coin);
        assertEquals(1, d.url.size());
        // The uploaded key names the VIDEO_ file and keeps the .mp4 ending.
        assertTrue(d.url.get(0).contains("VIDEO_") && d.url.get(0).endsWith(".mp4"));
        // The bytes match the clip pick wrote, so the file was uploaded unchanged.
        assertArrayEquals(Files.readAllBytes(new File(Phone.app().getCacheDir(), "clip.mp4").toPath()), store.object(d.url.get(0)));
    }

    /** "上传" shows the publishing tab. */
    private static PDFragment openPublishing(MineDynamicActivity mine) throws Exception {
        // Tapping the add text switches to the fragment tagged mPDFragment. The wait also requires
        // its add tile to exist, because pick taps that tile.
        mine.findViewById(R.id.act_mine_dynamic_tv_add).performClick();
        PDFragment pd = (PDFragment) mine.getSupportFragmentManager().findFragmentByTag("mPDFragment");
        assertTrue(Phone.waitUntil(() -> pd.isVisible() && pd.getView().findViewById(R.id.item_pd_add_normal_iv_add) != null, 5000));
        return pd;
    }

    /** A tap on the add tile, then these files handed back as PictureSelector's gallery would. */
    private static void pick(Activity mine, PDFragment pd, String mime, String... files) throws Exception {
        // The tile tap starts the gallery for a result.
        pd.getView().findViewById(R.id.item_pd_add_normal_iv_add).performClick();
        ShadowActivity.IntentForResult gallery;
        // Started-for-result activities are skipped until the PictureSelector one. If none was
        // started, the queue returns null and the test ends with an exception.
        do {
            gallery = shadowOf(mine).getNextStartedActivityForResult();
        } while (gallery.intent.getComponent() == null || !gallery.intent.getComponent().getClassName().endsWith("PictureSelectorActivity"));
        List<LocalMedia> picked = new ArrayList<>();
        for (String name : files) {
            File f = new File(Phone.app().getCacheDir(), name);
            // Each file holds its own name followed by " bytes" (a.png holds "a.png bytes"), so
            // the uploads can be told apart.
            Files.write(f.toPath(), (name + " bytes").getBytes());
            LocalMedia m = new LocalMedia();
            m.setPath(f.getAbsolutePath());
            m.setMimeType(mime);
            picked.add(m);
        }
        // The result is delivered against the gallery's own request, as if the user had picked
        // these files in this order.
        shadowOf(mine).receiveResult(gallery.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
    }

    /** The stored user's own dynamics as the server lists them, newest first. */
    private static CommunityItem.DynamicsBean mine(int index) {
        // This requests page 1 of 20 with the stored login's token, and index 0 is the newest
        // dynamic.
        return RetrofitHelper.getApi().apiUserDynaimcs(DataCenter.getInstance().getLoginResultBean().user.token, 1, 20)
                .blockingFirst().getData().dynamics.get(index);
    }
}
