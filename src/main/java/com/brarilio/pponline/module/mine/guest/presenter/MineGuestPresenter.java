/*
 * Loads one page of visitor logs: it shows the loading state, subscribes to the model's request,
 * registers the subscription with mRxManage and handles results on the main thread. Code 0 passes
 * the page's accessLogs to the view, code 2 shows the message and logs the user out through
 * DataCenter, and any other code or a thrown error shows a tip. Loading is hidden in every branch,
 * and mView and mModel must be attached before this runs.
 */
package com.brarilio.pponline.module.mine.guest.presenter;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.mine.guest.contract.IMineGuestContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class MineGuestPresenter extends IMineGuestContract.Presenter {

    @Override
    public void performUserAccessLog(int page, int pageSize) {
        mView.showLoading(true);
        mRxManage.add(mModel.requestUserAccessLog(mView.bindToLifecycle(), page, pageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            mView.showLoading(false);
                            if (data.getCode() == 0) {
                                mView.refreshLog(data.getData().accessLogs);
                            } else if (data.getCode() == 2) {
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
                        }
                ));
    }
}
