/*
 * Tests the profile certification editor and the checks its bean runs before saving. The first
 * test opens the editor from the mine tab against the local test server. It lets the saved profile
 * load, then taps save to see which missing field is reported. The second test calls
 * CertificationInfo.paramReady directly and fills one field at a time, so each call must name the
 * next empty field in a fixed order.
 */
package com.brarilio.pponline.module.mine.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brarilio.pponline.Phone;
import com.brarilio.pponline.R;
import com.brarilio.pponline.module.bean.AnchorLableBean;
import com.brarilio.pponline.module.bean.CertificationInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.brarilio.pponline.module.mine.setting.SettingTest.openFromMine;

@RunWith(RobolectricTestRunner.class)
public class CertificationInfoTest {

    /**
     * Each test starts from fresh app state, with the test server running and permissions granted,
     * which openFromMine needs in order to log in and load the profile.
     */
    @Before
    public void setUp() throws Exception {
        Phone.fresh();
        Phone.server();
        Phone.grant(Phone.PERMISSIONS);
    }

    @Test
    public void userProfileEditorLoadsTheSavedInfoAndChecksItBeforeSaving() throws Exception {
        CertificationInfoActivity edit = (CertificationInfoActivity) openFromMine("13900000002", R.id.frag_mine_iv_portrait);
        // A condition that never holds makes waitUntil just let 1500 ms pass, giving the profile
        // request time to fill the form before save is tapped.
        Phone.waitUntil(() -> false, 1500);
        edit.findViewById(R.id.act_certification_info_btn_conform).performClick();
        // 大卫 has an icon, a name, a birthday and a phone, but no signature yet.
        assertTrue(Phone.waitUntil(() -> "请输入个性签名".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    @Test
    public void paramReadyChecksTheFieldsInTheirOrder() {
        CertificationInfo info = new CertificationInfo();
        // Gender -1 keeps the gender check failing until its turn, and a set phoneNew makes the
        // verification code, not a phone number, the last check for the default type.
        info.gender = -1;
        info.phoneNew = "13911112222";
        String[] expected = {"请输入昵称", "请选择生日", "请输入个性签名", "请输入身高", "请输入体重", "请选择星座",
                "请选择城市", "请选择标签", "请选择性别", "请选择职业", "请选择情感状态", "请输入正确的验证码"};
        Runnable[] fill = {() -> info.name = "阿杰", () -> info.birthday = "1992-06-18", () -> info.persionSign = "hi",
                () -> info.height = 175, () -> info.weight = 65, () -> info.ussId = 1, () -> info.adCode = 440300,
                () -> info.lableFirst = new AnchorLableBean.HostLableLibBean(), () -> info.gender = 1,
                () -> info.jobCode = 1, () -> info.emCode = 1, () -> info.phoneCode = "123456"};
        // Each pass asserts the message while fields 0..i-1 are filled and then fills field i, so
        // fill must stay in the same order as expected; at i = 2 only name and birthday are set,
        // and the signature message is expected.
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], info.paramReady().getMsg());
            fill[i].run();
        }
        // Code 0 means every check passed.
        assertEquals(0, info.paramReady().getCode());
        // With type 1 the avatar check comes before all the others, and once an icon is set, a
        // null phoneNew brings up the phone-number message.
        info.type = 1;
        info.phoneNew = null;
        assertEquals("请上传头像", info.paramReady().getMsg());
        info.icon = "seed/user/1.png";
        assertEquals("请输入手机号码", info.paramReady().getMsg());
    }
}
