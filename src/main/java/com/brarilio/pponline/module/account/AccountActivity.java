/*
 * Hosts login with two fragments, LoginFragment and PhoneLoginFragment, which share one container.
 * They are swapped by hiding one and showing the other, and mLastPosition tracks the visible one
 * across back presses and saved state. Setup also registers the WeChat app id, fetches base info
 * when no H5 domain is stored, saves clipboard text, and keeps OpenInstall install data in static
 * fields and a saved InviteConfig. Events on mRxManager drive the rest: CHANGE_LOGIN_FRAG switches
 * fragments. EVENT_LOGIN_SUCCESS starts the NIM IM login alongside a five-second timer, and
 * MainActivity opens when either the IM login succeeds or the timer fires first.
 */
package com.brarilio.pponline.module.account;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;

import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.brarilio.pponline.Constants;
import com.brarilio.pponline.R;
import com.brarilio.pponline.base.BaseActivity;
import com.brarilio.pponline.manager.AppManager;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.account.contract.IAccountContract;
import com.brarilio.pponline.module.account.fragment.LoginFragment;
import com.brarilio.pponline.module.account.fragment.PhoneLoginFragment;
import com.brarilio.pponline.module.account.model.AccountModel;
import com.brarilio.pponline.module.account.presenter.AccountPresenter;
import com.brarilio.pponline.module.bean.InviteConfig;
import com.brarilio.pponline.module.main.MainActivity;
import com.brarilio.pponline.module.nim.DemoCache;
import com.brarilio.pponline.module.nim.preference.UserPreferences;
import com.brarilio.pponline.rx.RxBus;
import com.brarilio.pponline.utils.SharedPreferencesHelper;
import com.brarilio.pponline.utils.ToastUitl;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * @descriptions 注册登录总页面
 */
public class AccountActivity extends BaseActivity<AccountPresenter, AccountModel> implements IAccountContract.View {
    /**
     * Bundle key under which onSaveInstanceState keeps mLastPosition for initFragment to restore.
     */
    private static final String ACCOUNT_CURRENT_TAB_POSITION = "ACCOUNT_CURRENT_TAB_POSITION";
    /**
     * Intent extra set by startAction; when it is true, initView calls AppManager's singleActivity
     * with this class.
     */
    public static final String EXTRA_KEY_BOOL = "EXTRA_KEY_BOOL";
    public static final String CHANGE_LOGIN_FRAG = "CHANGE_LOGIN_FRAG";
    public static final String EVENT_LOGIN_SUCCESS = "EVENT_LOGIN_SUCCESS";
    private LoginFragment mLoginFragment;
    private PhoneLoginFragment mPhoneLoginFragment;
    /**
     * 0 means LoginFragment is shown and 1 means PhoneLoginFragment; a back press steps it down
     * toward 0.
     */
    int mLastPosition = 0;
    /**
     * Set from OpenInstall install data in initView, and null until that callback runs.
     */
    public static String sChannelCode;
    public static String sBindData;

