/*
 * Runs the nearby-users page: asks for location permission, gets a fix through
 * HomePresenter.locate, loads hosts of type "2" page by page, and sends a greeting to a chosen
 * user. mLoaded makes sure the first refresh happens only once per performLocation call. That
 * refresh may come either from a location already stored or from the locate callback. mListener
 * holds the pending request so that performDestroyLocation can cancel it. Replies use code 0 for
 * success and code 2 for a logout.
 */
package com.brarilio.pponline.module.main.presenter;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.LocationListener;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.main.contract.ISameCityContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Same-city page: location permission and fix, users nearby page by page (20 a page), and saying
 * hi to one of them.
 */
public class SameCityPresenter extends ISameCityContract.Presenter {
    /**
     * Pending location request from HomePresenter.locate, or null.
     */
    private LocationListener mListener;
    /**
     * Reset by each performLocation and set by whichever path triggers the first refresh.
     */
    private boolean mLoaded;

    /**
     * The fragment passes its page number, starting at 1; the type of host/getTypeHosts is 2.
     */
    @Override
    public void performLoadData(int page) {
        mRxManage.add(mModel.requestTypeHosts(mView.bindToLifecycle(), "2", page + "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    mView.showLoading(false);
                    if (resultData.getCode() == 0) {
                        mView.setDatas(resultData.getData() == null ? null : resultData.getData().hosts);
                    } else if (resultData.getCode() == 2) {
                        mView.showErrorTip(resultData.getMsg());
                        DataCenter.getInstance().logout(mContext);
                    } else {
                        mView.showErrorTip(resultData.getMsg());
                    }
                }, throwable -> {
                    mView.showLoading(false);
                    mView.showErrorTip("请求失败");
                    throwable.printStackTrace();
                }));
    }

    /**
     * The list loads once: at once when a location is known (a fresh fix then only updates it),
     * else when the first fix comes, or at once when none can come.
     */
    @Override
    public void performLocation() {
        performDestroyLocation();
        // Cleared after the old request is cancelled, so the new locate call can trigger a refresh
        // again.
        mLoaded = false;
        // When locate cannot listen, it runs this callback before returning, so mLoaded is already
        // true at the check below and the list is not loaded twice.
        mListener = HomePresenter.locate(mContext, () -> {
            if (!mLoaded) {
                mLoaded = true;
                mView.refreshData(true);
            }
        });
        // A stored location, possibly the cached fix locate has just saved, loads the list now; a
        // later fix then only updates DataCenter, because mLoaded is already true.
        if (!mLoaded && !TextUtils.isEmpty(DataCenter.getInstance().getLocation())) {
            mLoaded = true;
            mView.refreshData(true);
        }
    }

    @Override
    public void performDestroyLocation() {
        HomePresenter.stopLocate(mContext, mListener);
        mListener = null;
    }

    @Override
    public void performSayHi(int userId, int position) {
        mView.showLoading(true);
        mRxManage.add(mModel.requestHi(mView.bindToLifecycle(), userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    mView.showLoading(false);
                    if (resultData.getCode() == 0) {
                        mView.refreshStatus();
                    } else if (resultData.getCode() == 2) {
                        // Logs out without returning, so the message below is still shown.
                        DataCenter.getInstance().logout(mContext);
                    }
                    // Shown for every code, so a success message also appears.
                    mView.showErrorTip(resultData.getMsg());
                }, throwable -> {
                    mView.showLoading(false);
                    mView.showErrorTip("请求失败");
                    throwable.printStackTrace();
                }));
    }

    /**
     * Granted: locate. Denied: the list loads without a location, and a permanent denial offers
     * the app settings.
     */
    @Override
    public void performLocationPermission() {
        mRxManage.add(mView.getRxPermissions()
                .requestEachCombined(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(permission -> {
                    // requestEachCombined emits one result for both permissions, and granted is
                    // true only when all of them are granted.
                    if (permission.granted) {
                        performLocation();
                        return;
                    }
                    // No rationale to show means the user asked not to be asked again; the
                    // settings screen is opened only while the view is resumed, and otherwise a
                    // tip is shown.
                    if (!permission.shouldShowRequestPermissionRationale && mView.getResumeStatus()) {
                        mView.startSetting();
                    } else {
                        mView.showErrorTip("未获得定位权限，无法查看附近的人");
                    }
                    // Loads the list anyway, without a fresh fix.
                    mView.refreshData(true);
                }, Throwable::printStackTrace));
    }

    @Override
    public boolean checkLocationPermission() {
        // A grant of either the fine or the coarse permission counts as permitted.
        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
