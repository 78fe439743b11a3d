/*
 * Hosts the app's four main tabs as fragments stacked in one container, with one shown at a time.
 * It reacts to bus events registered through mRxManager for the unread badge, the message page
 * position, update installs and IM re-login. initPresenter wires the presenter and those handlers.
 * initView fires the presenter's startup requests, builds the tab bar and creates or restores the
 * fragments. switchTo alone changes the visible fragment and records mLastPosition, which
 * onBackPressed uses to step back toward home. Installing an update passes through refreshUpdate,
 * refreshBtnStates, checkIsAndroidO and the permission and activity-result callbacks, routed by
 * the request code constants.
 */
package com.brarilio.pponline.module.main;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.IntegerRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.brarilio.pponline.R;
import com.brarilio.pponline.base.BaseActivity;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.UpdateBean;
import com.brarilio.pponline.module.dialog.NormalDialog;
import com.brarilio.pponline.module.dialog.UpdateDialog;
import com.brarilio.pponline.module.main.contract.IMainContract;
import com.brarilio.pponline.module.main.fragment.CommunityFragment;
import com.brarilio.pponline.module.main.fragment.HomeFragment;
import com.brarilio.pponline.module.main.fragment.MessageFragment;
import com.brarilio.pponline.module.main.fragment.MineFragment;
import com.brarilio.pponline.module.main.model.MainModel;
import com.brarilio.pponline.module.main.presenter.MainPresenter;
import com.brarilio.pponline.module.nim.DemoCache;
import com.brarilio.pponline.module.nim.preference.UserPreferences;
import com.brarilio.pponline.rx.RxBus;
import com.brarilio.pponline.tablayout.CommonTabLayout;
import com.brarilio.pponline.tablayout.CustomTabEntity;
import com.brarilio.pponline.tablayout.OnTabSelectListener;
import com.brarilio.pponline.tablayout.TabEntity;
import com.brarilio.pponline.utils.ToastUitl;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;

public class MainActivity extends BaseActivity<MainPresenter, MainModel> implements IMainContract.View {

    @BindView(R.id.act_main_fl_body)
    FrameLayout mFlBody;
    @BindView(R.id.act_main_tab_layout)
    CommonTabLayout mTabLayout;

    /**
     * Bundle key under which onSaveInstanceState stores the current tab and initFragment reads it
     * back after the activity is recreated.
     */
    public static final String HOME_CURRENT_TAB_POSITION = "HOME_CURRENT_TAB_POSITION";
    /**
     * Event carrying the inner page position of the message section. It is stored in
     * mHomeMessagePosition and consulted by onBackPressed.
     */
    public static final String HOME_MESSAGE_POSITION = "HOME_MESSAGE_POSITION";
    private HomeFragment mHomeFragment;
    private CommunityFragment mCommunityFragment;
    private MessageFragment mMessageFragment;
    private MineFragment mMineFragment;
    /**
     * Natural height of the tab bar, measured in initView. startAnimation animates the bar's
     * height between zero and this value.
     */
    private int mTabHeight;
    /**
     * initTab reads titles, normal icons and selected icons by the same index, so the three arrays
     * must keep the same order and length. Index 2 is the message tab, which the unread badge and
     * switchTo rely on.
     */
    private String[] mTitles = {"首页", "社区", "消息", "我的"};
    @IntegerRes
    private int[] mNormalIcons = {
            R.mipmap.tab_icon_home,
            R.mipmap.tab_icon_circle,
            R.mipmap.tab_icon_message,
            R.mipmap.tab_icon_mine};