    @SuppressLint("CheckResult")
    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
        // Only Integer payloads switch fragments, and anything else is ignored.
        mRxManager.on(CHANGE_LOGIN_FRAG, o -> {
            if (o instanceof Integer) {
                switchTo((int) o);
            }
        });
        mRxManager.on(EVENT_LOGIN_SUCCESS, o -> {
            // The timer starts before the IM login, so the user still reaches MainActivity after
            // five seconds if the login callback has not come. When it fires, it posts
            // EVENT_RE_LOGIN_IM with true before navigating.
            Disposable disposable = Flowable.timer(5, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        RxBus.getInstance().post("EVENT_RE_LOGIN_IM", true);
                        MainActivity.startAction(mContext);
                        finish();
                    }, Throwable::printStackTrace);
            // The IM account is the user id as a string, and the token is the imToken from the
            // stored login result.
            NimUIKit.login(new LoginInfo(DataCenter.getInstance().getLoginResultBean().user.id + "", DataCenter.getInstance().getLoginResultBean().user.imToken), new RequestCallback<LoginInfo>() {
                @Override
                public void onSuccess(LoginInfo param) {
                    // A Flowable.timer subscription reads as disposed once it has emitted and
                    // completed, so a disposed value here means the timer already opened
                    // MainActivity. Otherwise the timer is cancelled now, so there is no second
                    // navigation.
                    boolean timerFired = disposable != null && disposable.isDisposed();
                    if (disposable != null && !disposable.isDisposed()) disposable.dispose();
                    DemoCache.setAccount(param.getAccount());
                    // 初始化消息提醒配置
                    // 状态栏通知栏配置
                    NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
                    // A saved status-bar config is used when present; otherwise DemoCache's config
                    // is used and saved for later logins.
                    StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
                    if (config == null) {
                        config = DemoCache.getNotificationConfig();
                        UserPreferences.setStatusConfig(config);
                    }
                    NIMClient.updateStatusBarNotificationConfig(config);
                    NIMClient.getService(AuthServiceObserver.class).observeLoginSyncDataStatus(status -> {
                    }, true);
                    // Navigates only if the timer has not already done so, so MainActivity is
                    // started once.
                    if (!timerFired) {
                        MainActivity.startAction(mContext);
                        finish();
                    }
                }

                @Override
                public void onFailed(int code) {
                    // On failure the timer is cancelled, so the user stays on this screen with a
                    // toast instead of being sent to MainActivity.
                    if (disposable != null && !disposable.isDisposed()) disposable.dispose();
                    ToastUitl.showShort("登录失败");
                }

                @Override
                public void onException(Throwable exception) {
                    if (disposable != null && !disposable.isDisposed()) disposable.dispose();
                    ToastUitl.showShort("登录失败");
                }
            });
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (getIntent().getBooleanExtra(EXTRA_KEY_BOOL, false))
            AppManager.getAppManager().singleActivity(AccountActivity.class);
        // Base info is requested only while no H5 domain is stored.
        if (TextUtils.isEmpty(DataCenter.getInstance().getH5Domain())) mPresenter.performBaseInfo();
        WXAPIFactory.createWXAPI(mContext, null, false).registerApp(Constants.SDK.WX_APP_ID);
        // Wake-up data is read from the launching intent here, and from each new intent in
        // onNewIntent.
        OpenInstall.getWakeUp(getIntent(), wakeUpAdapter);
        initFragment(savedInstanceState);
        // The clipboard's text is kept for the login, which reads the codes from it when no
        // install data came.
        ClipData clip = ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        // A missing clip, an empty clip or a first item without text all save an empty string.
        CharSequence clipText = clip == null || clip.getItemCount() == 0 ? null : clip.getItemAt(0).getText();
        SharedPreferencesHelper.saveString(mContext, "ClipboardContent", clipText == null ? "" : clipText.toString());
        OpenInstall.getInstall(new AppInstallAdapter() {
            @Override
            public void onInstall(AppData appData) {
                // Install data is kept both in the static fields and in a saved InviteConfig that
                // lasts beyond this activity.
                sChannelCode = appData.getChannel();
                sBindData = appData.getData();
                InviteConfig inviteConfig = new InviteConfig();
                inviteConfig.channelCode = sChannelCode;
                inviteConfig.bindData = sBindData;
                SharedPreferencesHelper.save(mContext, inviteConfig);
            }
        });
    }

    private void initFragment(Bundle savedInstanceState) {
        int position = 0;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // After a restore, the fragment manager has already re-added both fragments. They are
        // therefore looked up by tag, since adding them again would stack duplicates in the
        // container.
        if (savedInstanceState != null) {
            mLoginFragment = (LoginFragment) getSupportFragmentManager().findFragmentByTag("mLoginFragment");
            mPhoneLoginFragment = (PhoneLoginFragment) getSupportFragmentManager().findFragmentByTag("mPhoneLoginFragment");
            // getInt returns 0 when the key is missing, so the login fragment is the fallback.
            position = savedInstanceState.getInt(ACCOUNT_CURRENT_TAB_POSITION);
        } else {
            mLoginFragment = new LoginFragment();
            mPhoneLoginFragment = new PhoneLoginFragment();
            transaction.add(R.id.act_account_fl, mLoginFragment, "mLoginFragment");
            transaction.add(R.id.act_account_fl, mPhoneLoginFragment, "mPhoneLoginFragment");
        }
        // The add transaction is committed first, then switchTo opens its own transaction to set
        // which fragment is visible.
        transaction.commit();
        switchTo(position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_account;
    }

    private void switchTo(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (position) {
            case 0:
                transaction.hide(mPhoneLoginFragment);
                transaction.show(mLoginFragment);
                // commitAllowingStateLoss lets a switch triggered by a bus event go through even
                // after state has been saved, without throwing.
                transaction.commitAllowingStateLoss();
                break;
            case 1:
                transaction.hide(mLoginFragment);
                transaction.show(mPhoneLoginFragment);
                transaction.commitAllowingStateLoss();
                break;
            // Any other position leaves visibility unchanged but is still stored as mLastPosition.
            default:
                break;
        }
        mLastPosition = position;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(ACCOUNT_CURRENT_TAB_POSITION, mLastPosition);
    }

    public static void startAction(Context context, boolean isSingle) {
        Intent intent = new Intent(context, AccountActivity.class);
        intent.putExtra(EXTRA_KEY_BOOL, isSingle);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // From the phone fragment, back returns to the login fragment (1 becomes 0); only at
        // position 0 does back leave the activity.
        if (mLastPosition == 0) {
            super.onBackPressed();
        } else {
            switchTo(--mLastPosition);
        }
    }

    @Override
    public void Loading() {

    }

    @Override
    public void showLoading(boolean b) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reads wake-up data when the activity is reused with a new intent.
        OpenInstall.getWakeUp(intent, wakeUpAdapter);
    }

    @Override
    public void showErrorTip(String... msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        wakeUpAdapter = null;
    }

    // OpenInstall-获取动态渠道参数
    AppWakeUpAdapter wakeUpAdapter = new AppWakeUpAdapter() {
        @Override
        public void onWakeUp(AppData appData) {
            appData.getChannel();
            appData.getData();

        }
    };
}
