/*
 * Presenter for a dynamic's detail screen that asks the model for its charges, deletes it, or
 * switches it between free and charged, and reports each result to the view. Every subscription is
 * bound to the view lifecycle and added to mRxManage. Response code 0 means success; on delete and
 * update, code 2 logs the user out and closes the screen.
 */
package com.brarilio.pponline.module.video.presenter;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.video.contract.IDynamicDetailContract;
import com.brarilio.pponline.rx.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class DynamicDetailPresenter extends IDynamicDetailContract.Presenter {

    @Override
    public void performDynamicCharge(int dynamicId) {
        // There is no observeOn here, so refreshCharges runs on whatever thread the model emits
        // on; non-zero codes are dropped and errors are only printed.
        mRxManage.add(mModel.requestDynamicCharge(mView.bindToLifecycle(), dynamicId)
                .subscribe(allRs -> {
                    if (allRs.getCode() == 0) {
                        mView.refreshCharges(allRs.getData().charges);
                    }
                }, Throwable::printStackTrace));
    }

    @Override
    public void performDelDynamic(int dynamicId) {
        mView.showLoading(true);
        mRxManage.add(mModel.requestDelDynamic(mView.bindToLifecycle(), dynamicId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(allRs -> {
                    mView.showLoading(false);
                    // The server message is shown for every response code, success included,
                    // before the code is checked.
                    mView.showErrorTip(allRs.getMsg());
                    if (allRs.getCode() == 0) {
                        //跳转至动态
                        RxBus.getInstance().post("DYNAMIC_CURRENT_TAB_POSITION", 0);
                        mView.finish();
                    } else if (allRs.getCode() == 2) {
                        DataCenter.getInstance().logout(mContext);
                        mView.finish();
                    }
                }, e -> {
                    mView.showLoading(false);
                    mView.showErrorTip("请求失败");
                }));
    }

    @Override
    public void performUpDynamicCharge(int dynamicId, int isFree) {
        mView.showLoading(true);
        mRxManage.add(mModel.requestUpDynamicCharge(mView.bindToLifecycle(), dynamicId, isFree)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(allRs -> {
                    mView.showLoading(false);
                    mView.showErrorTip(allRs.getMsg());
                    if (allRs.getCode() == 0) {
                        // On success the view gets back the same isFree value that was sent, not a
                        // value read from the response.
                        mView.refreshFree(isFree);
                    } else if (allRs.getCode() == 2) {
                        DataCenter.getInstance().logout(mContext);
                        mView.finish();
                    }
                }, e -> {
                    mView.showLoading(false);
                    mView.showErrorTip("请求失败");
                }));
    }

}