    @IntegerRes
    private int[] mSelectedIcons = {
            R.mipmap.tab_icon_home_select,
            R.mipmap.tab_icon_circle_select,
            R.mipmap.tab_icon_message_select,
            R.mipmap.tab_icon_mine_select};

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Request codes route results back to the right handler: the overlay settings return in
     * onActivityResult, and the install flow in both callbacks. They must stay distinct from one
     * another.
     */
    private static final int REQUEST_CODE_WINDOW_ALTER = 911;
    /**
     * Index of the tab currently shown. Only switchTo writes it; the tab listener and
     * onBackPressed read it.
     */
    int mLastPosition = 0;
    private static final int INSTALL_PACKAGES_REQUESTCODE = 876;
    private static final int GET_UNKNOWN_APP_SOURCES = 877;
    public static final String EVENT_UPDATING_CANCEL = "EVENT_UPDATING_CANCEL";
    public static final String HOME_CURRENT_TAB_MESSAGE_UNREAD = "HOME_CURRENT_TAB_MESSAGE_UNREAD";
    /**
     * A non-zero value means the message tab is showing an inner page other than its first, so
     * back returns there before leaving the tab.
     */
    int mHomeMessagePosition = 0;
    /**
     * Set once a failed IM login has been retried, and cleared again when a login succeeds.
     */
    private boolean mImLoginRetried = false;

    @Override
    public int getLayoutId() {
        return R.layout.act_main;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);

        // Only Integer payloads are handled. A count above zero puts a dot on the message tab
        // (index 2), and zero or below hides it; for example, 3 shows the dot and 0 removes it.
        // Other payload types are ignored.
        mRxManager.on(HOME_CURRENT_TAB_MESSAGE_UNREAD, o -> {
            if (o instanceof Integer) {
                int o1 = (int) o;
                if (o1 > 0) {
                    mTabLayout.showDot(2);
                } else {
                    mTabLayout.hideMsg(2);
                }
            }
        });
        mRxManager.on(HOME_MESSAGE_POSITION, o -> {
            if (o instanceof Integer) {
                mHomeMessagePosition = (int) o;
            }
        });
        mRxManager.on(EVENT_UPDATING_CANCEL, o -> mPresenter.mUpdating = false);
        // The payload must be the downloaded APK's path as a String. It is wrapped in a File and
        // handed straight to the presenter's installer, without the API 26 allowance check that
        // checkIsAndroidO performs.
        mRxManager.on("EVENT_APK_DOWNLOADED", o -> mPresenter.installApk(new File((String) o)));

