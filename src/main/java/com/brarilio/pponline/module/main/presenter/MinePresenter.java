/*
 * Fetches the certification audit info and the user's own profile, and hands each to the view.
 * Both requests follow one pattern. Code 0 refreshes the view, and code 2 shows the message and
 * logs out. Any other code only shows the message, and a network error shows a fixed tip.
 */
package com.brarilio.pponline.module.main.presenter;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.main.contract.IMineContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Mine tab: the user's own info, and the host application for the certification entry.
 */
public class MinePresenter extends IMineContract.Presenter {
    @Override
    public void performAuditInfo() {
        // Only the audit request turns the loading indicator on, but both requests turn it off on
        // every outcome.
        mView.showLoading(true);
        mRxManage.add(mModel.requestAuditInfo(mView.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    mView.showLoading(false);
                    if (resultData.getCode() == 0) {
                        mView.refreshCertificationInfo(resultData.getData());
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

    @Override
    public void performUserInfo() {
        mRxManage.add(mModel.requestUserInfo(mView.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    mView.showLoading(false);
                    if (resultData.getCode() == 0) {
                        // A reply without a body still refreshes the view, passing a null user.
                        mView.refreshUserInfo(resultData.getData() == null ? null : resultData.getData().user);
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
}
