/*
 * Drives the host's feed screen. Each method calls the model, handles the answer on the main
 * thread and reports to the view, logging out when the server returns code 2. performGetDatas
 * starts the first page of operations and the greeting list together, and their answers arrive
 * independently in either order. Greeting a user goes through performCall, which reports success
 * as callStatus(0).
 */
package com.brarilio.pponline.module.main.presenter;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.main.contract.IDynamicContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The host's feed: what users did (20 a page), the host's greetings, greeting a user from the
 * feed, and a user's brief card.
 */
public class DynamicPresenter extends IDynamicContract.Presenter {
    /**
     * The first page of the feed and the greetings.
     */
    @Override
    public void performGetDatas() {
        // Starts page 1; its answer and the greetings' answer are not ordered relative to each
        // other.
        performOperations(1);
        // The greetings request does not touch the spinner, and a failure is only printed; codes
        // other than 0 and 2 show nothing.
        mRxManage.add(mModel.requestCallContent(mView.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    if (resultData.getCode() == 0) {
                        mView.setCallContents(resultData.getData());
                    } else if (resultData.getCode() == 2) {
                        mView.showErrorTip(resultData.getMsg());
                        DataCenter.getInstance().logout(mContext);
                    }
                }, Throwable::printStackTrace));
    }

    /**
     * DynamicFragment passes the page number.
     */
    @Override
    public void performOperations(int page) {
        // Stops the spinner on every answer but does not start it.
        mRxManage.add(mModel.requestUserOperations(mView.bindToLifecycle(), page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    mView.showLoading(false);
                    if (resultData.getCode() == 0) {
                        // A success without data passes null to setOperationsData.
                        mView.setOperationsData(resultData.getData() == null ? null : resultData.getData().operations);
                    } else if (resultData.getCode() == 2) {
                        mView.showErrorTip(resultData.getMsg());
                        DataCenter.getInstance().logout(mContext);
                    } else {
                        mView.showErrorTip(resultData.getMsg());
                    }
                }, this::onError));
    }

    @Override
    public void performUserHome(int userId) {
        mView.showLoading(true);
        mRxManage.add(mModel.requestUserHome(mView.bindToLifecycle(), userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    mView.showLoading(false);
                    if (resultData.getCode() == 0) {
                        // The user object goes to the view's showData, which receives null when
                        // the data is missing.
                        mView.showData(resultData.getData() == null ? null : resultData.getData().user);
                    } else if (resultData.getCode() == 2) {
                        mView.showErrorTip(resultData.getMsg());
                        DataCenter.getInstance().logout(mContext);
                    } else {
                        mView.showErrorTip(resultData.getMsg());
                    }
                }, this::onError));
    }

    /**
     * DynamicFragment passes the operation's id, the greeting's id, the user and the greeting's
     * text; the server sends the greeting (host/callUser {operationLogId, contentId}). Success is
     * reported as status 0, which marks the row as greeted.
     */
    @Override
    public void performCall(int operationLogId, int contentId, int userId, String content) {
        mView.showLoading(true);
        mRxManage.add(mModel.requestCallUser(mView.bindToLifecycle(), operationLogId, contentId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    mView.showLoading(false);
                    if (resultData.getCode() == 0) {
                        // Success is reported only as status 0; a failure never calls callStatus.
                        mView.callStatus(0);
                    } else if (resultData.getCode() == 2) {
                        DataCenter.getInstance().logout(mContext);
                    }
                    // The server's message is shown in every case, success included; for code 2 it
                    // is shown after the logout.
                    mView.showErrorTip(resultData.getMsg());
                }, this::onError));
    }

    /**
     * Shared failure path: stops loading, shows a generic message and prints the stack trace.
     */
    private void onError(Throwable throwable) {
        mView.showLoading(false);
        mView.showErrorTip("请求失败");
        throwable.printStackTrace();
    }
}
