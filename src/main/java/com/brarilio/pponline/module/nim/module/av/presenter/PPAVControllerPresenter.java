/*
 * Runs the controller's end, evaluation-info and evaluate requests, switching to the main thread
 * before touching the view and adding each subscription to mRxManage. The flow matches
 * AVChatPresenter: ending a session retries on failure, and evaluation info is fetched only after
 * a successful end. A successful rating shows a fixed tip and closes after a delay. Its retry
 * counter belongs to this presenter alone.
 */
package com.brarilio.pponline.module.nim.module.av.presenter;

import com.brarilio.pponline.module.nim.module.av.contract.IPPAVControllerContract;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class PPAVControllerPresenter extends IPPAVControllerContract.Presenter {

    /**
     * Checked as retry < MAX_RETRY, so from 0 the counter allows two re-sends. Failures at 0 and 1
     * re-send and the failure at 2 stops, three attempts in total.
     */
    private final static int MAX_RETRY = 2;
    /**
     * Starts at 0 and is shared by performEndAV and performEvaluateInfo; only a result reaching
     * performEvaluateInfo's success handler resets it.
     */
    private int retry;

    @Override
    public void performEndAV(long tid) {
        mView.showLoading(true);
        mRxManage.add(mModel.requestEndAV(mView.bindToLifecycle(), "" + tid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    // Only code 0 closes the screen; any other code leaves it open with loading
                    // hidden.
                    mView.showLoading(false);
                    if (resultData.getCode() == 0) {
                        mView.finish();
                    }
                }, throwable -> {
                    if (retry < MAX_RETRY) {
                        retry++;
                        // Re-sends the end request with the same tid; after the last retry the
                        // loading is hidden and the error is printed.
                        performEndAV(tid);
                    } else {
                        mView.showLoading(false);
                    }
                    throwable.printStackTrace();
                }));
    }

    @Override
    public void performEvaluateInfo(String tid, boolean isTickTime) {
        mView.showLoading(isTickTime);

        // Ends the session first, then requests evaluation info for the same tid only when the end
        // call answers code 0.
        mRxManage.add(mModel.requestEndAV(mView.bindToLifecycle(), tid)
                .flatMap(resultData -> {
                    if (resultData.getCode() == 0)
                        return mModel.requestEvaluateInfo(mView.bindToLifecycle(), tid);
                    return null;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    retry = 0;
                    mView.showLoading(false);
                    if (resultData.getCode() == 0) {
                        mView.refreshEvaluateInfo(resultData.getData(), isTickTime);
                    } else {
                        mView.showErrorTip(resultData.getMsg());
                    }
                }, throwable -> {
                    // Loading is hidden after every failure, whether or not a re-send was made.
                    if (retry < MAX_RETRY) {
                        retry++;
                        performEvaluateInfo(tid, isTickTime);
                    }
                    mView.showLoading(false);
                    throwable.printStackTrace();
                }));
    }

    @Override
    public void performEvaluate(String tid, int score, String str) {
        // A one-element array lets the map lambda mark success for the delay selector that
        // follows, since a lambda cannot reassign a captured local.
        final boolean[] hasHangUp = new boolean[1];
        mView.showLoading(true);
        mRxManage.add(mModel.requestEvaluate(mView.bindToLifecycle(), tid, score, str)
                .map(resultData -> {
                    if (resultData.getCode() == 0) {
                        // Success shows a fixed tip instead of the server message, unlike
                        // AVChatPresenter.
                        mView.showErrorTip("聊天结束");
                        hasHangUp[0] = true;
                    }
                    return resultData;
                })
                // decided per item, so the tip stays visible before closing
                .delay(resultData -> Flowable.timer(hasHangUp[0] ? 1500 : 0, TimeUnit.MILLISECONDS))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    mView.showLoading(false);
                    // Either branch closes the screen: code 0 after a 1500 ms wait, any other code
                    // at once after showing its message.
                    if (resultData.getCode() == 0) {
                        mView.finish();
                    } else {
                        mView.showErrorTip(resultData.getMsg());
                        mView.finish();
                    }
                }, throwable -> {
                    mView.showLoading(false);
                    mView.showErrorTip("请求失败");
                    throwable.printStackTrace();
                }));
    }

}
