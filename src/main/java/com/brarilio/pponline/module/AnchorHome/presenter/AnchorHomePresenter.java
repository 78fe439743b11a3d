/*
 * Drives the anchor home view. Each perform method optionally shows a loading indicator, asks the
 * model for a Flowable and subscribes, handing the Disposable to mRxManage. Most subscriptions
 * switch to the Android main thread and then branch on the ResultData code: 0 usually updates the
 * view, while 2 shows the server message and logs out through DataCenter. Block changes re-fetch
 * block status, like toggles edit the adapter's item in place, and a successful paid-dynamic
 * purchase is remembered in mBuyID. The view's bindToLifecycle transformer is passed to each model
 * call.
 */
package com.brarilio.pponline.module.AnchorHome.presenter;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.AnchorHome.adapter.AnchorDynamicAdapter;
import com.brarilio.pponline.module.AnchorHome.contract.IAnchorHomeContract;
import com.brarilio.pponline.module.bean.CommunityItem;
import com.brarilio.pponline.module.dialog.NormalDialog;
import com.brarilio.pponline.module.money.WalletActivity;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

/**
 * mView, mModel, mRxManage and mContext are not declared here and are used unconditionally, so the
 * superclass must have them set before any perform method runs.
 */
public class AnchorHomePresenter extends IAnchorHomeContract.Presenter {
    /**
     * Ids of dynamics whose purchase returned code 0, appended in performCommunityBuyDynamic.
     */
    private ArrayList<Integer> mBuyID = new ArrayList<>();

    @Override
    public void performBlockStatus(int toUserId) {
        // Runs without a loading indicator; only code 0 reaches refreshBlockStatus, and any other
        // code or error leaves the view unchanged apart from a printed stack trace.
        mRxManage.add(mModel.requestBlockStatus(mView.bindToLifecycle(), toUserId)
                .subscribe(data -> {
                    if (data.getCode() == 0) {
                        mView.refreshBlockStatus(data.getData());
                    }
                }, Throwable::printStackTrace));
    }