        // Logs into the IM SDK again with the stored login result. The numeric user id is
        // converted to a string for the account, and the stored imToken is used as the token, so a
        // login result with a user must already be stored.
        mRxManager.on("EVENT_RE_LOGIN_IM", o ->
                NimUIKit.login(new LoginInfo(DataCenter.getInstance().getLoginResultBean().user.id + "",
                        DataCenter.getInstance().getLoginResultBean().user.imToken), new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        // Success clears the retry guard, so a later failed login may again retry
                        // once.
                        mImLoginRetried = false;
                        DemoCache.setAccount(param.getAccount());

                        // 初始化消息提醒
                        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

                        // 初始化免打扰
                        StatusBarNotificationConfig statusConfig = UserPreferences.getStatusConfig();
                        // When no status-bar config has been saved, the default from DemoCache is
                        // used and persisted, so later logins read it from preferences instead.
                        if (statusConfig == null) {
                            statusConfig = DemoCache.getNotificationConfig();
                            UserPreferences.setStatusConfig(statusConfig);
                        }
                        NIMClient.updateStatusBarNotificationConfig(statusConfig);

                        NIMClient.getService(AuthServiceObserver.class)
                                .observeLoginSyncDataStatus(new Observer<LoginSyncStatus>() {
                                    public void onEvent(LoginSyncStatus status) {

                                    }
                                }, true);
                    }

                    @Override
                    public void onFailed(int code) {
                        // A failed login posts the same event again once; after a second failure
                        // the next EVENT_RE_LOGIN_IM tries again.
                        retryImLoginOnce();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        retryImLoginOnce();
                    }

                }));
    }

    /**
     * Posts EVENT_RE_LOGIN_IM at most once until a login succeeds. The first failure sets
     * mImLoginRetried and re-posts the event; a following failure finds the flag set and posts
     * nothing. Only onSuccess clears the flag.
     */
    private void retryImLoginOnce() {
        if (!mImLoginRetried) {
            mImLoginRetried = true;
            RxBus.getInstance().post("EVENT_RE_LOGIN_IM", true);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The presenter's startup requests run before the tab bar and fragments are built. The
        // base-info request is made only when no H5 domain is stored yet.
        mPresenter.performSetupGifts();
        mPresenter.performJPush();
        // Measuring with zero specs (UNSPECIFIED) yields the tab bar's natural height before
        // layout has run. startAnimation needs that value later.
        mTabLayout.measure(0, 0);
        mTabHeight = mTabLayout.getMeasuredHeight();

        initTab();
        initFragment(savedInstanceState);

        mPresenter.performCheckUpdate();
        mPresenter.performNotification();
        if (TextUtils.isEmpty(DataCenter.getInstance().getH5Domain())) {
            mPresenter.performBaseInfo();
        }

        // Without overlay permission, a dialog offers to open the system overlay settings for this
        // package. The phone-model request is then made in onActivityResult, whatever the user
        // chose there. With the permission already granted, the request is made at once.
        if (!Settings.canDrawOverlays(MainActivity.this)) {
            NormalDialog normalDialog = new NormalDialog(mContext);
            normalDialog.setTitle("权限提醒");
            normalDialog.setMessage("为了让您随时能收到视频，请您打开悬浮框和后台唤醒权限");
            normalDialog.setCancelStr("拒绝");
            normalDialog.setConform("去开启");
            normalDialog.setListener(view -> {
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, REQUEST_CODE_WINDOW_ALTER);
            });
            normalDialog.show();
        } else {
            mPresenter.performPhoneModel();
        }

        mTabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 1000);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    @SuppressLint("CheckResult")
    public void showErrorTip(String... msg) {
        // Moves to the main thread so the toast can be requested from any caller thread. Only
        // msg[0] is shown, so callers must pass at least one message.
        Flowable.just(true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    ToastUitl.showShort(msg[0]);
                }, throwable -> {
                    throwable.printStackTrace();
                });
    }

    @Override
    public void Loading() {
    }

    @Override
    public void showLoading(boolean flag) {
    }

    public static void startAction(Context context) {
        Intent i = new Intent(context, MainActivity.class);
        context.startActivity(i);
    }

    /**
     * Builds one tab entity per title, pairing the selected and normal icon at the same index,
     * then installs the entities into the tab bar.
     */
    private void initTab() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mSelectedIcons[i], mNormalIcons[i]));
        }
        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // switchTo has just stored position in mLastPosition, so the indicator is moved to
                // the tab that is now shown.
                switchTo(position);
                mTabLayout.setCurrentTab(mLastPosition);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * On a fresh start, the four fragments are created and added to the same container under fixed
     * tags. After recreation they are looked up by those same tags, so the tags in add and
     * findFragmentByTag must match, or the fields stay null and switchTo cannot hide or show them.
     */
    private void initFragment(Bundle savedInstanceState) {
        int currentTabPosition = 0;
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        if (savedInstanceState != null) { // “内存重启”时调用
            //获取“内存重启”时保存的索引下标
            mHomeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("mHomeFragment");
            mCommunityFragment = (CommunityFragment) getSupportFragmentManager().findFragmentByTag("mCommunityFragment");
            mMessageFragment = (MessageFragment) getSupportFragmentManager().findFragmentByTag("mMessageFragment");
            mMineFragment = (MineFragment) getSupportFragmentManager().findFragmentByTag("mMineFragment");
            // getInt returns 0 when the key is absent, so a missing saved tab falls back to the
            // home tab.
            currentTabPosition = savedInstanceState.getInt(HOME_CURRENT_TAB_POSITION);
        } else {
            mHomeFragment = new HomeFragment();
            mCommunityFragment = new CommunityFragment();
            mMessageFragment = new MessageFragment();
            mMineFragment = new MineFragment();
            beginTransaction.add(R.id.act_main_fl_body, mHomeFragment, "mHomeFragment");
            beginTransaction.add(R.id.act_main_fl_body, mCommunityFragment, "mCommunityFragment");
            beginTransaction.add(R.id.act_main_fl_body, mMessageFragment, "mMessageFragment");
            beginTransaction.add(R.id.act_main_fl_body, mMineFragment, "mMineFragment");
        }
        // On the restore path this transaction is empty. On a fresh start it adds all four
        // fragments, and switchTo then hides three of them.
        beginTransaction.commit();
        switchTo(currentTabPosition);
        mTabLayout.setCurrentTab(currentTabPosition);
    }

    /**
     * Each case hides the other three fragments, shows the chosen one and commits with
     * commitAllowingStateLoss, so the switch does not throw if it runs after state has been saved.
     * Tabs 0 to 2 use a white status bar; tab 3 uses a drawable. A position outside 0 to 3 changes
     * nothing on screen but is still stored in mLastPosition.
     */
    private void switchTo(int position) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        switch (position) {
            case 0:
                fragmentTransaction.hide(mCommunityFragment);
                fragmentTransaction.hide(mMineFragment);
                fragmentTransaction.hide(mMessageFragment);
                fragmentTransaction.show(mHomeFragment);
                fragmentTransaction.commitAllowingStateLoss();
                mTintManager.setStatusBarTintColor(Color.parseColor("#FFFFFF"));
                break;
            case 1:
                fragmentTransaction.hide(mHomeFragment);
                fragmentTransaction.hide(mMineFragment);
                fragmentTransaction.hide(mMessageFragment);
                fragmentTransaction.show(mCommunityFragment);
                fragmentTransaction.commitAllowingStateLoss();
                mTintManager.setStatusBarTintColor(Color.parseColor("#FFFFFF"));
                break;
            case 2:
                fragmentTransaction.hide(mCommunityFragment);
                fragmentTransaction.hide(mMineFragment);
                fragmentTransaction.hide(mHomeFragment);
                fragmentTransaction.show(mMessageFragment);
                fragmentTransaction.commitAllowingStateLoss();
                // Opening the message tab also asks the presenter to fetch more message reminders.
                mPresenter.getMoreMsgRemind();
                mTintManager.setStatusBarTintColor(Color.parseColor("#FFFFFF"));
                break;
            case 3:
                fragmentTransaction.hide(mCommunityFragment);
                fragmentTransaction.hide(mHomeFragment);
                fragmentTransaction.hide(mMessageFragment);
                fragmentTransaction.show(mMineFragment);
                fragmentTransaction.commitAllowingStateLoss();
                mTintManager.setStatusBarTintDrawable(getDrawable(R.drawable.shape_mine_top_bg));
                break;
        }
        mLastPosition = position;
    }

    // -----------------------------暴露给外部使用Api----------------------------

    public void setHide(boolean flag) {
        // true makes the tab bar visible. false sets it to GONE, so it takes no layout space.
        if (flag) {
            mTabLayout.setVisibility(View.VISIBLE);
        } else {
            mTabLayout.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //保存当前“内存重启”时当前的Tab索引下标
        if (mTabLayout != null) {
            // Saves the tab bar's current index, which initFragment restores when the activity is
            // recreated.
            outState.putInt(HOME_CURRENT_TAB_POSITION, mTabLayout.getCurrentTab());
        }
    }

    /**
     * With flag false, the tab bar collapses from mTabHeight to 0 while fading out; with true, it
     * expands from 0 to mTabHeight and fades in, both over 500 ms. The height is applied by
     * rewriting the layout params on every animation frame.
     */
    private void startAnimation(boolean flag) {
        ValueAnimator tabAnim;
        ObjectAnimator alpha;
        ViewGroup.LayoutParams layoutParams = mTabLayout.getLayoutParams();
        if (!flag) {
            tabAnim = ValueAnimator.ofInt(mTabHeight, 0);
            alpha = ObjectAnimator.ofFloat(mTabLayout, "alpha", 1, 0f);
        } else {
            tabAnim = ValueAnimator.ofInt(0, mTabHeight);
            alpha = ObjectAnimator.ofFloat(mTabLayout, "alpha", 0f, 1);
        }
        tabAnim.addUpdateListener(animation -> {
            int curValue = (int) animation.getAnimatedValue();
            layoutParams.height = curValue;
            mTabLayout.setLayoutParams(layoutParams);
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500);
        animatorSet.playTogether(tabAnim, alpha);
        animatorSet.start();
    }


    /**
     * Back first makes the tab bar visible, then steps outward. On the message tab with a non-zero
     * inner position, it posts EVENT_MSG_ACT_POSITION with 0. On any other non-home tab, it
     * switches to home. Only on home does the default back behaviour run. Example: on tab 3, one
     * back shows tab 0 and a second back reaches super.
     */
    @Override
    public void onBackPressed() {
        setHide(true);
        if (mLastPosition == 2 && mHomeMessagePosition != 0) {
            RxBus.getInstance().post("EVENT_MSG_ACT_POSITION", 0);
        } else {
            if (mLastPosition != 0) {
                switchTo(0);
                mTabLayout.setCurrentTab(0);
            } else {
                super.onBackPressed();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter checks the IM login each time the activity resumes.
        mPresenter.checkImlogin();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Kept so refreshBtnStates can update the same dialog once the download finishes. It is null
     * after an optional update's dialog has been dismissed.
     */
    private UpdateDialog mDialog;

    /**
     * 接受bean，是否显示按钮由bean自己决定
     */
    @Override
    public void refreshUpdate(UpdateBean.VersionBean data) {
        mDialog = new UpdateDialog(mContext);
        // A mandatory update makes the dialog non-cancelable.
        mDialog.setCusCancelable(data.isNotMust());
        mDialog.setUpdateContent(data.content);

        // Confirm starts the download and locks the button with a waiting text. An optional update
        // then dismisses the dialog and drops the reference, so a later refreshBtnStates does
        // nothing. A mandatory update keeps the dialog open, ready to become the install button.
        mDialog.setOnConformClickListener(view -> {
            mPresenter.performDownload(data.url);
            Button btn = (Button) view;

            btn.setClickable(false);
            btn.setText("下载中，请耐心等待");

            if (data.isNotMust()) {
                mDialog.dismiss();
                mDialog = null;
            }

        });

        mDialog.show();
    }

    /**
     * 下载完成，改btn状态
     */
    @Override
    public void refreshBtnStates() {
        // Does nothing when mDialog has been cleared. Otherwise the button becomes clickable
        // again, and its confirm now runs checkIsAndroidO with the presenter's APK file.
        if (mDialog != null) {
            mDialog.getBtn().setText("点击安装");
            mDialog.getBtn().setClickable(true);

            mDialog.setOnConformClickListener(view -> checkIsAndroidO(mPresenter.getApkFile()));
        }
    }

    /**
     * 权限授予
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // When the install permission is granted, the APK is installed at once. A denial or an
        // empty result opens the unknown-sources settings screen instead, and its return is
        // handled in onActivityResult.
        switch (requestCode) {
            case INSTALL_PACKAGES_REQUESTCODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mPresenter.installApk(mPresenter.getApkFile());
                } else {
                    //跳转至“安装未知应用”权限界面，引导用户开启权限
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                    startActivityForResult(intent, GET_UNKNOWN_APP_SOURCES);
                }
                break;
            case GET_UNKNOWN_APP_SOURCES:
                checkIsAndroidO(mPresenter.getApkFile());
                break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Returning from the overlay settings makes the phone-model request regardless of
        // resultCode. Returning from the unknown-sources screen re-runs the install check, which
        // asks for the permission again if installs are still not allowed.
        if (requestCode == REQUEST_CODE_WINDOW_ALTER) {
            mPresenter.performPhoneModel();
        } else if (requestCode == GET_UNKNOWN_APP_SOURCES) {
            checkIsAndroidO(mPresenter.getApkFile());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void checkIsAndroidO(File file) {
        // From API 26, installing an APK needs the unknown-sources allowance. If it is already
        // granted, the install runs now; otherwise REQUEST_INSTALL_PACKAGES is requested and the
        // flow continues in onRequestPermissionsResult. Older versions install directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = mContext.getPackageManager().canRequestPackageInstalls();
            if (b) {
                //安装应用
                mPresenter.installApk(file);
            } else {
                //请求安装未知应用来源的权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, INSTALL_PACKAGES_REQUESTCODE);
            }
        } else {
            mPresenter.installApk(file);
        }
    }

}
