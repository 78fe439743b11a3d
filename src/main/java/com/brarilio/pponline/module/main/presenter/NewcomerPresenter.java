/*
 * Requests one page of newcomer hosts (type "4") and passes the list to the view; code 2 logs the
 * user out, and other failures only show a tip.
 */
package com.brarilio.pponline.module.main.presenter;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.main.contract.INewcomerContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Loads the newcomers (host/getTypeHosts type 4) page by page, 20 a page.
 */
public class NewcomerPresenter extends INewcomerContract.Presenter {
    /**
     * The fragment passes its page number, starting at 1.
     */
    @Override
    public void performLoadData(int page) {
        // The page number is sent as a string, so page 3 becomes "3".
        mRxManage.add(mModel.requestTypeHosts(mView.bindToLifecycle(), "4", page + "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    mView.showLoading(false);
                    if (resultData.getCode() == 0) {
                        // A reply without a body passes null instead of an empty list.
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
}
