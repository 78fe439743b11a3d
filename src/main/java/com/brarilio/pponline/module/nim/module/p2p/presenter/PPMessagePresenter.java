/*
 * Presenter for the peer chat screen's server calls: it loads the gift list, checks a message for
 * sensitive words before it is sent, sends a gift, loads a user's home data and asks whether a
 * private audio/video call may start. Each request passes the view's lifecycle binding and is
 * handed to mRxManage; all but gift giving are observed on the main thread before they touch the
 * view. Response code 0 means success, and code 2 shows the server message and then logs out
 * through DataCenter with the presenter's context. Other codes mostly show the server message,
 * with code 3 on a call leading to a recharge dialog.
 */
package com.brarilio.pponline.module.nim.module.p2p.presenter;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.dialog.NormalDialog;
import com.brarilio.pponline.module.money.WalletActivity;
import com.brarilio.pponline.module.nim.module.p2p.contract.IPPMessageContract;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class PPMessagePresenter extends IPPMessageContract.Presenter {
    @Override
    public void performGifts() {
        // No loading state is shown here; a code other than 0 or 2 is ignored without a tip, while
        // an error still hides loading.
        mRxManage.add(mModel.requestGifts(mView.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pp -> {
                            if (pp.getCode() == 0) {
                                mView.refreshGifts(pp.getData());
                            } else if (pp.getCode() == 2) {
                                mView.showErrorTip(pp.getMsg());
                                // The tip is shown before the logout call, which takes the
                                // presenter's context.
                                DataCenter.getInstance().logout(mContext);
                            }
                        },
                        throwable -> {
                            mView.showLoading(false);
                            throwable.printStackTrace();
                        }));
    }

    @Override
    public void performVerifySensitiveWord(String message) {
        // Loading is shown while the text is checked and is cleared first in both callbacks,
        // before any branching.
        mView.showLoading(true);
        mRxManage.add(mModel.requestVerifySensitiveWord(mView.bindToLifecycle(), message)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pp -> {
                            mView.showLoading(false);
                            if (pp.getCode() == 0) {
                                // The server's status is passed together with the original text
                                // captured by the lambda, so the view decides from the status
                                // whether and what to send.
                                mView.refreshSend(pp.getData().status, message);
                            } else if (pp.getCode() == 2) {
                                mView.showErrorTip(pp.getMsg());
                                DataCenter.getInstance().logout(mContext);
                            } else {
                                mView.showErrorTip(pp.getMsg());
                            }
                        },
                        throwable -> {
                            mView.showLoading(false);
                            mView.showErrorTip("加载失败");
                            throwable.printStackTrace();
                        }));
    }

    @Override
    public void performGiveGift(int toUserId, int giftId) {
        // Fire-and-forget: the fixed 1 and 0 arguments are sent as given, and neither result nor
        // error is shown; errors are only logged.
        mRxManage.add(mModel.requestGiveGift(mView.bindToLifecycle(), toUserId, 1, giftId, 0)
                .subscribe(pp -> {
                        },
                        throwable -> throwable.printStackTrace()));
    }

    @Override
    public void performUserHome(int toUserId, boolean isPPUser) {
        mView.showLoading(true);
        // isPPUser is not sent to the server; it is only passed through to the view together with
        // the returned user.
        mRxManage.add(mModel.requestUserHome(mView.bindToLifecycle(), toUserId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pp -> {
                            mView.showLoading(false);
                            if (pp.getCode() == 0) {
                                mView.setUserData(pp.getData().user, isPPUser);
                            } else if (pp.getCode() == 2) {
                                mView.showLoading(false);
                                mView.showErrorTip(pp.getMsg());
                                DataCenter.getInstance().logout(mContext);
                            } else {
                                mView.showErrorTip(pp.getMsg());
                            }
                        },
                        throwable -> {
                            mView.showLoading(false);
                            // Errors show a fixed tip and leave the user data as it was.
                            mView.showErrorTip("请求失败");
                            throwable.printStackTrace();
                        }));
    }

    @Override
    public void performPrivStartAV(int mUserId) {
        mView.showLoading(true);
        mRxManage.add(mModel.requestPrivStartAV(mView.bindToLifecycle(), mUserId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pp -> {
                            mView.showLoading(false);
                            // The server message is shown before the code is checked, so every
                            // code, including 0, produces a tip.
                            mView.showErrorTip(pp.getMsg());
                            if (pp.getCode() == 0) {
                                // The call target is the numeric id as a string, and its display
                                // name comes from UserInfoHelper for a P2P session.
                                AVChatKit.outgoingCallPP(mContext, "" + mUserId, UserInfoHelper.getUserTitleName("" + mUserId, SessionTypeEnum.P2P));
                            } else if (pp.getCode() == 2) {
                                DataCenter.getInstance().logout(mContext);
                            } else if (pp.getCode() == 3) {
                                // Code 3 opens a recharge dialog whose confirm button starts
                                // WalletActivity; codes other than 0, 2 and 3 only get the tip
                                // shown above.
                                final NormalDialog dialog = new NormalDialog(mContext);
                                dialog.setTitle("余额不足")
                                        .setMessage("你当前PP币余额不足，对方将无法接听你的通话邀请，是否立即充值？")
                                        .setConform("充值")
                                        .setListener(v -> {
                                            WalletActivity.startAction(mContext);
                                        });
                                dialog.show();
                            }
                        },
                        throwable -> {
                            // A failed request shows a fixed tip and starts no call.
                            mView.showLoading(false);
                            mView.showErrorTip("请求失败");
                            throwable.printStackTrace();
                        }));
    }
}
