/*
 * Opens the profile editor in edit-user mode, waits for its current label, then opens
 * LabelActivity from the label row. Unpicking the only preselected label and confirming gives the
 * 必须选择标签 toast. Picking three labels and confirming closes the label screen, and the editor then
 * shows only two: 幽默 and 健谈 appear, 绅士 and 大方 do not.
 */
package com.brarilio.pponline.module.label;

import static com.brarilio.pponline.module.AnchorHome.AnchorHomeTest.click;
import static com.brarilio.pponline.module.AnchorHome.AnchorHomeTest.find;
import static com.brarilio.pponline.module.AnchorHome.AnchorHomeTest.openMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.brarilio.pponline.Phone;
import com.brarilio.pponline.R;
import com.brarilio.pponline.module.mine.info.CertificationInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LabelTest {

    @Test
    public void atMostTwoLabelsReachTheProfileEditor() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putInt(CertificationInfoActivity.EXTRA_START_MODE, CertificationInfoActivity.CERTIFI_START_MODE_EDIT_USER);
        CertificationInfoActivity.startAction(openMain("13900000002"), bundle);
        Activity editor = Phone.next(3000);
        View root = editor.getWindow().getDecorView();
        assertTrue(Phone.waitUntil(() -> find(root, "大方") != null, 5000));
        click(editor.findViewById(R.id.act_certification_info_ll_label_container));
        Activity labels = Phone.next(3000);
        assertEquals(LabelActivity.class, labels.getClass());
        View lib = labels.findViewById(R.id.act_label_fl_container);
        assertTrue(Phone.waitUntil(() -> find(lib, "成熟") != null, 5000));

        // the editor's label comes preselected; unpicked, nothing is left to confirm
        click(find(lib, "大方"));
        click(labels.findViewById(R.id.act_label_btn_conform));
        assertTrue(Phone.waitUntil(() -> "必须选择标签".equals(ShadowToast.getTextOfLatestToast()), 3000));

        // Three picks after the deselection; the assertions below require the editor to end with
        // only the last two.
        click(find(lib, "绅士"));
        click(find(lib, "幽默"));
        click(find(lib, "健谈"));
        click(labels.findViewById(R.id.act_label_btn_conform));
        // With labels chosen, confirm finishes the label screen straight away.
        assertTrue(labels.isFinishing());
        // The editor updates asynchronously, so the first new label is waited for before the rest
        // are checked.
        assertTrue(Phone.waitUntil(() -> find(root, "健谈") != null, 3000));
        assertTrue(find(root, "幽默") != null);
        assertNull(find(root, "绅士"));
        assertNull(find(root, "大方"));
    }
}
