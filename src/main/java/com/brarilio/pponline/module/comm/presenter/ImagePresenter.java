/*
 * Implements the image screen's presenter: each perform method subscribes to one ImageModel
 * request, registers the subscription with mRxManage and handles the ResultData code. Code 0 means
 * success; in several methods code 2 shows the server message and logs the user out through
 * DataCenter; and the call request treats code 3 as insufficient balance. User-triggered actions
 * show the loading indicator before the request and hide it in both the success and error
 * callbacks. Every method except performWatch observes on the main thread before touching the
 * view.
 */
package com.brarilio.pponline.module.comm.presenter;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.DynamicCharge;
import com.brarilio.pponline.module.comm.contract.IImageContract;
import com.brarilio.pponline.module.dialog.NormalDialog;
import com.brarilio.pponline.module.money.WalletActivity;
import com.brarilio.pponline.rx.RxBus;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class ImagePresenter extends IImageContract.Presenter {
    @Override
    public void performBlockStatus(int userId) {
        // observeOn moves the result to the main thread before refreshBlockStatus runs.
        mRxManage.add(mModel.requestBlockStatus(mView.bindToLifecycle(), userId).observeOn(AndroidSchedulers.mainThread()).subscribe(resultData -> {
            // Any code other than 0 is ignored, so the view keeps its previous block state.
            if (resultData.getCode() == 0) {
                mView.refreshBlockStatus(resultData.getData());
            }
        }, Throwable::printStackTrace));
    }

    @Override
    public void performToBlock(int userId, int status) {
        mView.showLoading(true);
        mRxManage.add(mModel.requestToBlock(mView.bindToLifecycle(), userId, status)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    // Re-queries the block status so the view shows the state the server now
                    // holds; the server message is shown whatever the code.
                    performBlockStatus(userId);
                    mView.showLoading(false);
                    mView.showErrorTip(resultData.getMsg());
                }, throwable -> {
                    mView.showLoading(false);
                    mView.showErrorTip("请求错误");
                    throwable.printStackTrace();
                }));
    }

    @Override
    public void performDelDynamic(int dynamicId) {
        mView.showLoading(true);
        mRxManage.add(mModel.requestDelDynamic(mView.bindToLifecycle(), dynamicId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    mView.showLoading(false);
                    // Code 0 closes the screen because the item no longer exists; codes other than
                    // 0 and 2 only hide the loading indicator.
                    if (resultData.getCode() == 0) {
                        mView.finish();
                    } else if (resultData.getCode() == 2) {
                        mView.showErrorTip(resultData.getMsg());
                        DataCenter.getInstance().logout(mContext);
                    }
                }, throwable -> {
                    mView.showLoading(false);
                    mView.showErrorTip("请求失败");
                }));
    }

    @Override
    public void performDynamicCharge(int dynamicId) {
        // Like block status, results are moved to the main thread with observeOn.
        mRxManage.add(mModel.requestDynamicCharge(mView.bindToLifecycle(), dynamicId).observeOn(AndroidSchedulers.mainThread()).subscribe(resultData -> {
            if (resultData.getCode() == 0) {
                // The response list is changed in place and then handed to the view.
                List<DynamicCharge.ChargesBean> chargesBeans = resultData.getData().charges;
                boolean findFree = false;
                // Looks for an option whose charge is 0; for charges [0, 5] the loop stops at the
                // first entry.
                for (DynamicCharge.ChargesBean bean : chargesBeans) {
                    if (bean.charge == 0) {
                        findFree = true;
                        break;
                    }
                }
                // When there is no free option, one with charge and id 0 goes first: [5, 10]
                // becomes [0, 5, 10].
                if (!findFree) {
                    DynamicCharge.ChargesBean free = new DynamicCharge.ChargesBean();
                    free.charge = 0;
                    free.id = 0;
                    chargesBeans.add(0, free);
                }
                mView.refreshCharges(chargesBeans);
            }
        }, Throwable::printStackTrace));
    }

    @Override
    public void performUpDynamicCharge(int dynamicId, int type) {
        mView.showLoading(true);
        mRxManage.add(mModel.requestUpDynamicCharge(mView.bindToLifecycle(), dynamicId, type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    mView.showLoading(false);
                    // The server message is shown for every code; code 0 needs nothing further.
                    mView.showErrorTip(resultData.getMsg());
                    if (resultData.getCode() == 0) {
                    } else if (resultData.getCode() == 2) {
                        // On code 2 the user is logged out and the screen is closed.
                        DataCenter.getInstance().logout(mContext);
                        mView.finish();
                    }
                }, throwable -> {
                    mView.showLoading(false);
                    mView.showErrorTip("请求失败");
                }));
    }

    @Override
    public void performWatch(int userId) {
        // Fire-and-forget: the result is ignored and a failure is only printed.
        mRxManage.add(mModel.requestWatchLog(mView.bindToLifecycle(), userId).subscribe(resultData -> {
        }, Throwable::printStackTrace));
    }

    @Override
    public void performAddFocus(int userId) {
        mView.showLoading(true);
        mRxManage.add(mModel.requestFocus(mView.bindToLifecycle(), userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    mView.showLoading(false);
                    mView.showErrorTip(resultData.getMsg());
                    if (resultData.getCode() == 0) {
                        // Broadcasts the user id on the event bus so other subscribers can update
                        // their focus state before this view refreshes.
                        RxBus.getInstance().post("EVENT_CHANGE_FOCUS", userId);
                        mView.refreshFocus();
                    } else if (resultData.getCode() == 2) {
                        mView.showLoading(false);
                        mView.showErrorTip(resultData.getMsg());
                        DataCenter.getInstance().logout(mContext);
                    }
                }, throwable -> {
                    mView.showLoading(false);
                    mView.showErrorTip("加载失败");
                }));
    }

    @Override
    public void performPrivStartAV(int userId) {
        mView.showLoading(true);
        mRxManage.add(mModel.requestPrivStartAV(mView.bindToLifecycle(), userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    mView.showLoading(false);
                    if (resultData.getCode() == 0) {
                        // The user id is passed as a string, both as the call target and to look
                        // up the name shown during the call.
                        AVChatKit.outgoingCallPP(mContext, "" + userId, UserInfoHelper.getUserTitleName("" + userId, SessionTypeEnum.P2P));
                    } else if (resultData.getCode() == 2) {
                        mView.showErrorTip(resultData.getMsg());
                        DataCenter.getInstance().logout(mContext);
                    } else if (resultData.getCode() == 3) {
                        NormalDialog dialog = new NormalDialog(mContext);
                        dialog.setTitle("余额不足")
                                .setMessage("你当前PP币余额不足，对方将无法接听你的通话邀请，是否立即充值？")
                                .setConform("充值")
                                .setListener(view -> WalletActivity.startAction(mContext));
                        dialog.show();
                    }
                }, throwable -> {
                    mView.showLoading(false);
                    mView.showErrorTip("请求失败");
                    throwable.printStackTrace();
                }));
    }

    @Override
    public void performGifts() {
        mRxManage.add(mModel.requestGifts(mView.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    // Other codes besides 0 and 2 are ignored, and the view keeps its current
                    // gifts.
                    if (resultData.getCode() == 0) {
                        mView.refreshGifts(resultData.getData());
                    } else if (resultData.getCode() == 2) {
                        mView.showErrorTip(resultData.getMsg());
                        DataCenter.getInstance().logout(mContext);
                    }
                }, throwable -> {
                    mView.showLoading(false);
                    throwable.printStackTrace();
                }));
    }
}
