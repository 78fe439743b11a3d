/*
 * Runs the settings screen: do-not-disturb and privacy switches, a per-minute price for hosts,
 * cache clearing, help and privacy pages, logout and an update check. Starting values come from
 * DataCenter and from the bundle passed to startAction. User actions are forwarded to the
 * presenter, which answers through the refresh callbacks (charges, price text, toggle state,
 * update info). Dialogs are handed event tags that the subscriptions in initPresenter listen for.
 * Charges must reach refreshCharges before the price dialog can open.
 */
package com.brarilio.pponline.module.mine.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarilio.pponline.R;
import com.brarilio.pponline.base.BaseActivity;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.DynamicCharge;
import com.brarilio.pponline.module.bean.UpdateBean;
import com.brarilio.pponline.module.comm.WebActivity;
import com.brarilio.pponline.module.dialog.NormalDialog;
import com.brarilio.pponline.module.dialog.PriceOptionDialog;
import com.brarilio.pponline.module.dialog.UpdateDialog;
import com.brarilio.pponline.module.mine.setting.contract.ISettingContract;
import com.brarilio.pponline.module.mine.setting.model.SettingModel;
import com.brarilio.pponline.module.mine.setting.presenter.SettingPresenter;
import com.brarilio.pponline.module.mine.vip.VipActivity;
import com.brarilio.pponline.utils.ToastUitl;
import com.brarilio.pponline.views.CircleProgressView;
import com.brarilio.pponline.views.ToggleButton;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SettingActivity extends BaseActivity<SettingPresenter, SettingModel> implements ISettingContract.View {

    @BindView(R.id.act_setting_iv_back)
    ImageView mIvBack;
    @BindView(R.id.act_setting_btn_logout)
    Button mBtnLogout;
    @BindView(R.id.act_setting_toggle)
    ToggleButton mToggle;
    @BindView(R.id.act_setting_toggle_privacy)
    ToggleButton mTogglePrivacy;
    @BindView(R.id.act_setting_tv_prices)
    TextView mTvPrices;

    @BindView(R.id.act_setting_rl_prices)
    RelativeLayout mRlPrices;
    @BindView(R.id.act_setting_v_prices)
    View mVPrices;
    @BindView(R.id.act_setting_tv_update)
    TextView mTvUpdate;
    @BindView(R.id.act_setting_tv_help)
    TextView mTvHelp;
    @BindView(R.id.act_setting_tv_protocol)
    TextView mTvProtocol;
    @BindView(R.id.act_setting_tv_clear_cache)
    TextView mTvClearCache;
    @BindView(R.id.circle_progress)
    CircleProgressView mCircleProgress;
    @BindView(R.id.act_setting_ll_privacy_container)
    LinearLayout mLlPrivacyContainer;
    @BindView(R.id.act_setting_v_privacy)
    View mVPrivacy;
    @BindView(R.id.tv_versionName)
    TextView mTvVersionName;

    /**
     * Codes passed to refreshToggle to choose which switch to update; any other value leaves both
     * switches as they are.
     */
    public static final int SETTING_TOGGLE_DND = 777;
    public static final int SETTING_TOGGLE_PRIVACY = 778;
    /**
     * The logout and price dialogs are built on first click and kept, so a later click reshows the
     * same instance instead of stacking a new one.
     */
    private NormalDialog mLogout;
    private PriceOptionDialog mDialog;
    /**
     * Null until refreshCharges receives a non-empty list; the price row checks this before
     * opening its dialog.
     */
    private List<DynamicCharge.ChargesBean> mCharges;
    private int mPrice;
    /**
     * Event tags shared with dialogs via setEventTag; the subscriptions in initPresenter act on
     * each tag.
     */
    public static final String EVENT_SETTING_LOGOUT = "EVENT_SETTING_LOGOUT";
    public static final String EVENT_SET_USER_CHARGE = "EVENT_SET_USER_CHARGE";
    /**
     * Extras keys read in initView; each defaults to 0 when absent, which means a price of 0 and
     * privacy off.
     */
    public static final String EXTRA_KEY_PRIICE = "EXTRA_KEY_PRIICE";
    public static final String EXTRA_KEY_PRIVACY = "EXTRA_KEY_PRIVACY";
    @BindView(R.id.ll_update)
    RelativeLayout ll_update;
    UpdateDialog mUpdateDialog;

    /**
     * The bundle is attached to the intent as extras, and initView reads EXTRA_KEY_PRIICE and
     * EXTRA_KEY_PRIVACY from it.
     */
    public static void startAction(Context context, Bundle bundle) {
        Intent intent = new Intent(context, SettingActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        // View and model are bound before the subscriptions are registered, because every handler
        // calls into the presenter.
        mPresenter.setVM(this, mModel);
        mRxManager.on(EVENT_SETTING_LOGOUT, o -> {
            mPresenter.performLogout();
        });
        // The payload is cast to the chosen charge option, and a null payload is dropped.
        mRxManager.on(EVENT_SET_USER_CHARGE, o -> {
            DynamicCharge.ChargesBean it = (DynamicCharge.ChargesBean) o;
            if (it != null) {
                mPresenter.performSetCharge(it);
            }
        });
        // The payload is read as a file path string and wrapped in a File for installation.
        mRxManager.on("EVENT_APK_DOWNLOADED_SETTINGS", o -> {
            mPresenter.installApk(new File((String) o));
        });
    }



    @Override
    public void initView(Bundle savedInstanceState) {
        try {
            // Shows "V" followed by the installed versionName. If the lookup fails, the error is
            // only logged and the label keeps its layout text.
            mTvVersionName.setText("V"+getPackageManager().getPackageInfo(getPackageName(),0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The initial state is set before the change listener is attached, so this setup cannot
        // call performSetDnd.
        if (DataCenter.getInstance().isDnd()) {
            mToggle.setToggleOn();
        } else {
            mToggle.setToggleOff();
        }
        mToggle.setOnToggleChanged(on -> {
            mPresenter.performSetDnd(on);
        });
        // Privacy starts from the extras: 0 means off and any other value means on.
        int privacy = getIntent().getExtras().getInt(EXTRA_KEY_PRIVACY, 0);
        if (privacy == 0) {
            mTogglePrivacy.setToggleOff();
        } else {
            mTogglePrivacy.setToggleOn();
        }
        // An identity above 0 counts as a member here and in the click check below. Only members
        // get the privacy row made visible.
        if (DataCenter.getInstance().getIdentity() > 0) {
            mLlPrivacyContainer.setVisibility(View.VISIBLE);
            mVPrivacy.setVisibility(View.VISIBLE);
        }
        // Hosts request the charge list now so the price dialog has data. Until refreshTv runs,
        // they see the price passed in; for example, an extra of 30 shows "30 PP/分钟".
        if (DataCenter.getInstance().isHost()) {
            mPresenter.performUserCharge();
            mPrice = getIntent().getExtras().getInt(EXTRA_KEY_PRIICE, 0);
            mTvPrices.setText(mPrice + " PP/分钟");

        }
        // The click handler decides whether the switch may change. Non-members (identity 0 or
        // below) get a membership dialog whose confirm opens VipActivity. Members flip the switch
        // with toggle().
        mTogglePrivacy.setOnClickListener(event -> {
            if (DataCenter.getInstance().getIdentity() <= 0) {
                NormalDialog normalDialog = new NormalDialog(mContext);
                normalDialog.setTitle("开通会员")
                        .setCancelStr("再等等")
                        .setConform("开通")
                        .setMessage("当前非会员用户去开通会员吧");
                normalDialog.setListener(v -> VipActivity.startAction(mContext));
                normalDialog.show();
            } else {
                mTogglePrivacy.toggle();
            }
        });
        // The new privacy state goes to the presenter, and refreshToggle with
        // SETTING_TOGGLE_PRIVACY can set the switch again afterwards.
        mTogglePrivacy.setOnToggleChanged(on -> {
            mPresenter.performSetPrivacy(on);
        });
        // The price divider, text and row are shown only for hosts and are removed from the layout
        // otherwise, so non-hosts cannot reach the price dialog.
        mVPrices.setVisibility(DataCenter.getInstance().isHost() ? View.VISIBLE : View.GONE);
        mTvPrices.setVisibility(DataCenter.getInstance().isHost() ? View.VISIBLE : View.GONE);
        mRlPrices.setVisibility(DataCenter.getInstance().isHost() ? View.VISIBLE : View.GONE);
    }

    @Override
    @SuppressLint("CheckResult")
    public void showLoading(boolean isVisible) {
        // Posts to the main thread so the presenter may call this from any thread; true spins the
        // progress view and false stops it.
        Flowable.just(isVisible).observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> {
                    if (isVisible) {
                        mCircleProgress.spin();
                    } else {
                        mCircleProgress.stopSpinning();
                    }
                }, Throwable::printStackTrace);
    }

    @Override
    public void Loading() {

    }

    @Override
    @SuppressLint("CheckResult")
    public void showErrorTip(String... msg) {
        // Only the first message is shown. It is posted to the main thread, which lets background
        // code such as the cache-clearing map call this.
        Flowable.just(true).observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> {
                    ToastUitl.showShort(msg[0]);
                }, Throwable::printStackTrace);
    }

    @Override
    public void showToast(String tip) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_setting;
    }


    @OnClick({R.id.act_setting_btn_logout, R.id.act_setting_iv_back, R.id.act_setting_rl_prices, R.id.act_setting_tv_help, R.id.act_setting_tv_protocol, R.id.act_setting_tv_clear_cache,R.id.ll_update})
    public void onViewClicked(View view) {
        // Handles every view listed in @OnClick; an id without a case falls to default and does
        // nothing.
        switch (view.getId()) {
            case R.id.act_setting_iv_back:
                finish();
                break;
            case R.id.act_setting_rl_prices:
                // With no charges, the tap shows an error and requests them again, and the user
                // must tap again once refreshCharges has stored a list.
                if (mCharges == null) {
                    showErrorTip("价格错误，稍后重试");
                    mPresenter.performUserCharge();
                    return;
                }
                // The charge list is handed over only when the dialog is built; later opens reuse
                // that instance with the data it already has.
                if (mDialog == null) {
                    mDialog = new PriceOptionDialog(mContext);
                    mDialog.setData(mCharges);
                    mDialog.setEventTag(EVENT_SET_USER_CHARGE);
                    mDialog.show();
                } else {
                    if (!mDialog.isShowing()) {
                        mDialog.show();
                    }
                }
                break;
            case R.id.act_setting_tv_clear_cache:
                // The internal and external cache folders are deleted; the second message comes a
                // second after the first.
                mRxManager.add(Flowable.just(true).subscribeOn(Schedulers.io())
                        .map(v -> {
                            // This map runs on the io scheduler, so deletion stays off the main
                            // thread. An exception thrown while deleting skips the delay and
                            // reaches the error handler.
                            showErrorTip("清理中，请稍等");
                            delete(getCacheDir());
                            delete(getExternalCacheDir());
                            return v;
                        }).delay(1, TimeUnit.SECONDS)
                        .subscribe(v -> {
                            showErrorTip("清理完成");
                        }, e -> {
                            showErrorTip("清理错误");
                        }));
                break;
            case R.id.act_setting_btn_logout:
                // The dialog is given EVENT_SETTING_LOGOUT, the tag that initPresenter turns into
                // performLogout.
                if (mLogout == null) {
                    mLogout = new NormalDialog(mContext);
                    mLogout.setTitle("退出")
                            .setMessage("您确定要退出应用吗？")
                            .setEventTag(EVENT_SETTING_LOGOUT);
                    mLogout.show();
                } else {
                    if (!mLogout.isShowing()) {
                        mLogout.show();
                    }
                }
                break;
            case R.id.act_setting_tv_help:
                // Page addresses are the H5 domain from DataCenter plus a fixed path.
                WebActivity.startAction(mContext, "帮助", DataCenter.getInstance().getH5Domain() + "/help/index.html");
                break;
            case R.id.act_setting_tv_protocol:
                WebActivity.startAction(mContext, "隐私政策", DataCenter.getInstance().getH5Domain() + "/privacyPolicy/index.html");
                break;
            case R.id.ll_update:
                // The presenter checks for a newer version and reports it through refreshUpdate.
                mPresenter.performUpdate();
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshCharges(List<DynamicCharge.ChargesBean> charges) {
        // Null and empty lists are both stored as null, so the price row needs only one check.
        if (charges != null && charges.size() > 0) {
            mCharges = charges;
        } else {
            mCharges = null;
        }
    }

    @Override
    public void refreshTv(int price) {
        // Skips the update when the view is null. A price of 0 shows as free; any other value is
        // followed by the per-minute unit, e.g. 15 gives "15 PP/分钟".
        if (mTvPrices != null) {
            if (price == 0)
                mTvPrices.setText("免费");
            else
                mTvPrices.setText(price + " PP/分钟");
        }
    }

    @Override
    public void refreshToggle(int settingType, boolean on) {
        if (settingType == SETTING_TOGGLE_DND) {
            if (on) {
                mToggle.setToggleOn();
            } else {
                mToggle.setToggleOff();
            }
        } else if (settingType == SETTING_TOGGLE_PRIVACY) {
            if (on) {
                mTogglePrivacy.setToggleOn();
            } else {
                mTogglePrivacy.setToggleOff();
            }
        }
    }

    @Override
    public void refreshUpdate(UpdateBean.VersionBean bean) {
        // A new dialog is built on each call. When isNotMust is true, the dialog can be cancelled,
        // and on confirm it closes while the download goes on. Otherwise it stays open with the
        // confirm button disabled and showing download text.
        mUpdateDialog = new UpdateDialog(mContext);
        mUpdateDialog.setCusCancelable(bean.isNotMust());
        mUpdateDialog.setUpdateContent(bean.content);
        mUpdateDialog.setOnConformClickListener(v -> {
            mPresenter.performDownload(bean.url);
            ((Button) v).setClickable(false);
            ((Button) v).setText("下载中，请耐心等待");
            if (bean.isNotMust()) {
                mUpdateDialog.dismiss();
                mUpdateDialog = null;
            }
        });
        mUpdateDialog.show();
    }

    /**
     * Deletes depth-first, removing children before their folder, because File.delete does not
     * remove a non-empty directory. A null argument, such as a missing external cache, does
     * nothing, and the result of each delete is not checked.
     */
    private static void delete(File file) {
        File[] files = file == null ? null : file.listFiles();
        for (int i = 0; files != null && i < files.length; i++) delete(files[i]);
        if (file != null) file.delete();
    }
}
