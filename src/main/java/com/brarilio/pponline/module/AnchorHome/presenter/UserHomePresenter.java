/*
 * Drives a user's home page by turning view actions into model requests and feeding the replies
 * back to the view. Most perform methods show loading, send one request tied to the view's
 * lifecycle binding, and handle the reply on the Android main thread. A code 0 reply goes to the
 * matching refresh method on the view. Most handlers treat code 2 by showing the server message
 * and logging out through DataCenter, and a stream error shows a fixed tip. Every subscription is
 * added to mRxManage. performLike edits the adapter's item in place, and performToBlock chains
 * into performBlockStatus to reload the block state after any reply.
 */
package com.brarilio.pponline.module.AnchorHome.presenter;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.AnchorHome.adapter.AnchorDynamicAdapter;
import com.brarilio.pponline.module.AnchorHome.contract.IUserHomeContract;
import com.brarilio.pponline.module.bean.CommunityItem;
import com.brarilio.pponline.module.dialog.NormalDialog;
import com.brarilio.pponline.module.money.WalletActivity;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class UserHomePresenter extends IUserHomeContract.Presenter {

    @Override
    public void performUserHomeData(int userId) {
        mView.showLoading(true);
        // The view's lifecycle binding is handed to the model along with the user id, and
        // observeOn moves the reply to the main thread because the handlers touch views.
        mRxManage.add(mModel.requestAnchorHome(mView.bindToLifecycle(), userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(respone -> {
                    mView.showLoading(false);
                    // Code 0 passes the user part of the data to refreshUi, and code 2 shows the
                    // server message and logs out. Any other code only clears loading, with no
                    // tip.
                    if (respone.getCode() == 0) {
                        mView.refreshUi(respone.getData().user);
                    }else if (respone.getCode()==2){
                        mView.showLoading(false);
                        mView.showErrorTip(respone.getMsg());
                        DataCenter.getInstance().logout(mContext);
                    }
                }, error -> {
                    // Any error in the stream ends it here, so loading is cleared and a fixed
                    // failure tip is shown.
                    mView.showLoading(false);
                    mView.showErrorTip("请求失败");
                    error.printStackTrace();
                }));
    }

    @Override
    public void performUserInfo(int userId) {
        mView.showLoading(true);
        // Same flow as performUserHomeData, but success passes the userInfo part of the data to
        // refreshInfo.
        mRxManage.add(mModel.requestAnchorInfo(mView.bindToLifecycle(), userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(respone -> {
                    mView.showLoading(false);
                    if (respone.getCode() == 0) {
                        mView.refreshInfo(respone.getData().userInfo);
                    }else if (respone.getCode()==2){
                        mView.showLoading(false);
                        mView.showErrorTip(respone.getMsg());
                        DataCenter.getInstance().logout(mContext);
                    }
                }, error -> {
                    mView.showLoading(false);
                    mView.showErrorTip("请求失败");
                    error.printStackTrace();
                }));
    }

    @Override
    public void performUserDynamic(int userId) {
        mView.showLoading(true);
        // Same flow again, with the dynamics list going to refreshDynamic on success.
        mRxManage.add(mModel.requestAnchorDynamic(mView.bindToLifecycle(), userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(respone -> {
                    mView.showLoading(false);
                    if (respone.getCode() == 0) {
                        mView.refreshDynamic(respone.getData().dynamics);
                    }else if (respone.getCode()==2){
                        mView.showLoading(false);
                        mView.showErrorTip(respone.getMsg());
                        DataCenter.getInstance().logout(mContext);
                    }
                }, error -> {
                    mView.showLoading(false);
                    mView.showErrorTip("请求失败");
                    error.printStackTrace();
                }));
    }

    @Override
    public void performAddFocus(int userId) {
        mView.showLoading(true);
        mRxManage.add(mModel.requestFocus(mView.bindToLifecycle(), userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(respone -> {
                    mView.showLoading(false);
                    if (respone.getCode() == 0) {
                        // Success carries no data, so the view is only told to refresh its follow
                        // state.
                        mView.refreshFocus();
                    }else if (respone.getCode()==2){
                        mView.showLoading(false);
                        mView.showErrorTip(respone.getMsg());
                        DataCenter.getInstance().logout(mContext);
                    }
                }, error -> {
                    mView.showLoading(false);
                    // Unlike the neighbouring handlers, this error branch shows a tip without
                    // printing the stack trace.
                    mView.showErrorTip("加载失败");
                }));
    }

    @Override
    public void performPrivStartAV(int userId) {
        mView.showLoading(true);
        mRxManage.add(mModel.requestPrivStartAV(mView.bindToLifecycle(), userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(respone -> {
                    mView.showLoading(false);
                    if (respone.getCode() == 0) {
                        // Code 0 lets the call go ahead: the outgoing call uses the id as a string
                        // account and the P2P title name from UserInfoHelper.
                        AVChatKit.outgoingCallPP(mContext, userId + "", UserInfoHelper.getUserTitleName(userId + "", SessionTypeEnum.P2P));
                    }else if (respone.getCode()==2){
                        mView.showErrorTip(respone.getMsg());
                        DataCenter.getInstance().logout(mContext);
                    }else if (respone.getCode()==3){
                        NormalDialog dialog = new NormalDialog(mContext);
                        dialog.setTitle("余额不足")
                                .setMessage("你当前PP币余额不足，对方将无法接听你的通话邀请，是否立即充值？")
                                .setConform("充值")
                                .setListener(v -> WalletActivity.startAction(mContext));
                        dialog.show();
                    } else {
                        mView.showErrorTip(respone.getMsg());
                    }
                }, error -> {
                    mView.showLoading(false);
                    mView.showErrorTip("请求失败");
                    error.printStackTrace();
                }));
    }

    @Override
    public void performCommunityBuyDynamic(CommunityItem.DynamicsBean one) {
        mView.showLoading(true);
        mRxManage.add(mModel.requestBuyDynamic(mView.bindToLifecycle(), one.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(respone -> {
                    mView.showLoading(false);
                    if (respone.getCode() == 0) {
                        // Success passes the same bean back to refreshBuyResult. Every other code,
                        // including 2, just shows the server message, with no logout.
                        mView.refreshBuyResult(one);
                    } else {
                        mView.showErrorTip(respone.getMsg());
                    }
                }, error -> {
                    mView.showLoading(false);
                    mView.showErrorTip("请求失败");
                    error.printStackTrace();
                }));
    }

    @Override
    public void performLike(CommunityItem.DynamicsBean one, AnchorDynamicAdapter adapter, int position) {
        mView.showLoading(true);
        // Toggles the like flag: like 0 gives status 1 (like) and like 1 gives status 0 (unlike).
        // The same status is sent to the server and stored on success.
        int status = (one.like + 1) % 2;
        mRxManage.add(mModel.requestDynamicLike(mView.bindToLifecycle(), one.id, status)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    mView.showLoading(false);
                    if (response.getCode() == 0) {
                        // Edits go through adapter.get(position), so position must still point at
                        // this item when the reply arrives.
                        adapter.get(position).like = status;
                        if (status == 0) {
                            // Only the first seven like logs are searched. The first entry with
                            // the logged-in user's id is removed and the loop stops, and the count
                            // then drops by one.
                            int size = adapter.get(position).likeLogs.size() > 7 ? 7 : adapter.get(position).likeLogs.size();
                            for (int i = 0; i < size; i++) {
                                if (adapter.get(position).likeLogs.get(i).userId == DataCenter.getInstance().getLoginResultBean().user.id) {
                                    adapter.get(position).likeLogs.remove(i);
                                    break;
                                }
                            }
                            adapter.get(position).likeCount = adapter.get(position).likeCount - 1;
                            adapter.notifyItemChanged(position);
                        } else {
                            // A like appends a log built from DataCenter's user id, portrait and
                            // name and raises the count by one. This branch refreshes the whole
                            // list rather than one row.
                            CommunityItem.DynamicsBean.LikesBean likes = new CommunityItem.DynamicsBean.LikesBean();
                            likes.userId = DataCenter.getInstance().getLoginResultBean().user.id;
                            likes.icon = DataCenter.getInstance().getPortrait();
                            likes.name = DataCenter.getInstance().getUserName();
                            adapter.get(position).likeLogs.add(likes);
                            adapter.get(position).likeCount = adapter.get(position).likeCount + 1;
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        mView.showErrorTip(response.getMsg());
                    }
                }, error -> {
                    mView.showLoading(false);
                    mView.showErrorTip("请求失败");
                    error.printStackTrace();
                }));
    }

    @Override
    public void performBlockStatus(int userId) {
        // Runs quietly, with no loading state and no tip. Only code 0 reaches refreshBlockStatus,
        // and errors are just printed.
        mRxManage.add(mModel.requestBlockStatus(mView.bindToLifecycle(),userId).subscribe(
                response -> {
                    if (response.getCode() == 0) {
                        mView.refreshBlockStatus(response.getData());
                    }
                }, error -> {
                    error.printStackTrace();
                }));
    }

    @Override
    public void performToBlock(int userId, int status) {
        mView.showLoading(true);
        mRxManage.add(mModel.requestToBlock(mView.bindToLifecycle(),userId,status)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                response -> {
                    // Whatever code comes back, the block status is reloaded and the server
                    // message is shown as a tip.
                    performBlockStatus(userId);
                    mView.showLoading(false);
                    mView.showErrorTip(response.getMsg());
                }, error -> {
                    mView.showLoading(false);
                    mView.showErrorTip("请求错误");
                    error.printStackTrace();
                }));
    }

}
