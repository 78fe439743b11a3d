/*
 * Splash screen that acts as the view for the splash presenter. It supplies the presenter with a
 * permissions helper, a root view and a settings dialog for missing permissions. It triggers the
 * permission request on each resume, and shows error tips as toasts on the main thread. The
 * remaining view callbacks are left empty.
 */
package com.brarilio.pponline.module.splash;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.brarilio.pponline.R;
import com.brarilio.pponline.base.BaseActivity;
import com.brarilio.pponline.dialog.AppSettingsDialog;
import com.brarilio.pponline.module.splash.contract.ISplashContract;
import com.brarilio.pponline.module.splash.model.SplashModel;
import com.brarilio.pponline.module.splash.presenter.SplashPresenter;
import com.brarilio.pponline.utils.ToastUitl;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class SplashActivity extends BaseActivity<SplashPresenter, SplashModel> implements ISplashContract.View {

    @BindView(R.id.act_splash_ll_root)
    LinearLayout mLlRoot;

    @Override
    public void initPresenter() {
        // Gives the presenter this activity as its view, together with the model.
        mPresenter.setVM(this, mModel);
    }


    @SuppressLint("CheckResult")
    @Override
    public void showErrorTip(String... msgs) {
        // Posting through a main-thread Flowable lets this be called from any thread. Only the
        // first message is shown; with no arguments, msgs[0] throws and the error consumer just
        // prints it.
        Flowable.just(true).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            ToastUitl.showShort(msgs[0]);
        },e->{
            e.printStackTrace();
        });
    }

    @Override
    public RxPermissions getRxPermissions() {
        // A new RxPermissions instance is created on every call.
        return new RxPermissions(this);
    }

    @Override
    public View getRootView() {
        return mLlRoot;
    }

    @Override
    public void startSetting() {
        // Shown when permissions are missing, with a rationale telling the user to grant them and
        // retry.
        new AppSettingsDialog.Builder(this)
                .setRationale("应用缺少运行权限，请打开权限重试")
                .build().show();
    }

    @Override
    protected void onResume() {
        // Called on every resume, not only on creation, so the request runs again whenever the
        // activity returns to the foreground, such as after the settings dialog.
        mPresenter.requestPermission();
        super.onResume();
    }

    @Override
    public void Loading() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_splash;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void showLoading(boolean isShow) {

    }

    @Override
    public void testOnly() {

    }
}
