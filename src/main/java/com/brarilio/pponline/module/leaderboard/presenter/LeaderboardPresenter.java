/*
 * Loads leaderboard and user-home data for the view through the model. Both methods follow the
 * same flow: turn loading on, make the model request bound to the view's lifecycle, deliver the
 * result on the main thread, turn loading off, then branch on the response code. A success passes
 * the payload to the view. Code 2 also logs the user out through DataCenter. Any other code shows
 * the server message.
 */
package com.brarilio.pponline.module.leaderboard.presenter;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.leaderboard.contract.ILeaderboardContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 社区-榜单(Presenter)
 */

public class LeaderboardPresenter extends ILeaderboardContract.Presenter { 
    @Override
    public void performCoinConsumeTop(int page, int pageSize) {
        mView.showLoading(true);
        // The subscription goes into mRxManage with the presenter's other subscriptions.
        // bindToLifecycle ties the request to the view, so a finished screen does not receive the
        // result.
        mRxManage.add(mModel.requestCoinConsumeTop(mView.bindToLifecycle(), page, pageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    mView.showLoading(false);
                    if (data.getCode() == 0) {//success
                        mView.refreshCoinTop(data.getData().tops);
                    }else if (data.getCode() == 2){//登录失效
                        mView.showLoading(false);
                        mView.showErrorTip(data.getMsg());
                        DataCenter.getInstance().logout(mContext);
                    } else {
                        mView.showErrorTip(data.getMsg());
                    }
                }, throwable -> {
                    mView.showLoading(false);
                    mView.showErrorTip("请求失败");
                    throwable.printStackTrace();
                }));
    }

    @Override
    public void performUserHome(int judgeId) {
        mView.showLoading(true);
        mRxManage.add(mModel.requestUserHome(mView.bindToLifecycle(), judgeId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    mView.showLoading(false);
                    if (data.getCode() == 0) {//success
                        mView.refreshUserData(data.getData().user);
                    }else if (data.getCode() == 2){//登录失效
                        mView.showLoading(false);
                        mView.showErrorTip(data.getMsg());
                        DataCenter.getInstance().logout(mContext);
                    } else {
                        mView.showErrorTip(data.getMsg());
                    }
                }, throwable -> {
                    mView.showLoading(false);
                    mView.showErrorTip("请求失败");
                    throwable.printStackTrace();
                }));
    }

}
