/*
 * Opens the profile editor from the main screen with start mode 555, waits for the name saved in
 * the store to appear, then taps the name to open InputDialog. It checks that the dialog is
 * prefilled with that name, that confirming empty text leaves the label unchanged, and that
 * confirming new text replaces it.
 */
package com.brarilio.pponline.module.dialog;

import static com.brarilio.pponline.module.AnchorHome.AnchorHomeTest.click;
import static com.brarilio.pponline.module.AnchorHome.AnchorHomeTest.openMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.brarilio.pponline.Phone;
import com.brarilio.pponline.R;
import com.brarilio.pponline.module.mine.info.CertificationInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** InputDialog, as the host's profile editor opens it. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @Test
    public void theNameDialogHandsItsTextBackAndAnEmptyOneKeepsTheName() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putInt(CertificationInfoActivity.EXTRA_START_MODE, 555);
        CertificationInfoActivity.startAction(openMain("13800000001"), bundle);
        Activity editor = Phone.next(3000);
        TextView name = editor.findViewById(R.id.act_certification_info_tv_name);
        String saved = (String) Phone.server().store().profile(100001).get("name");
        // endsWith allows text before the name on the label; the wait covers the profile loading
        // after the screen opens.
        assertTrue(Phone.waitUntil(() -> name.getText().toString().endsWith(saved), 5000));
        click(name);
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input instanceof InputDialog);
        EditText et = input.findViewById(R.id.dialog_input_et);
        assertEquals(saved, et.getText().toString());
        et.setText("");
        click(input.findViewById(R.id.dialog_input_tv_conform)); // empty: the old name stays
        assertTrue(name.getText().toString().endsWith(saved));
        // Each tap shows a new dialog, so the latest one is looked up again instead of reusing
        // input.
        click(name);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_input_et)).setText("新名字");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_input_tv_conform));
        assertTrue(name.getText().toString().endsWith("新名字"));
    }
}
