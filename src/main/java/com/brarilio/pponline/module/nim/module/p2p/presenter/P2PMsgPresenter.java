/*
 * Presenter for the peer chat screen's block and complaint actions: it asks the model for a
 * request, moves the result onto the Android main thread and reports it to the view. Each
 * subscription is handed to mRxManage together with the view's lifecycle binding. performToBlock
 * runs performBlockStatus after any successful response, so a block or unblock request is always
 * followed by a fresh status query. The two actions show a loading state first and clear it on
 * both success and error.
 */
package com.brarilio.pponline.module.nim.module.p2p.presenter;

import com.brarilio.pponline.module.nim.module.p2p.contract.IP2PMsgContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class P2PMsgPresenter extends IP2PMsgContract.Presenter {

    @Override
    public void performBlockStatus(final int toUserId) {
        // The view callback is delivered on the main thread.
        // Any response code other than 0 is dropped without a message.
        mRxManage.add(mModel.requestBlockStatus(mView.bindToLifecycle(), toUserId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pp -> {
                            if (pp.getCode() == 0) {
                                mView.refreshBlockStatus(pp.getData());
                            }
                        },
                        throwable -> {
                            throwable.printStackTrace();
                        }));
    }

    @Override
    public void performToBlock(final int toUserId, int type) {
        // Loading is switched on before the request; both the success and the error callbacks
        // switch it off again.
        mView.showLoading(true);
        mRxManage.add(mModel.requestToBlock(mView.bindToLifecycle(), toUserId, type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pp -> {
                            // The status is re-queried whatever code the server returns, so the
                            // view shows the server's actual block state even when the change was
                            // refused.
                            performBlockStatus(toUserId);
                            mView.showLoading(false);
                            // The server's message is shown for every response code, so success is
                            // also reported through showErrorTip.
                            mView.showErrorTip(pp.getMsg());
                        },
                        throwable -> {
                            mView.showLoading(false);
                            // Stream errors show a fixed tip instead of a server message, because
                            // there is no response to read one from.
                            mView.showErrorTip("请求错误");
                            throwable.printStackTrace();
                        }));
    }

    @Override
    public void performComplaint(final int toUserId, String action) {
        mView.showLoading(true);
        mRxManage.add(mModel.requestComplaint(mView.bindToLifecycle(), toUserId, action)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pp -> {
                            mView.showLoading(false);
                            // As with blocking, the response message is shown whatever its code,
                            // and nothing else is refreshed.
                            mView.showErrorTip(pp.getMsg());
                        },
                        throwable -> {
                            mView.showLoading(false);
                            mView.showErrorTip("请求错误");
                            throwable.printStackTrace();
                        }));
    }
}
