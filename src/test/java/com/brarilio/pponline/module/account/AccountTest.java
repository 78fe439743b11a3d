/*
 * Robolectric tests for getting a user in, starting from the splash screen of a fresh install and
 * driving the login pages, the WeChat answer, the profile-completion screen and logout against the
 * local test server. setUp gives each test a fresh app, server and granted permissions.
 * loginScreen then reaches AccountActivity, click moves the system clock before each tap, type
 * sets field text, and weChatAnswers delivers a WeChat reply the way the WeChat app would. The
 * checks read both the screen and the server's Store, including invite credit, sent codes and
 * uploaded objects.
 */
package com.brarilio.pponline.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brarilio.pponline.Constants;
import com.brarilio.pponline.Phone;
import com.brarilio.pponline.R;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.account.fragment.LoginFragment;
import com.brarilio.pponline.module.account.fragment.PhoneLoginFragment;
import com.brarilio.pponline.module.bean.LoginResultBean;
import com.brarilio.pponline.module.main.MainActivity;
import com.brarilio.pponline.module.mine.setting.SettingActivity;
import com.brarilio.pponline.module.splash.SplashActivity;
import com.brarilio.pponline.module.upload.UploadService;
import com.brarilio.pponline.net.RetrofitHelper;
import com.brarilio.pponline.utils.SharedPreferencesHelper;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.model.AppData;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import server.Store;

