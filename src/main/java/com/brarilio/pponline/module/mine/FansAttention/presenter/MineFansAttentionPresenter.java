/*
 * Runs the friends request for the view and routes its result. It shows loading, then subscribes
 * to the model's request bound to the view's lifecycle and observed on the main thread. Response
 * code 0 refreshes the list with the response's friends. Code 2 shows the message and logs the
 * user out. Any other code shows the message. A thrown error shows a fixed failure tip and prints
 * the stack trace.
 */
package com.brarilio.pponline.module.mine.FansAttention.presenter;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.mine.FansAttention.contract.IMineFansAttentionContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class MineFansAttentionPresenter extends IMineFansAttentionContract.Presenter {

    @Override
    public void performUserFriends( int type, int page) {
        mView.showLoading(true);
        mRxManage.add(mModel.requestUserFriends(mView.bindToLifecycle(),type,page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // Every path hides loading first, so the view never stays in the loading state
                    // after a response.
                    mView.showLoading(false);
                    if (data.getCode() == 0) {
                        mView.refreshFriends(data.getData().friends);
                    } else if (data.getCode() == 2) {
                        mView.showLoading(false);
                        mView.showErrorTip(data.getMsg());
                        // Logout uses mContext, so the presenter needs its context set before a
                        // code-2 response arrives.
                        DataCenter.getInstance().logout(mContext);
                    } else {
                        mView.showErrorTip(data.getMsg());
                    }
                }, (Throwable e) -> {
                    mView.showLoading(false);
                    mView.showErrorTip("请求失败");
                    e.printStackTrace();
                }));
    }
}
