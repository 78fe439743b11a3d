/*
 * Drives the splash screen: when the network is up it asks for five runtime permissions at once,
 * and on a full grant stores device data in DataCenter and restores a cached login. With a cached
 * login it checks the token through the model and opens the main or account screen; without one it
 * opens the account screen; on any refusal it sends the user to settings. While offline it waits
 * for a reconnect and retries, and mInFunction keeps a second request from starting while one is
 * running.
 */
package com.brarilio.pponline.module.splash.presenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.manager.NetWorkManager;
import com.brarilio.pponline.module.account.AccountActivity;
import com.brarilio.pponline.module.bean.LoginResultBean;
import com.brarilio.pponline.module.bean.SystemData;
import com.brarilio.pponline.module.main.MainActivity;
import com.brarilio.pponline.module.splash.contract.ISplashContract;
import com.brarilio.pponline.utils.MobileUtil;
import com.brarilio.pponline.utils.SharedPreferencesHelper;
import com.netease.nim.avchatkit.common.util.NetworkUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class SplashPresenter extends ISplashContract.Presenter {

    /**
     * Outcome of the last permission request: -1 before any, 0 all granted, 2 refused but may be
     * asked again, 3 refused for good; the subscriber reads it again to pick the next screen.
     */
    int status = -1;
    /**
     * Set before the request starts and cleared in both the success and the error callback, so
     * calls made in between return early; volatile so a reset made on the main thread is seen by a
     * caller on another thread.
     */
    volatile boolean mInFunction = false;
    private NetWorkManager.OnNetChangeListener mNetListener;

    @Override
    @SuppressLint("CheckResult")
    public void requestPermission() {
        if (!NetworkUtil.isNetAvailable(mContext)) {
            //网络异常
            mView.showErrorTip("网络不可用，请检查网络");
            // The listener removes itself on the first connected event and calls back in, so one
            // reconnect leads to one retry; an offline call replaces the listener of an earlier
            // one, and the screen's end removes it.
            NetWorkManager.getInstance().removeNetChangeListener(mNetListener);
            mNetListener = (listener, netState) -> {
                if (netState) {
                    NetWorkManager.getInstance().removeNetChangeListener(listener);
                    requestPermission();
                }
            };
            NetWorkManager.getInstance().addNetChangeListener(mNetListener);
            return;
        }
        // Checked after the network test, so an offline call still installs its listener even
        // while a request is running.
        if(mInFunction){
            return;
        }
        mInFunction = true;
        // requestEachCombined folds the five answers into one Permission: granted only when every
        // one is granted, and showing a rationale when any refused one may still be asked.
        mView.getRxPermissions().requestEachCombined(Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO)
                .map(permission -> {
                    if (permission.granted) {
                        //全部允许
                        status = 0;
                        SystemData systemData = new SystemData();
                        systemData.imei = MobileUtil.getIMEI(mContext);
                        systemData.sysVersion = MobileUtil.getSystemVersion();
                        systemData.appVersion = MobileUtil.getVersionName(mContext);
                        systemData.phoneType = MobileUtil.getSystemModel();
                        systemData.ip = MobileUtil.getIPAddress(mContext);
                        // A null address from MobileUtil is replaced by the loopback address, so
                        // SystemData never carries a null ip.
                        if(systemData.ip==null){
                            systemData.ip = "127.0.0.1";
                        }
                        DataCenter.getInstance().setSystemData(systemData);
                        // 从缓存里获取token
                        LoginResultBean loginResultBean = SharedPreferencesHelper.load(mContext, LoginResultBean.class);
                        // A cached login is restored only when it has a non-empty domain and a
                        // user with a non-empty token; a partial record is not stored, and without
                        // a stored login the account screen follows.
                        if(loginResultBean != null && !TextUtils.isEmpty(loginResultBean.domain) && loginResultBean.user != null && !TextUtils.isEmpty(loginResultBean.user.token)) {
                            DataCenter.getInstance().setLoginResultBean(loginResultBean);
                        }
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        //只要有一个选择：禁止，但没有选择“不再提示”的选项
                        status = 2;
                    } else {
                        // 被禁止授权，包括选择“不再提示”的选项
                        status = 3;
                    }
                    return status;
                })
                .subscribeOn(Schedulers.io())
                .delay(status == 0 ? 3 : 0, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(granted -> {
                    if (status == 0) {
                        if (DataCenter.getInstance().getLoginResultBean() != null) {
                            //自动登录状态加载用户信息
                            performBaseInfo();
                        } else {
                            AccountActivity.startAction(mContext, true);
                            mView.finish();
                        }
                    } else {
                        //没有权限去到指定页面
                        mView.startSetting();
                    }
                    // Cleared only after the next screen is chosen, so a repeat call during this
                    // step is still refused.
                    mInFunction = false;
                }, (Throwable throwable) -> {
                    mInFunction = false;
                    throwable.printStackTrace();
                });
    }

    private void performBaseInfo() {
        //获取基本信息
        mRxManage.add(mModel.requestCheckToken(mView.bindToLifecycle()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(data -> {
                // Code 0 means the token is valid and 2 that it is no longer valid, so the cached
                // login is cleared; any other code shows the message and opens the account screen.
                // In every case the splash screen then finishes, and for code 2 no other screen is
                // opened here.
                if (data.getCode() == 0) {
                    // The H5 domain and hide mark are stored only when a non-empty domain comes
                    // back; the main screen opens either way.
                    if(data.getData()!=null&&!TextUtils.isEmpty(data.getData().h5Domain)){
                        DataCenter.getInstance().setH5Domain(data.getData().h5Domain);
                        DataCenter.getInstance().setHideMark(data.getData().hideMark);
                    }
                    MainActivity.startAction(mContext);
                }else if(data.getCode() == 2){
                    mView.showErrorTip(data.getMsg());
                    //清理token
                    DataCenter.getInstance().logout(mContext);
                }else {
                    mView.showErrorTip(data.getMsg());
                    AccountActivity.startAction(mContext,true);
                }
                mView.finish();
            },throwable -> {
                // A network error shows a tip, opens the account screen and finishes the splash screen.
                throwable.printStackTrace();
                mView.showErrorTip("网络不可用，请检查网络");
                AccountActivity.startAction(mContext,true);
                mView.finish();
            }));
    }

    @Override
    public void onDestroy() {
        // Drops a reconnect listener that is still waiting, so no retry runs after the screen is
        // gone.
        NetWorkManager.getInstance().removeNetChangeListener(mNetListener);
        super.onDestroy();
    }
}
