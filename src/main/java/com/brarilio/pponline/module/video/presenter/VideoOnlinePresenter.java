/*
 * Presenter for an online video room. It turns two known error codes into a dialog that closes the
 * room, and sends follow requests whose result refreshes the view, shows a message, or on code 2
 * logs the user out.
 */
package com.brarilio.pponline.module.video.presenter;

import androidx.appcompat.app.AlertDialog;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.video.contract.IVideoOnlineContract;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class VideoOnlinePresenter extends IVideoOnlineContract.Presenter {
    public static final int SOPHON_RESULT_SIGNAL_HEARTBEAT_TIMEOUT = 16908812;//网络超时
    public static final int SOPHON_SERVER_ERROR_POLLING = 33620229;//轮询异常

    @Override
    public void processOccurError(int what) {
        // Any other code is ignored.
        if (what == SOPHON_RESULT_SIGNAL_HEARTBEAT_TIMEOUT || what == SOPHON_SERVER_ERROR_POLLING) {
            // Flowable.just carries the code onto the main thread, so the AlertDialog is built and
            // shown there whatever thread reported the error.
            mRxManage.add(Flowable.just(what)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(rs -> new AlertDialog.Builder(mContext)
                            .setTitle("ErrorCode : " + what)
                            .setMessage("网络超时，请退出房间")
                            .setPositiveButton("确定", (dialog, which) -> {
                                dialog.dismiss();
                                // Confirming both dismisses the dialog and closes the view; the
                                // dialog has no other button.
                                mView.finish();
                            }).create().show()));
        }
    }

    @Override
    public void performAddFocus(int userId) {
        mView.showLoading(true);
        mRxManage.add(mModel.requestFocus(mView.bindToLifecycle(), userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(allRs -> {
                    // Loading is hidden first for every response; only code 0 refreshes the follow
                    // state.
                    mView.showLoading(false);
                    if (allRs.getCode() == 0) {
                        mView.refreshFocus();
                    } else if (allRs.getCode() == 2) {
                        mView.showErrorTip(allRs.getMsg());
                        DataCenter.getInstance().logout(mContext);
                    } else {
                        mView.showErrorTip(allRs.getMsg());
                    }
                }, e -> {
                    mView.showLoading(false);
                    mView.showErrorTip("加载失败");
                }));
    }

}
