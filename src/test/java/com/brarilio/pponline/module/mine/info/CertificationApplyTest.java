/*
 * Walks an ordinary account through host certification from the mine tab. The video step hands a
 * clip to CertificationInfoActivity, each picker field is confirmed on its first entry, a photo
 * comes from the gallery, and a new phone number is verified with the code the store holds.
 * Confirming then starts UploadService, which the test runs itself before checking the stored
 * objects, the audit info and the hostAudit value. Finally it approves the host in the store and
 * resumes the main screen to see the tab change; click and tapInDialog are shared from
 * AnchorHomeTest.
 */
package com.brarilio.pponline.module.mine.info;

import static com.brarilio.pponline.module.AnchorHome.AnchorHomeTest.click;
import static com.brarilio.pponline.module.AnchorHome.AnchorHomeTest.tapInDialog;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brarilio.pponline.Phone;
import com.brarilio.pponline.R;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.AnchorAuthentication;
import com.brarilio.pponline.module.main.MainActivity;
import com.brarilio.pponline.module.main.fragment.MineFragment;
import com.brarilio.pponline.module.mine.dynamic.PublishTest;
import com.brarilio.pponline.module.upload.UploadService;
import com.brarilio.pponline.module.video.VideoCertificationActivity;
import com.brarilio.pponline.net.RetrofitHelper;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.Store;

