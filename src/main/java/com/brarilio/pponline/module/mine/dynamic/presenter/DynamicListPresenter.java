/*
 * Loads a page of the user's dynamics and drives the view: it shows a loading state, calls the
 * model and handles the result on the main thread. Code 0 hands the dynamics list to the view,
 * code 2 shows the message and logs the user out, and any other code shows the message. A failed
 * request hides loading and shows a generic failure tip.
 */
package com.brarilio.pponline.module.mine.dynamic.presenter;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.mine.dynamic.contract.IDynamicListContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class DynamicListPresenter extends IDynamicListContract.Presenter {

    @Override
    public void performUserDynamics(int page) {
        mView.showLoading(true);
        mRxManage.add(mModel.requestUserDynaimcs(mView.bindToLifecycle(), page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    mView.showLoading(false);
                    if (result.getCode() == 0) {
                        mView.refreshDynamics(result.getData().dynamics);
                    } else if (result.getCode() == 2) {
                        mView.showLoading(false);
                        mView.showErrorTip(result.getMsg());
                        DataCenter.getInstance().logout(mContext);
                    } else {
                        mView.showErrorTip(result.getMsg());
                    }
                }, t -> {
                    mView.showLoading(false);
                    mView.showErrorTip("请求失败");
                    t.printStackTrace();
                }));
    }
}
