/*
 * Drives the account screen's three requests through the model and reacts to the result code each
 * returns. Every subscription goes into mRxManage and is bound to the view's lifecycle. In all
 * three, code 2 shows the server message and logs the user out through DataCenter. Network errors
 * are only printed, apart from clearing the loading state in updateUserInfo.
 */
package com.brarilio.pponline.module.account.presenter;

import android.text.TextUtils;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.account.contract.IAccountContract;
import com.brarilio.pponline.rx.RxBus;

public class AccountPresenter extends IAccountContract.Presenter {
    @Override
    public void performBaseInfo() {
        mRxManage.add(mModel.requestBaseInfo(mView.bindToLifecycle())
                .subscribe(resultData -> {
                    // hideMark is stored only when h5Domain is present, so a response with an
                    // empty domain leaves both stored values unchanged.
                    if (resultData.getCode() == 0 && resultData.getData() != null && !TextUtils.isEmpty(resultData.getData().h5Domain)) {
                        DataCenter.getInstance().setH5Domain(resultData.getData().h5Domain);
                        DataCenter.getInstance().setHideMark(resultData.getData().hideMark);
                    }
                    // Code 2 is handled in addition to, not instead of, the code 0 branch; any
                    // other code is ignored here.
                    if (resultData.getCode() == 2) {
                        mView.showErrorTip(resultData.getMsg());
                        DataCenter.getInstance().logout(mContext);
                    }
                }, ex -> ex.printStackTrace()));
    }

    @Override
    public void updateUserInfo(String name, String icon, int sex) {
        mRxManage.add(mModel.updateUserInfo(mView.bindToLifecycle(), name, icon, sex)
                .subscribe(resultData -> {
                    // On success, listeners of EVENT_LOGIN_SUCCESS are told to refresh, and the
                    // view is asked to reload.
                    if (resultData.getCode() == 0) {
                        mView.showErrorTip("修改过的昵称与头像在审核通过后生效");
                        RxBus.getInstance().post("EVENT_LOGIN_SUCCESS", true);
                        mView.Loading();
                    }
                    if (resultData.getCode() == 1) {
                        mView.showErrorTip(resultData.getMsg());
                    }
                    if (resultData.getCode() == 2) {
                        mView.showErrorTip(resultData.getMsg());
                        DataCenter.getInstance().logout(mContext);
                    }
                    // Runs after every result code, so the loading indicator is cleared even for
                    // codes the branches above do not handle.
                    mView.showLoading(false);
                }, ex -> {
                    mView.showLoading(false);
                    ex.printStackTrace();
                }));
    }

    @Override
    public void requestSts(String s) {
        mRxManage.add(mModel.requestSts(mView.bindToLifecycle(), s)
                .subscribe(resultData -> {
                    // The credential is handed off through RxBus rather than to the view, so
                    // whoever uploads the image must be subscribed to EVENT_IMAGE_SUCCESS.
                    if (resultData.getCode() == 0) {
                        RxBus.getInstance().post("EVENT_IMAGE_SUCCESS", resultData.getData());
                    }
                    if (resultData.getCode() == 1) {
                        mView.showErrorTip(resultData.getMsg());
                    }
                    if (resultData.getCode() == 2) {
                        mView.showErrorTip(resultData.getMsg());
                        DataCenter.getInstance().logout(mContext);
                    }
                }, ex -> ex.printStackTrace()));
    }
}