/**
 * PublishTest's gallery shadow is reused so that the photo tile's tap opens PictureSelector.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PublishTest.OneTapGallery.class)
public class CertificationApplyTest {

    @Before
    public void setUp() throws Exception {
        Phone.fresh();
        Phone.server();
        Phone.grant(Phone.PERMISSIONS);
    }

    @Test
    public void userAppliesWithClipPhotoAndNewPhoneIsReviewedThenApprovedAsHost() throws Exception {
        Store store = Phone.server().store();
        Phone.storedLogin("13900000001");
        // The controller is kept so that the activity can be paused and resumed after approval.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MineFragment mine = (MineFragment) main.get().getSupportFragmentManager().findFragmentByTag("mMineFragment");
        TextView name = mine.getView().findViewById(R.id.frag_mine_tv_name);
        // The wait for the name ensures the profile has loaded before the certification entry is
        // tapped.
        assertTrue(Phone.waitUntil(() -> name.getText().length() > 0, 5000));
        while (shadowOf(Phone.app()).getNextStartedActivity() != null) ;
        click(mine.getView().findViewById(R.id.frag_mine_ll_certification));
        VideoCertificationActivity video = (VideoCertificationActivity) Phone.next(3000);
        // the recording (VideoCertificationTest) leaves this clip; "next" hands it on
        File clip = new File(Phone.app().getExternalFilesDir(null), "1700000000000.mp4");
        Files.write(clip.toPath(), "ftypmp42 my clip".getBytes());
        // Calling nextStep directly with a clip written to disk skips the recording. The clip's
        // bytes are compared later with what was uploaded.
        video.nextStep(clip.getPath());
        CertificationInfoActivity a = (CertificationInfoActivity) Phone.next(3000);
        TextView shownName = a.findViewById(R.id.act_certification_info_tv_name);
        // The info screen opens already filled in with the account's name.
        assertTrue(Phone.waitUntil(() -> shownName.getText().toString().contains("阿杰"), 5000));

        for (int id : new int[]{R.id.act_certification_info_tv_height, R.id.act_certification_info_tv_weight,
                R.id.act_certification_info_tv_uus, R.id.act_certification_info_tv_city, R.id.act_certification_info_tv_job,
                R.id.act_certification_info_tv_emotion}) {
            // The values chosen are not checked; only a value for each of the six pickers is
            // needed.
            pickFirst(a, id);
        }
        // The first tile of the drag grid is the photo slot that opens the gallery.
        click(((ViewGroup) a.findViewById(R.id.act_certification_info_drag)).getChildAt(0));
        File photo = new File(Phone.app().getCacheDir(), "me.png");
        Files.write(photo.toPath(), "png of me".getBytes());
        galleryGives(a, photo);

        // a new phone number needs its code: sent for "bind", then 60 s before the next
        click(a.findViewById(R.id.act_certification_info_tv_phone));
        type("13911112222");
        // A number different from the account's brings up the code row.
        assertEquals(View.VISIBLE, a.findViewById(R.id.act_certification_info_ll_phone_code_container).getVisibility());
        TextView getCode = a.findViewById(R.id.act_certification_info_tv_get_phone_code);
        click(getCode);
        // While the countdown runs, the text is digits followed by S and the button takes no taps.
        assertTrue(Phone.waitUntil(() -> getCode.getText().toString().matches("\\d+S"), 5000));
        assertFalse(getCode.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // After 30 s of the 60 s countdown the text lies in the twenties or thirties, which allows
        // for where a tick lands.
        assertTrue(getCode.getText().toString().matches("(2|3)\\dS"));
        // Another 31 s brings the total past 60 s, so the button goes back to its idle label and
        // takes taps again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isClickable());
        click(a.findViewById(R.id.act_certification_info_tv_phone_code));
        // The code the store recorded for this number is typed, so the verification passes.
        type(store.lastCode("13911112222"));

        click(a.findViewById(R.id.act_certification_info_btn_conform));
        Intent[] upload = new Intent[1];
        // Started services are polled until UploadService turns up; any other service is skipped.
        assertTrue(Phone.waitUntil(() -> (upload[0] = shadowOf(Phone.app()).getNextStartedService()) != null
                && upload[0].getComponent().getClassName().equals(UploadService.class.getName()), 5000));
        // the save waits for the uploads (a second a file): nothing is saved yet
        assertEquals(-1, store.profile(100101).get("hostAudit"));
        List<String> keys = upload[0].getStringArrayListExtra("OSS_KEY_OBJ_NAME_LIST");
        assertEquals(2, keys.size());
        // Robolectric does not run a started service by itself, so the test creates it and
        // delivers the start command with the captured intent.
        Robolectric.buildService(UploadService.class, upload[0]).create().startCommand(0, 1);
        assertTrue(Phone.waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()), 8000));
        assertTrue(a.isFinishing());
        // The first key is the photo and the second is the clip, in the order the checks below
        // rely on.
        assertArrayEquals("png of me".getBytes(), store.object(keys.get(0)));
        assertTrue(keys.get(1).endsWith(".mp4"));
        assertArrayEquals("ftypmp42 my clip".getBytes(), store.object(keys.get(1)));
        // hostAudit moves from -1 to 0 only after the uploads and the save. That 0 is what sends
        // the next tap to ReviewingActivity.
        assertEquals(0, store.profile(100101).get("hostAudit"));
        String token = DataCenter.getInstance().getLoginResultBean().user.token;
        AnchorAuthentication.AuditInfoBean info = RetrofitHelper.getApi().apiAuditInfo(token).blockingFirst().getData().auditInfo;
        // The audit info refers to the same keys that were uploaded, along with the verified
        // number.
        assertEquals(keys.get(1), info.video);
        assertEquals(keys.get(0), info.potos.get(0).icon);
        assertEquals("13911112222", info.phone);

        // while reviewed the entry shows the reviewing page; once approved the tab is a host's
        Phone.waitUntil(() -> false, 500);
        while (shadowOf(Phone.app()).getNextStartedActivity() != null) ;
        click(mine.getView().findViewById(R.id.frag_mine_ll_certification));
        assertEquals(ReviewingActivity.class, Phone.next(3000).getClass());
        store.approveHost(100101);
        // Pausing and resuming makes the mine tab load the profile again, now as a host: the greet
        // entry shows and the certification entry is hidden.
        main.pause().resume();
        assertTrue(Phone.waitUntil(() -> mine.getView().findViewById(R.id.frag_mine_rl_greet).getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.GONE, mine.getView().findViewById(R.id.frag_mine_ll_certification).getVisibility());
    }

    /** The picker the field opens, confirmed on its first entry. */
    private static void pickFirst(Activity a, int field) {
        // This taps a field and confirms its picker with the dialog's 确定 button, which keeps
        // whatever entry the picker starts on.
        click(a.findViewById(field));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        tapInDialog("确定");
    }

    /** Types into the shown InputDialog and confirms. */
    private static void type(String text) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_input_et)).setText(text);
        // The latest dialog must be the InputDialog that the preceding click opened, or the field
        // lookup finds nothing.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_input_tv_conform));
    }

    /** The gallery the last tap opened hands back this file, as PictureSelector does. */
    private static void galleryGives(Activity a, File file) {
        ShadowActivity.IntentForResult gallery;
        // As in PublishTest.pick, started activities are skipped until the PictureSelector one,
        // and the test ends with an exception if none was started.
        do {
            gallery = shadowOf(a).getNextStartedActivityForResult();
        } while (gallery.intent.getComponent() == null || !gallery.intent.getComponent().getClassName().endsWith("PictureSelectorActivity"));
        LocalMedia m = new LocalMedia();
        m.setPath(file.getAbsolutePath());
        m.setMimeType("image/png");
        // A single PNG result is delivered against the gallery's own request.
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(m))));
    }
}
