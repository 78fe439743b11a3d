/*
 * Drives the report (complaint) screen end to end under Robolectric: it opens the screen from the
 * main screen logged in as 13900000002, acts through its views, then reads what reached the
 * server's Store. The first test checks that an empty report only brings a toast, and that a
 * chosen reason alone is recorded with an empty image field. The second caps the text and picks
 * images through the gallery result. It then follows the upload intent into UploadService, which
 * it runs by hand twice, to see files reach the object store. The second run covers a batch sent
 * after the first batch's token was expired. openReport and pick are the shared steps, and pick
 * must wait between gallery openings.
 */
package com.brarilio.pponline.module.report;

import static com.brarilio.pponline.module.AnchorHome.AnchorHomeTest.click;
import static com.brarilio.pponline.module.AnchorHome.AnchorHomeTest.find;
import static com.brarilio.pponline.module.AnchorHome.AnchorHomeTest.openMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarilio.pponline.Phone;
import com.brarilio.pponline.R;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.UploadSts;
import com.brarilio.pponline.module.upload.UploadDataGenerator;
import com.brarilio.pponline.module.upload.UploadService;
import com.brarilio.pponline.net.RetrofitHelper;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import server.Store;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportTest {

    @Test
    public void reasonIsNeededAndReachesTheServer() throws Exception {
        // The Store is taken before the screen opens so that the complaint can be read back from
        // it after the screen has finished.
        Store store = Phone.server().store();
        Activity report = openReport(100002);
        click(report.findViewById(R.id.act_report_btn_conform));
        // With no reason chosen and no text typed, the tap must only bring this toast; it is the
        // same text that Store.complaint fails with when content and images are both empty.
        assertTrue(Phone.waitUntil(() -> "请选择一个投诉条目或者输入投诉内容".equals(ShadowToast.getTextOfLatestToast()), 3000));

        // find looks the list entry up by its text; a reason alone counts as content for
        // Store.complaint, which needs content or images.
        click(find(report.findViewById(R.id.act_report_rv), "欺诈骗钱"));
        click(report.findViewById(R.id.act_report_btn_conform));
        // Waits up to 5 s for the screen to finish before the Store is read.
        assertTrue(Phone.waitUntil(report::isFinishing, 5000));
        // Store.complaints lists a sender's complaints newest first, so get(0) is the one this
        // test just sent as account 100102.
        Map<String, Object> c = store.complaints(100102).get(0);
        // toUserId is the id that was passed to openReport.
        assertEquals(100002, c.get("toUserId"));
        assertEquals("欺诈骗钱", c.get("content"));
        // With no image picked, the images field is stored as the empty string, not as an empty
        // JSON list.
        assertEquals("", c.get("images"));
    }

    @Test
    public void textAndUpToThreeImagesAreUploaded() throws Exception {
        Store store = Phone.server().store();
        Activity report = openReport(100003);
        EditText text = report.findViewById(R.id.act_report_et);
        // Builds a string of 60 copies of one character by replacing every zero char of a 60-long
        // array, so the field's limit of 50 is exceeded by 10.
        text.setText(new String(new char[60]).replace('\0', '骗'));
        assertEquals(50, text.getText().length());
        // The counter shows the kept length over the limit.
        assertEquals("50/50", ((TextView) report.findViewById(R.id.act_report_tv_words_count)).getText().toString());

        pick(report, "a.png", "b.png");
        // Each picked image adds one child to the preview container: 2 after the first pick, 3
        // after the second.
        assertEquals(2, ((LinearLayout) report.findViewById(R.id.act_report_ll_container)).getChildCount());
        pick(report, "c.png");
        assertEquals(3, ((LinearLayout) report.findViewById(R.id.act_report_ll_container)).getChildCount());
        // With three images already chosen, one more tap on add must bring this toast.
        click(report.findViewById(R.id.act_report_iv_add));
        assertTrue(Phone.waitUntil(() -> "只能选择三张图片".equals(ShadowToast.getTextOfLatestToast()), 3000));

        click(report.findViewById(R.id.act_report_btn_conform));
        Intent[] upload = new Intent[1];
        // getNextStartedService takes intents off the shadow's queue one at a time, so the poll
        // passes over any other started service until the UploadService intent comes. The one-slot
        // array holds that intent because the lambda can only capture effectively final locals.
        assertTrue(Phone.waitUntil(() -> (upload[0] = shadowOf(Phone.app()).getNextStartedService()) != null
                && upload[0].getComponent().getClassName().equals(UploadService.class.getName()), 5000));
        assertTrue(Phone.waitUntil(report::isFinishing, 8000));
        Map<String, Object> c = store.complaints(100102).get(0);
        assertEquals(text.getText().toString(), c.get("content"));
        // images is stored as the text of a JSON array of object names, and Gson reads it back as
        // a raw List of strings.
        List<String> names = new Gson().fromJson((String) c.get("images"), List.class);
        assertEquals(3, names.size());
        // The names keep the pick order: the first ends with a.png and the third with c.png.
        assertTrue(names.get(0).endsWith("a.png") && names.get(2).endsWith("c.png"));
        // the upload service is handed the same names with the three files
        assertEquals(names, upload[0].getStringArrayListExtra("OSS_KEY_OBJ_NAME_LIST"));
        // Only the number of local file paths is checked, not the paths themselves.
        assertEquals(3, upload[0].getStringArrayListExtra("OSS_KEY_FILE_LIST").size());
        // the service, run as the system would, puts the three files under those names in the store, then stops
        ServiceController<UploadService> service = Robolectric.buildService(UploadService.class, upload[0]).create().startCommand(0, 1);
        // Store.object returns null until a key is stored, so this waits until every name is
        // present.
        assertTrue(Phone.waitUntil(() -> names.stream().allMatch(n -> store.object(n) != null), 8000));
        // isStoppedBySelf on the service's shadow reports whether the service called stopSelf.
        assertTrue(Phone.waitUntil(() -> shadowOf(service.get()).isStoppedBySelf(), 8000));

        // a later batch is sent with its own credentials, though the running batch's have expired
        store.expireToken(upload[0].getStringExtra("OSS_KEY_SECURITYTOKEN"));
        // A second service instance is started with the first batch's intent; its securityToken
        // was just removed from the Store's upload tokens, so Store.stsValid no longer accepts it.
        ServiceController<UploadService> running = Robolectric.buildService(UploadService.class, upload[0]).create().startCommand(0, 1);
        // A fresh STS for the later file is fetched through the API with the logged-in user's
        // token.
        UploadSts sts = RetrofitHelper.getApi().apiUploadToken(DataCenter.getInstance().getLoginResultBean().user.token, "later.png")
                .blockingFirst().getData();
        // The later file reuses a.png, which pick wrote into the cache folder earlier in this
        // test.
        String file = new File(Phone.app().getCacheDir(), "a.png").getPath();
        UploadDataGenerator.startUpload(Phone.app(), sts, new ArrayList<>(List.of("later.png")), new ArrayList<>(List.of(file)));
        // The intent that startUpload just queued is delivered to the already running instance as
        // its second command (start id 2), so that instance must handle the new batch.
        running.withIntent(shadowOf(Phone.app()).getNextStartedService()).startCommand(0, 2);
        assertTrue(Phone.waitUntil(() -> store.object("later.png") != null, 8000));
    }

    /**
     * Opens the main screen logged in as 13900000002 and starts the report screen from it, with
     * the reported user's id under REPORT_EXTRAS_USERID. It returns the next activity that appears
     * within 3 s.
     */
    private static Activity openReport(int userId) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putInt("REPORT_EXTRAS_USERID", userId);
        ReportActivity.startAction(openMain("13900000002"), bundle);
        return Phone.next(3000);
    }

    /** The user picks these images in the gallery that the add button opens. */
    private static void pick(Activity report, String... files) throws Exception {
        Phone.waitUntil(() -> false, 900); // the gallery ignores a second opening within 0.8 s (real time)
        click(report.findViewById(R.id.act_report_iv_add));
        Intent gallery;
        // Drains the started-for-result intents until the gallery's; any intent without a
        // component, or for another class, is skipped.
        do {
            gallery = shadowOf(report).getNextStartedActivityForResult().intent;
        } while (gallery.getComponent() == null || !gallery.getComponent().getClassName().endsWith("PictureSelectorActivity"));
        List<LocalMedia> picked = new ArrayList<>();
        for (String name : files) {
            File f = new File(Phone.app().getCacheDir(), name);
            // Each file gets the same fixed bytes, decoded from the Base64 text, under its own
            // name in the app's cache folder.
            Files.write(f.toPath(), Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="));
            LocalMedia m = new LocalMedia();
            // The absolute path is what the screen receives for each picked image.
            m.setPath(f.getAbsolutePath());
            picked.add(m);
        }
        // The list is handed back as the gallery's RESULT_OK result, packed in PictureSelector's
        // own result-intent form.
        shadowOf(report).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
    }
}