/** The jobs that bring a user in: phone login, WeChat login, profile completion, logout, the two login pages. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * With no stored login after the reset, the splash screen leads to AccountActivity, which
     * loginScreen relies on.
     */
    @Before
    public void setUp() throws Exception {
        Phone.fresh();
        Phone.server();
        Phone.grant(Phone.PERMISSIONS);
    }

    @Test
    public void phoneLoginOpensTheMainScreen() throws Exception {
        // clipboard text that names a code but is no JSON object leaves the default codes
        ((ClipboardManager) Phone.app().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(
                ClipData.newPlainText("note", "填写inviteCode领取奖励"));
        AccountActivity account = loginScreen();
        click(account.findViewById(R.id.frag_login_tv_phone));
        type(account, R.id.frag_phone_login_et_phone, "13900000001");
        click(account.findViewById(R.id.frag_phone_login_tv_code));
        assertTrue(Phone.waitUntil(() -> ShadowToast.showedToast("验证码已发送"), 3000));
        // The code is read back from the server's Store, the one it sent to this number.
        type(account, R.id.frag_phone_login_et_code, Phone.server().store().lastCode("13900000001"));
        click(account.findViewById(R.id.frag_phone_login_btn_login));
        assertEquals(MainActivity.class, Phone.next(5000).getClass());
        // The login is persisted: the stored bean names user 100101.
        assertEquals(100101, SharedPreferencesHelper.load(Phone.app(), LoginResultBean.class).user.id);
        assertTrue(account.isFinishing());
    }

    @Test
    public void weChatLoginOpensTheMainScreenForAKnownUser() throws Exception {
        // a WeChat user who completed the profile before
        LoginResultBean before = RetrofitHelper.getApi().apiLogin(2, "wx-code-known", "", "", "", "ACMEAPP", "ACMEAPP").blockingFirst().getData();
        // Completing this WeChat user's profile first means the next WeChat login skips the
        // completion screen.
        RetrofitHelper.getApi().updateUserInfo(before.user.token, "seed/user/100101.png", "微信老友", 1).blockingFirst();
        ((ClipboardManager) Phone.app().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(
                ClipData.newPlainText("note", "填写channelCode领取奖励"));
        AccountActivity account = loginScreen();
        click(account.findViewById(R.id.frag_login_btn_wx));
        assertEquals(View.VISIBLE, account.findViewById(R.id.circle_progress).getVisibility());
        // Answering with the same code makes the server recognise the earlier user.
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "wx-code-known");
        assertEquals(MainActivity.class, Phone.next(5000).getClass());
        assertEquals(before.user.id, DataCenter.getInstance().getLoginResultBean().user.id);
    }

    @Test
    public void profileCompletionUploadsThePortraitAndOpensTheMainScreen() throws Exception {
        Store store = Phone.server().store();
        double credit = store.credit(100102);
        // installed from the inviter's link: the install data carries its code
        OpenInstall.handOver(new AppData("", "{\"inviteCode\":\"" + store.profile(100102).get("inviteCode") + "\"}"));
        AccountActivity account = loginScreen();
        click(account.findViewById(R.id.frag_login_btn_wx));
        // A nanoTime suffix gives a code the server has never seen, so each run is a new user who
        // must complete the profile.
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "wx-code-new-" + System.nanoTime());
        Activity select = Phone.next(5000);
        assertEquals(SelectUserInfiActivity.class, select.getClass());
        click(select.findViewById(R.id.iv_photo));
        // The photo tap asks for the gallery's result; the request is kept so it can be answered
        // below.
        ShadowActivity.IntentForResult gallery = shadowOf(select).getNextStartedActivityForResult();
        // Cleared so the later Phone.next calls do not return the gallery launch.
        shadowOf(Phone.app()).clearNextStartedActivities();
        File photo = new File(Phone.app().getCacheDir(), "portrait.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real 8x8 PNG so the upload has bytes whose count can be compared.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setCompressPath(photo.getPath());
        // All three paths name the same file, so whichever one the screen reads finds it.
        media.setAndroidQToPath(photo.getPath());
        shadowOf(select).receiveResult(gallery.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        type(select, R.id.et_name, "小新");
        // ll_boy is the choice that is stored as gender 1 below.
        click(select.findViewById(R.id.ll_boy));
        click(select.findViewById(R.id.btn_submit));
        Intent[] started = new Intent[1];
        assertTrue(Phone.waitUntil(() -> (started[0] = shadowOf(Phone.app()).getNextStartedService()) != null, 5000));
        Intent upload = started[0];
        assertEquals(UploadService.class.getName(), upload.getComponent().getClassName());
        // Robolectric only records started services, so the upload service is built and started
        // here by hand.
        Robolectric.buildService(UploadService.class, upload).create().startCommand(0, 1);
        // The object key the app chose is taken from the service's extras, to look the upload up
        // in the Store.
        String key = upload.getStringArrayListExtra("OSS_KEY_OBJ_NAME_LIST").get(0);
        assertTrue(Phone.waitUntil(() -> store.object(key) != null, 5000));
        assertEquals(photo.length(), store.object(key).length);
        assertEquals(MainActivity.class, Phone.next(5000).getClass());
        int id = SharedPreferencesHelper.load(Phone.app(), LoginResultBean.class).user.id;
        assertEquals("小新", store.profile(id).get("name"));
        assertEquals(key, store.profile(id).get("icon"));
        assertEquals(1, ((Number) store.profile(id).get("gender")).intValue());
        // The inviter named in the install data, 100102, gets credit for the new user.
        assertTrue(store.credit(100102) > credit);
        assertTrue(select.isFinishing());
    }

    @Test
    public void logoutFromSettingsLeavesTheLoginScreenAlone() throws Exception {
        LoginResultBean login = Phone.storedLogin("13900000002");
        Robolectric.buildActivity(SplashActivity.class).setup();
        Activity main = Phone.next(8000);
        assertTrue(Phone.waitUntil(() -> NIMClient.getStatus() == StatusCode.LOGINED, 5000));
        Bundle bundle = new Bundle();
        bundle.putInt("EXTRA_KEY_PRIICE", 0);
        bundle.putInt("EXTRA_KEY_PRIVACY", 0);
        Activity setting = Robolectric.buildActivity(SettingActivity.class, new Intent(main, SettingActivity.class).putExtras(bundle)).setup().get();
        click(setting.findViewById(R.id.act_setting_btn_logout));
        // Clears earlier launches so Phone.next returns only what the confirm starts.
        shadowOf(Phone.app()).clearNextStartedActivities();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_conform));
        assertEquals(AccountActivity.class, Phone.next(5000).getClass());
        assertNull(SharedPreferencesHelper.load(Phone.app(), LoginResultBean.class));
        assertEquals(StatusCode.UNLOGIN, NIMClient.getStatus());
        // The server no longer maps the old token to any user: userIdOf gives 0.
        assertEquals(0, Phone.server().store().userIdOf(login.user.token));
        assertTrue(main.isFinishing());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void theTwoLoginPagesSwitchAndBackOnThePhonePageReturns() throws Exception {
        AccountActivity account = loginScreen();
        // Both pages are fragments of the one activity, found by their tags.
        LoginFragment login = (LoginFragment) account.getSupportFragmentManager().findFragmentByTag("mLoginFragment");
        PhoneLoginFragment phone = (PhoneLoginFragment) account.getSupportFragmentManager().findFragmentByTag("mPhoneLoginFragment");
        assertTrue(phone.isHidden());
        click(account.findViewById(R.id.frag_login_tv_phone));
        assertTrue(login.isHidden());
        assertFalse(phone.isHidden());
        click(account.findViewById(R.id.frag_phone_login_iv_back));
        assertFalse(login.isHidden());
        assertTrue(phone.isHidden());
        click(account.findViewById(R.id.frag_login_tv_phone));
        // System back on the phone page returns to the login page instead of finishing.
        account.onBackPressed();
        // A zero wait on a never-true condition; its result is ignored and it only lets queued
        // work run before the checks.
        Phone.waitUntil(() -> false, 0);
        assertFalse(login.isHidden());
        assertFalse(account.isFinishing());
        account.onBackPressed();
        assertTrue(account.isFinishing());
    }

    @Test
    public void phonePageRefusesAWrongOrEmptyNumberAndShowsTheServersMessageForAWrongCode() throws Exception {
        AccountActivity account = loginScreen();
        click(account.findViewById(R.id.frag_login_tv_phone));
        click(account.findViewById(R.id.frag_phone_login_tv_code));
        assertTrue(ShadowToast.showedToast("请输入正确的手机号码"));
        ShadowToast.reset();
        // Ten digits are refused as well, and no code reaches the server for that number.
        type(account, R.id.frag_phone_login_et_phone, "1370700001");
        click(account.findViewById(R.id.frag_phone_login_tv_code));
        assertTrue(ShadowToast.showedToast("请输入正确的手机号码"));
        assertNull(Phone.server().store().lastCode("1370700001"));
        type(account, R.id.frag_phone_login_et_phone, "13707000001");
        // With a valid number but no code, the login is refused on screen.
        click(account.findViewById(R.id.frag_phone_login_btn_login));
        assertTrue(ShadowToast.showedToast("请输入验证码"));
        click(account.findViewById(R.id.frag_phone_login_tv_code));
        assertTrue(Phone.waitUntil(() -> ShadowToast.showedToast("验证码已发送"), 3000));
        String code = Phone.server().store().lastCode("13707000001");
        // Always types a wrong code: if the sent code is 000000 it types 000001, otherwise 000000.
        type(account, R.id.frag_phone_login_et_code, code.equals("000000") ? "000001" : "000000");
        click(account.findViewById(R.id.frag_phone_login_btn_login));
        // The wrong-code message comes from the server; nothing is stored and no screen starts.
        assertTrue(Phone.waitUntil(() -> ShadowToast.showedToast("验证码错误"), 3000));
        assertNull(SharedPreferencesHelper.load(Phone.app(), LoginResultBean.class));
        assertNull(Phone.next(500));
        assertFalse(account.isFinishing());
    }

    @Test
    public void aNewUserMustCompleteTheProfileWhichRefusesMissingFields() throws Exception {
        Store store = Phone.server().store();
        double credit = store.credit(100101);
        // no install data came; the inviter's shared page left its code on the clipboard
        ((ClipboardManager) Phone.app().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(
                ClipData.newPlainText("invite", "{\"inviteCode\":\"" + store.profile(100101).get("inviteCode") + "\"}"));
        AccountActivity account = loginScreen();
        click(account.findViewById(R.id.frag_login_tv_phone));
        // A number with no account yet, so this login creates a new user.
        type(account, R.id.frag_phone_login_et_phone, "13707000002");
        click(account.findViewById(R.id.frag_phone_login_tv_code));
        assertTrue(Phone.waitUntil(() -> store.lastCode("13707000002") != null, 3000));
        type(account, R.id.frag_phone_login_et_code, store.lastCode("13707000002"));
        click(account.findViewById(R.id.frag_phone_login_btn_login));
        Activity select = Phone.next(5000);
        assertEquals(SelectUserInfiActivity.class, select.getClass());
        // The completion screen gets the user bean, whose must flag is 1 for this new user.
        assertEquals(1, ((LoginResultBean.UserBean) select.getIntent().getSerializableExtra("userBean")).must);
        // The clipboard invite code has already credited inviter 100101 at login, before the
        // profile is complete.
        assertTrue(store.credit(100101) > credit);
        assertFalse(account.isFinishing());
        click(select.findViewById(R.id.btn_submit));
        // The fields are checked in order, name then gender then portrait; each step below adds
        // one field and meets the next refusal.
        assertTrue(ShadowToast.showedToast("请输入昵称"));
        type(select, R.id.et_name, "小葵");
        click(select.findViewById(R.id.btn_submit));
        assertTrue(ShadowToast.showedToast("请选择性别"));
        click(select.findViewById(R.id.ll_girl));
        click(select.findViewById(R.id.btn_submit));
        assertTrue(ShadowToast.showedToast("请选择头像"));
        // Without a portrait nothing is uploaded, so no service starts.
        assertNull(shadowOf(Phone.app()).getNextStartedService());
        assertFalse(select.isFinishing());
    }

    @Test
    public void aCancelledWeChatAnswerEndsTheLoadingAndStays() throws Exception {
        AccountActivity account = loginScreen();
        click(account.findViewById(R.id.frag_login_btn_wx));
        View loading = account.findViewById(R.id.circle_progress);
        assertEquals(View.VISIBLE, loading.getVisibility());
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertTrue(Phone.waitUntil(() -> loading.getVisibility() != View.VISIBLE, 2000));
        assertTrue(ShadowToast.showedToast("登录已取消"));
        assertNull(Phone.next(500));
        assertFalse(account.isFinishing());
    }

    /** The app's start on a fresh install, up to the login screen. */
    private static AccountActivity loginScreen() throws Exception {
        // A fresh install's splash leads to the login screen; the cast fails if anything else
        // opens.
        Robolectric.buildActivity(SplashActivity.class).setup();
        return (AccountActivity) Phone.next(5000);
    }

    /** A tap: a little later than the last one, as a finger would. */
    private static void click(View view) throws Exception {
        // Moves the system clock a second on, so the app's double-tap guard treats each tap as a
        // separate one.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // Fails here, instead of with a NullPointerException, when the id is not on screen.
        assertNotNull(view);
        view.performClick();
        Phone.waitUntil(() -> false, 0);
    }

    /**
     * Sets the text at once with no key events; the view must be a TextView.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** WeChat hands its answer to the app's wxapi.WXEntryActivity, as the WeChat app does. */
    private static void weChatAnswers(int errCode, String code) throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "SAMPLE_PPONLINE";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // Addressed to this app's package, so the SDK delivers the answer to the app's WeChat
        // entry screen.
        args.targetPkgName = Phone.app().getPackageName();
        args.content = "weixin://sendresp?appid=" + Constants.SDK.WX_APP_ID;
        args.bundle = bundle;
        MMessageActV2.send(Phone.app(), args);
        // The entry screen handles the answer and finishes at once; a screen that stays open fails
        // here.
        assertTrue(Phone.next(3000).isFinishing());
    }
}