    @Override
    public void performToBlock(int toUserId, int isBlack) {
        // Loading is shown here and hidden in both subscriber branches, so each exit path clears
        // it.
        mView.showLoading(true);
        mRxManage.add(mModel.requestToBlock(mView.bindToLifecycle(), toUserId, isBlack)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // The block state is re-fetched whatever the result code, and the server
                    // message is shown even on success.
                    performBlockStatus(toUserId);
                    mView.showLoading(false);
                    mView.showErrorTip(data.getMsg());
                }, throwable -> {
                    mView.showLoading(false);
                    mView.showErrorTip("请求错误");
                    throwable.printStackTrace();
                }));
    }

    @Override
    public void performAnchorHomeData(int id) {
        mView.showLoading(true);
        mRxManage.add(mModel.requestAnchorHome(mView.bindToLifecycle(), id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> {
                            mView.showLoading(false);
                            // Code 0 passes data.user to the view; code 2 shows the server message
                            // and logs out through DataCenter; any other code only hides the
                            // loading indicator.
                            if (data.getCode() == 0) {
                                mView.refreshUi(data.getData().user);
                            } else if(data.getCode() == 2){
                                mView.showLoading(false);
                                mView.showErrorTip(data.getMsg());
                                DataCenter.getInstance().logout(mContext);
                            }
                        },
                        throwable -> {
                            mView.showLoading(false);
                            mView.showErrorTip("请求失败");
                            throwable.printStackTrace();
                        }
                ));

    }

    @Override
    public void performAnchorInfo(int id) {
        mView.showLoading(true);
        mRxManage.add(mModel.requestAnchorInfo(mView.bindToLifecycle(), id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    mView.showLoading(false);
                    if (data.getCode() == 0) {
                        // Same code handling as performAnchorHomeData, but hands userInfo to
                        // refreshInfo.
                        mView.refreshInfo(data.getData().userInfo);
                    } else if(data.getCode() == 2){
                        mView.showLoading(false);
                        mView.showErrorTip(data.getMsg());
                        DataCenter.getInstance().logout(mContext);
                    }
                }, throwable -> {
                    mView.showLoading(false);
                    mView.showErrorTip("请求失败");
                    throwable.printStackTrace();
                }));
    }

    @Override
    public void performAnchorDynamic(int id) {
        mView.showLoading(true);
        mRxManage.add(mModel.requestAnchorDynamic(mView.bindToLifecycle(), id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    mView.showLoading(false);
                    if (data.getCode() == 0) {
                        // Same code handling, passing the dynamics list to refreshDynamic.
                        mView.refreshDynamic(data.getData().dynamics);
                    } else if(data.getCode() == 2){
                        mView.showLoading(false);
                        mView.showErrorTip(data.getMsg());
                        DataCenter.getInstance().logout(mContext);
                    }
                }, throwable -> {
                    mView.showLoading(false);
                    mView.showErrorTip("请求失败");
                    throwable.printStackTrace();
                }));
    }

    @Override
    public void performAnchorEvaluates(int id, int offset, int limit
            ) {
        mView.showLoading(true);
        mRxManage.add(
                mModel.requestAnchorEvaluates(mView.bindToLifecycle(), id, offset, limit)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                data -> {
                                    mView.showLoading(false);
                                    if (data.getCode() == 0) {
                                        // This presenter keeps no paging position, so the view
                                        // must supply the offset for each page.
                                        mView.refreshEvaluates(data.getData().evaluates);
                                    } else if(data.getCode() == 2){
                                        mView.showLoading(false);
                                        mView.showErrorTip(data.getMsg());
                                        DataCenter.getInstance().logout(mContext);
                                    }
                                }, throwable -> {
                            mView.showLoading(false);
                            mView.showErrorTip("请求失败");
                            throwable.printStackTrace();
                        }
                        ));
    }

    @Override
    public void performAddFocus(int id) {
        mView.showLoading(true);
        mRxManage.add(
                mModel.requestFocus(mView.bindToLifecycle(), id)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                data -> {
                                    mView.showLoading(false);
                                    if (data.getCode() == 0) {
                                        // Success carries no payload; the view only learns that
                                        // the focus request went through.
                                        mView.refreshFocus();
                                    } else if(data.getCode() == 2){
                                        mView.showLoading(false);
                                        mView.showErrorTip(data.getMsg());
                                        DataCenter.getInstance().logout(mContext);
                                    }
                                },
                                throwable -> {
                                    mView.showLoading(false);
                                    // Unlike the other requests, this failure path prints no stack
                                    // trace and uses its own tip text.
                                    mView.showErrorTip("加载失败");
                                }
                        )
        );
    }

    @Override
    public void performCommunityBuyDynamic(final CommunityItem.DynamicsBean dynamicsBean) {
        mView.showLoading(true);
        mRxManage.add(
                mModel.requestBuyDynamic(mView.bindToLifecycle(), dynamicsBean.id)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(data -> {
                            mView.showLoading(false);
                            if (data.getCode() == 0) {
                                // The id is recorded before the view refreshes, and only on code
                                // 0; every other code, including 2, just shows the server message
                                // without logging out.
                                mBuyID.add(dynamicsBean.id);
                                mView.refreshBuyResult(dynamicsBean);
                            } else {
                                mView.showErrorTip(data.getMsg());
                            }
                        }, throwable -> {
                            mView.showLoading(false);
                            mView.showErrorTip("请求失败");
                            throwable.printStackTrace();
                        })
        );

    }

    @Override
    public void performGifts() {
        // No loading indicator is shown for this request.
        mRxManage.add(
                mModel.requestGifts(mView.bindToLifecycle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(data -> {
                            if (data.getCode() == 0) {
                                mView.refreshGifts(data.getData());
                            } else if(data.getCode() == 2){
                                mView.showErrorTip(data.getMsg());
                                DataCenter.getInstance().logout(mContext);
                            }
                        }, throwable -> {
                            mView.showLoading(false);
                            throwable.printStackTrace();
                        })
        );

    }

    @Override
    public void performGiveGift(int toUserId, int giftId) {
        mRxManage.add(
                mModel.requestGiveGift(mView.bindToLifecycle(), toUserId, 3, giftId, 0)
                        .subscribe(data -> {
                        }, Throwable::printStackTrace)
        );
    }

    @Override
    public void performPrivStartAV(int otherId) {
        mView.showLoading(true);
        mRxManage.add(
                mModel.requestPrivStartAV(mView.bindToLifecycle(), otherId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    mView.showLoading(false);
                    // Only on code 0 is the outgoing call placed through AVChatKit, using otherId
                    // as a string account and the P2P display name from UserInfoHelper.
                    if (data.getCode() == 0) {
                        AVChatKit.outgoingCallPP(mContext, otherId + "",
                                UserInfoHelper.getUserTitleName(otherId + "", SessionTypeEnum.P2P));
                    } else if(data.getCode() == 2){
                        mView.showErrorTip(data.getMsg());
                        DataCenter.getInstance().logout(mContext);
                    } else if (data.getCode() == 3) {
                        // Balance too low: offer to open the wallet to top up
                        NormalDialog dialog = new NormalDialog(mContext);
                        // The dialog is built on mContext, and its confirm listener opens
                        // WalletActivity; nothing is sent to the server from here.
                        dialog.setTitle("余额不足")
                                .setMessage("你当前PP币余额不足，对方将无法接听你的通话邀请，是否立即充值？")
                                .setConform("充值")
                                .setListener(v -> WalletActivity.startAction(mContext));
                        dialog.show();
                    } else {
                        // Any other code shows the server's message.
                        mView.showErrorTip(data.getMsg());
                    }
                }, throwable -> {
                    mView.showLoading(false);
                    mView.showErrorTip("请求失败");
                    throwable.printStackTrace();
                })
        );
    }

    @Override
    public void performLike(final CommunityItem.DynamicsBean item, final AnchorDynamicAdapter adapter, final int position) {
        mView.showLoading(true);
        // Toggles the like state: like 1 gives (1+1)%2 = 0, an unlike, and like 0 gives 1, a like.
        // On success, this same value is stored on the item.
        final int status = (item.like + 1) % 2;
        mRxManage.add(
                mModel.requestDynamicLike(mView.bindToLifecycle(), item.id, status)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(data -> {
                            mView.showLoading(false);
                            if (data.getCode() == 0) {
                                // The item is re-read from the adapter at position when the
                                // response arrives, so that index must still hold the same
                                // dynamic.
                                adapter.get(position).like = status;
                                if (status == 0) {
                                    // Only the first seven like logs are searched; with 10 logs,
                                    // indices 0 to 6 are checked, and the first entry whose userId
                                    // is the current user is removed.
                                    int max = adapter.get(position).likeLogs.size() > 7 ? 7 : adapter.get(position).likeLogs.size();
                                    for (int i = 0; i < max; i++) {
                                        if (adapter.get(position).likeLogs.get(i).userId == DataCenter.getInstance().getLoginResultBean().user.id) {
                                            adapter.get(position).likeLogs.remove(i);
                                            break;
                                        }
                                    }
                                    // After the unlike, only this row is redrawn.
                                    adapter.get(position).likeCount--;
                                    adapter.notifyItemChanged(position);
                                } else {
                                    // A like appends a new log, built from the current user's id,
                                    // portrait and name, at the end of likeLogs and increments
                                    // likeCount; the whole list is redrawn.
                                    CommunityItem.DynamicsBean.LikesBean likesBean = new CommunityItem.DynamicsBean.LikesBean();
                                    likesBean.userId = DataCenter.getInstance().getLoginResultBean().user.id;
                                    likesBean.icon = DataCenter.getInstance().getPortrait();
                                    likesBean.name = DataCenter.getInstance().getUserName();
                                    adapter.get(position).likeLogs.add(likesBean);
                                    adapter.get(position).likeCount++;
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // A non-zero code leaves the item untouched and shows the server
                                // message.
                                mView.showErrorTip(data.getMsg());
                            }
                        }, throwable -> {
                            mView.showLoading(false);
                            mView.showErrorTip("请求失败");
                            throwable.printStackTrace();
                        })
        );
    }
}
