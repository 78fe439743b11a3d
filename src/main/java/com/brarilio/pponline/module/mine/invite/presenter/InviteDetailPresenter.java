/*
 * Drives the three invite detail requests. Each method shows the loading state, observes the
 * model's lifecycle-bound Flowable on the main thread and keeps the subscription in mRxManage.
 * Replies are handled by code: 0 hands the data to the View, 2 shows the server message and logs
 * the user out, and any other code only shows the message. A thrown error shows a fixed failure
 * tip.
 */
package com.brarilio.pponline.module.mine.invite.presenter;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.mine.invite.contract.IInviteDetailContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class InviteDetailPresenter extends IInviteDetailContract.Presenter {

    @Override
    public void performInviteUser(int pageNum) {
        mView.showLoading(true);
        // The model already runs the call on the io scheduler; observeOn moves the result back to
        // the main thread before the View is touched.
        mRxManage.add(mModel.requestInviteUser(mView.bindToLifecycle(), pageNum)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    mView.showLoading(false);
                    // Loading is hidden before the code is checked, so it ends on every path,
                    // logout included.
                    if (resultData.getCode() == 0) {
                        mView.refreshData(resultData.getData().users);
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
    public void performInviteAward(int pageNum) {
        mView.showLoading(true);
        mRxManage.add(mModel.requestInviteAward(mView.bindToLifecycle(), pageNum)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    mView.showLoading(false);
                    if (resultData.getCode() == 0) {
                        // Award replies carry the total credit along with the page, and both go to
                        // the View.
                        mView.refreshTotal(resultData.getData().inviteCredit);
                        mView.refreshData(resultData.getData().awards);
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
    public void performUserHome(int targetUid) {
        mView.showLoading(true);
        mRxManage.add(mModel.requestUserHome(mView.bindToLifecycle(), targetUid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    mView.showLoading(false);
                    if (resultData.getCode() == 0) {
                        // Only the user part of the home data is passed on.
                        mView.setUserData(resultData.getData().user);
                    } else if (resultData.getCode() == 2) {
                        mView.showLoading(false);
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
