/*
 * Opens the single input screen once for each type code and checks that type's length cap, its
 * validation toast and the result it returns. Each screen is built directly with the extras a
 * caller would pass, so no calling activity is involved. A valid confirm sets RESULT_OK with the
 * text under INTENT_KEY, while a refused one shows a toast and leaves the screen open.
 */
package com.brarilio.pponline.module.mine.info;

import static com.brarilio.pponline.module.AnchorHome.AnchorHomeTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.brarilio.pponline.Phone;
import com.brarilio.pponline.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InputActivityTest {

    @Test
    public void eachTypeKeepsItsLengthAndChecksItsText() throws Exception {
        // App state is reset once, and the four screens below are then built one after another in
        // it.
        Phone.fresh();
        // nickname: at most 6 characters
        InputActivity name = open(855, "");
        EditText et = name.findViewById(R.id.act_input_et_name);
        // Eight characters go in and only the first six stay, so the cap is applied as the text is
        // set, not on confirm.
        et.setText("一二三四五六七八");
        assertEquals("一二三四五六", et.getText().toString());
        click(name.findViewById(R.id.act_input_btn_conform));
        assertEquals(Activity.RESULT_OK, shadowOf(name).getResultCode());
        assertEquals("一二三四五六", shadowOf(name).getResultIntent().getStringExtra(InputActivity.INTENT_KEY));

        // introduction: at most 16
        InputActivity intro = open(857, "");
        EditText desc = intro.findViewById(R.id.act_input_et_signature_desc);
        desc.setText("12345678901234567890");
        // Twenty digits are cut down to 16 characters.
        assertEquals(16, desc.getText().length());

        // phone: at most 11, and a phone number's shape
        InputActivity phone = open(854, "");
        EditText number = phone.findViewById(R.id.act_input_et_name);
        // Twelve digits are cut down to the first eleven.
        number.setText("139111122223");
        assertEquals("13911112222", number.getText().toString());
        // Five digits fit under the cap but fail the number check, so confirm shows the toast and
        // the screen does not finish.
        number.setText("12345");
        click(phone.findViewById(R.id.act_input_btn_conform));
        assertTrue(Phone.waitUntil(() -> "请输入正确的手机号码".equals(ShadowToast.getTextOfLatestToast()), 3000));
        assertFalse(phone.isFinishing());

        // greeting: no limit, but not empty
        InputActivity greet = open(912, "");
        // Confirm with the empty preset is refused with a toast before any text is typed.
        click(greet.findViewById(R.id.act_input_btn_conform));
        assertTrue(Phone.waitUntil(() -> "请输入打招呼内容".equals(ShadowToast.getTextOfLatestToast()), 3000));
        EditText hello = greet.findViewById(R.id.act_input_et_signature_desc);
        // Forty copies of one character is longer than any cap above, and the greeting comes back
        // unchanged, so this type applies no length filter.
        String longHello = new String(new char[40]).replace('\0', '嗨');
        hello.setText(longHello);
        click(greet.findViewById(R.id.act_input_btn_conform));
        assertEquals(longHello, shadowOf(greet).getResultIntent().getStringExtra(InputActivity.INTENT_KEY));
    }

    /** The input screen as a caller's startActivityForResult opens it: {INTENT_KEY: type, INTENT_VALUE: preset}. */
    private static InputActivity open(int type, String preset) {
        Bundle bundle = new Bundle();
        bundle.putInt(InputActivity.INTENT_KEY, type);
        bundle.putString(InputActivity.INTENT_VALUE, preset);
        // setup() takes the activity through create, start and resume, so its views and input
        // filters are in place when the helper returns.
        return Robolectric.buildActivity(InputActivity.class, new Intent(Phone.app(), InputActivity.class).putExtras(bundle)).setup().get();
    }
}
