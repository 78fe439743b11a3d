/*
 * Presenter for the video playback screen: it reads and changes the uploader's block status, loads
 * gifts and user data, follows the user, logs views, sends gifts and starts a private call. Each
 * request comes from the model, is bound to the view lifecycle and is held in mRxManage. Most
 * handlers switch to the main thread and show or hide loading; code 0 means success and, in most
 * handlers, code 2 logs the user out. A block change re-reads the block status, and a follow posts
 * an event bus message.
 */
package com.brarilio.pponline.module.video.presenter;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.dialog.NormalDialog;
import com.brarilio.pponline.module.money.WalletActivity;
import com.brarilio.pponline.module.video.contract.IVideoPlayContract;
import com.brarilio.pponline.rx.RxBus;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class VideoPlayPresenter extends IVideoPlayContract.Presenter {

    @Override
    public void performBlockStatus(int userId) {
        // No main-thread switch and no loading state; only code 0 updates the view, and other
        // codes are ignored.
        mRxManage.add(mModel.requestBlockStatus(mView.bindToLifecycle(), userId)
                .subscribe(allRs -> {
                    if (allRs.getCode() == 0) {
                        mView.refreshBlockStatus(allRs.getData());
                    }
                }, e -> e.printStackTrace()));
    }

    @Override
    public void performToBlock(int userId, int smallBlack) {
        mView.showLoading(true);
        mRxManage.add(mModel.requestToBlock(mView.bindToLifecycle(), userId, smallBlack)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(allRs -> {
                    // Re-reads the block status for any response code, so the view follows the
                    // server whatever the outcome; the server message is then shown as is.
                    performBlockStatus(userId);
                    mView.showLoading(false);
                    mView.showErrorTip(allRs.getMsg());
                }, e -> {
                    mView.showLoading(false);
                    mView.showErrorTip("请求错误");
                    e.printStackTrace();
                }));
    }

    @Override
    public void performGifts() {
        mRxManage.add(mModel.requestGifts(mView.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(giftsRS -> {
                    if (giftsRS.getCode() == 0) {
                        // A code other than 0 or 2 leaves the view unchanged.
                        mView.refreshGifts(giftsRS.getData());
                    } else if (giftsRS.getCode() == 2) {
                        mView.showErrorTip(giftsRS.getMsg());
                        DataCenter.getInstance().logout(mContext);
                    }
                }, e -> {
                    // Errors hide loading and are only printed; no tip is shown.
                    mView.showLoading(false);
                    e.printStackTrace();
                }));
    }

    @Override
    public void performAddFocus(int userId) {
        mView.showLoading(true);
        mRxManage.add(mModel.requestFocus(mView.bindToLifecycle(), userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(allRs -> {
                    mView.showLoading(false);
                    // The server message is shown for every code, success included.
                    mView.showErrorTip(allRs.getMsg());
                    if (allRs.getCode() == 0) {
                        // Broadcasts the followed user id under EVENT_CHANGE_FOCUS for other
                        // subscribers, before this view refreshes.
                        RxBus.getInstance().post("EVENT_CHANGE_FOCUS", userId);
                        mView.refreshFocus();
                    } else if (allRs.getCode() == 2) {
                        mView.showLoading(false);
                        mView.showErrorTip(allRs.getMsg());
                        DataCenter.getInstance().logout(mContext);
                    }
                }, e -> {
                    mView.showLoading(false);
                    mView.showErrorTip("加载失败");
                }));
    }

    @Override
    public void performUserHome(int userId) {
        mView.showLoading(true);
        mRxManage.add(mModel.requestUserHome(mView.bindToLifecycle(), userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(allRs -> {
                    mView.showLoading(false);
                    if (allRs.getCode() == 0) {
                        // Only the user part of the response data is passed on.
                        mView.refreshUserData(allRs.getData().user);
                    } else if (allRs.getCode() == 2) {
                        mView.showLoading(false);
                        mView.showErrorTip(allRs.getMsg());
                        DataCenter.getInstance().logout(mContext);
                    } else {
                        mView.showErrorTip(allRs.getMsg());
                    }
                }, e -> {
                    mView.showLoading(false);
                    mView.showErrorTip("请求失败");
                    e.printStackTrace();
                }));
    }

    @Override
    public void performWatch(int videoId) {
        // Fire-and-forget: the result is ignored and a failure is only logged.
        mRxManage.add(mModel.requestWatchLog(mView.bindToLifecycle(), videoId)
                .subscribe(allRs -> {
                }, e -> e.printStackTrace()));
    }

    @Override
    public void performGiveGift(int tId, int giftId, int giftCount) {
        // The fixed 2 is passed as the model's second argument; the result is ignored and errors
        // are only printed.
        mRxManage.add(mModel.requestGiveGift(mView.bindToLifecycle(), tId, 2, giftId, giftCount)
                .subscribe(allRs -> {
                }, e -> e.printStackTrace()));
    }

    @Override
    public void performPrivStartAV(int tId) {
        mView.showLoading(true);
        mRxManage.add(mModel.requestPrivStartAV(mView.bindToLifecycle(), tId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(allRs -> {
                    mView.showLoading(false);
                    if (allRs.getCode() == 0) {
                        // On success the outgoing call is placed with the target id as a string
                        // account and a display name looked up for a peer-to-peer session.
                        AVChatKit.outgoingCallPP(mContext, tId + "", UserInfoHelper.getUserTitleName(tId + "", SessionTypeEnum.P2P));
                    } else if (allRs.getCode() == 2) {
                        mView.showErrorTip(allRs.getMsg());
                        DataCenter.getInstance().logout(mContext);
                    } else if (allRs.getCode() == 3) {//不足
                        NormalDialog normalDialog = new NormalDialog(mContext);
                        normalDialog.setTitle("余额不足")
                                .setMessage("你当前PP币余额不足，对方将无法接听你的通话邀请，是否立即充值？")
                                .setConform("充值")
                                .setListener(v -> WalletActivity.startAction(mContext));
                        normalDialog.show();
                    }
                }, e -> {
                    mView.showLoading(false);
                    mView.showErrorTip("请求失败");
                    e.printStackTrace();
                }));
    }

}
