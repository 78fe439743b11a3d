/*
 * Drives the call screen by running each contract request, moving results to the Android main
 * thread where the view is touched, and mapping ResultData codes to view actions. Every
 * subscription is added to mRxManage. Code 0 means success throughout, code 2 leads to logout
 * where handled, and code 3 of the private start opens a recharge dialog. Ending a session and
 * loading rating details retry on errors through one shared retry field.
 */
package com.brarilio.pponline.module.nim.module.av.presenter;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.dialog.NormalDialog;
import com.brarilio.pponline.module.money.WalletActivity;
import com.brarilio.pponline.module.nim.module.av.contract.IAVChatContract;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class AVChatPresenter extends IAVChatContract.Presenter {

    /**
     * With the check retry < MAX_RETRY - 1, a counter starting at 0 allows two re-sends. Failures
     * at retry 0 and 1 re-send and the failure at retry 2 stops, so there are three attempts in
     * all.
     */
    private final static int MAX_RETRY = 3;
    /**
     * Shared by performEndAV and performEvaluateInfo; only a result reaching performEvaluateInfo's
     * success handler sets it back to 0.
     */
    int retry = 0;

    @Override
    public void performGifts() {
        mRxManage.add(mModel.requestGifts(mView.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    // Code 0 feeds both the gift list and the coin value carried in the same
                    // ImGift payload; codes other than 0 and 2 are ignored.
                    if (resultData.getCode() == 0) {
                        mView.refreshGifts(resultData.getData());
                        mView.updateCion(resultData.getData().coin);
                    } else if (resultData.getCode() == 2) {
                        mView.showErrorTip(resultData.getMsg());
                        // Code 2 shows the server's message first, then logs out through
                        // DataCenter using the presenter's context.
                        DataCenter.getInstance().logout(mContext);
                    }
                }, throwable -> {
                    mView.showLoading(false);
                    throwable.printStackTrace();
                }));
    }

    @Override
    public void performGiveGift(int did, int gift) {
        // The model's parameters are gto, num, did, type, so this sends did as gto, 1 as num, gift
        // as did and 0 as type.
        mRxManage.add(mModel.requestGiveGift(mView.bindToLifecycle(), did, 1, gift, 0)
                .subscribe(resultData -> {
                }, throwable -> throwable.printStackTrace()));
    }

    @Override
    public void performStartAV(int did, long tid) {
        // The long session id becomes a String by concatenation, so 42 becomes "42"; the result is
        // not observed.
        mRxManage.add(mModel.requestStartAV(mView.bindToLifecycle(), did, "" + tid)
                .subscribe(resultData -> {
                }, throwable -> throwable.printStackTrace()));
    }

    @Override
    public void performEndAV(long tid) {
        mView.showLoading(true);
        mRxManage.add(mModel.requestEndAV(mView.bindToLifecycle(), "" + tid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    // The loader is cleared for every code; other codes than 0 leave the
                    // screen open.
                    mView.showLoading(false);
                    if (resultData.getCode() == 0) {
                        mView.finish();
                    }
                }, throwable -> {
                    if (retry < MAX_RETRY - 1) {
                        retry++;
                        // Recursion issues a new request with the same tid; once the limit is
                        // reached the loader is hidden and the error printed.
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

        // The end request runs first, and only a code 0 answer leads on to the evaluation-info
        // request for the same tid.
        mRxManage.add(mModel.requestEndAV(mView.bindToLifecycle(), tid)
                .flatMap(resultData -> {
                    if (resultData.getCode() == 0)
                        return mModel.requestEvaluateInfo(mView.bindToLifecycle(), tid);
                    return null;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    // A result with any code counts as a completed exchange, so the retry count
                    // restarts for later calls.
                    retry = 0;
                    mView.showLoading(false);
                    if (resultData.getCode() == 0) {
                        mView.refreshEvaluateInfo(resultData.getData(), isTickTime);
                    } else {
                        mView.showErrorTip(resultData.getMsg());
                    }
                }, throwable -> {
                    // This uses the same limit and the same shared counter as performEndAV, so
                    // failures already counted there leave fewer retries here. Loading is hidden
                    // after every failure, including one that re-sends.
                    if (retry < MAX_RETRY - 1) {
                        retry++;
                        performEvaluateInfo(tid, isTickTime);
                    }
                    mView.showLoading(false);
                    throwable.printStackTrace();
                }));
    }

    @Override
    public void performEvaluate(String tid, int score, String str) {
        // A one-element array lets the map lambda record the success case for the later delay
        // step, since a lambda cannot reassign a captured local.
        final boolean[] hasHangUp = new boolean[1];
        mView.showLoading(true);
        mRxManage.add(mModel.requestEvaluate(mView.bindToLifecycle(), tid, score, str)
                .map(resultData -> {
                    if (resultData.getCode() == 0) {
                        mView.showErrorTip(resultData.getMsg() + " 2秒后退出");
                        hasHangUp[0] = true;
                    }
                    return resultData;
                })
                // decided per item, so the tip stays visible before closing
                .delay(resultData -> Flowable.timer(hasHangUp[0] ? 1500 : 0, TimeUnit.MILLISECONDS))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    mView.showLoading(false);
                    // Both branches finish the screen. Code 0 waits 1500 ms after its tip, while
                    // any other code shows its message and closes at once.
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

    @Override
    public void performGetPrice(int did, int recordType) {
        // Fetches the profile of the user identified by did and passes only its userInfo to
        // refreshCion; non-zero codes change nothing.
        mRxManage.add(mModel.requestCellUserInfo(mView.bindToLifecycle(), did)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    if (resultData.getCode() == 0) {
                        mView.refreshCion(resultData.getData().userInfo);
                    }
                }, throwable -> throwable.printStackTrace()));
    }

    @Override
    public void performPrivStartAV(int did) {
        mView.showLoading(true);
        mRxManage.add(mModel.requestPrivStartAV(mView.bindToLifecycle(), did)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    mView.showLoading(false);
                    // The server message is shown for every code before the code decides the next
                    // step.
                    mView.showErrorTip(resultData.getMsg());
                    if (resultData.getCode() == 0) {
                        mView.handleInComing();
                    } else if (resultData.getCode() == 2) {
                        DataCenter.getInstance().logout(mContext);
                    } else if (resultData.getCode() == 3) {
                        // Code 3 builds a dialog on the presenter's context whose confirm listener
                        // opens WalletActivity.
                        NormalDialog dialog = new NormalDialog(mContext);
                        dialog.setTitle("余额不足")
                                .setMessage("你当前PP币余额不足，充值后才能接听通话邀请，是否立即充值？")
                                .setConform("充值")
                                .setListener(v -> WalletActivity.startAction(mContext));
                        dialog.show();
                    }
                }, throwable -> {
                    mView.showLoading(false);
                    mView.showErrorTip("请求失败");
                    throwable.printStackTrace();
                }));
    }

    @Override
    public void performMyWallet() {
        mRxManage.add(mModel.requestMyWallet(mView.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    // Code 0 only updates the coin value, code 2 logs out after the tip, and other
                    // codes just show the message.
                    if (resultData.getCode() == 0) {
                        mView.updateCion(resultData.getData().coin);
                    } else if (resultData.getCode() == 2) {
                        mView.showLoading(false);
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
