/*
 * Drives the community feed. Each method starts a model request, observes on the main thread,
 * stops the view's spinner and then branches on the result code: 0 is success, 2 shows the message
 * and logs out, and anything else shows the message. All network failures go through onError.
 * performLike also edits the tapped dynamic in place and redraws its row, so the adapter and the
 * item must be the ones currently on screen. A purchase reports back through refreshBuyResult.
 */
package com.brarilio.pponline.module.main.presenter;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.AnchorHome.adapter.AnchorDynamicAdapter;
import com.brarilio.pponline.module.bean.CommunityItem;
import com.brarilio.pponline.module.dialog.ShowDataDialog;
import com.brarilio.pponline.module.main.contract.ICommunityContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

/**
 * Community feed: hot or new dynamics page by page, a member's brief card, likes and buying a
 * charged dynamic.
 */
public class CommunityPresenter extends ICommunityContract.Presenter {
    /**
     * CommunityFragment passes the feed type (0 hot, 1 new) and then the page number.
     */
    @Override
    public void performCommunityDynamic(int type, int page) {
        // lastId is always sent as null, so paging depends only on the page number.
        mRxManage.add(mModel.requestCommunityDynamic(mView.bindToLifecycle(), type, null, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    mView.showLoading(false);
                    if (resultData.getCode() == 0) {
                        // A success without data passes null to setData.
                        mView.setData(resultData.getData() == null ? null : resultData.getData().dynamics);
                    } else if (resultData.getCode() == 2) {
                        mView.showErrorTip(resultData.getMsg());
                        DataCenter.getInstance().logout(mContext);
                    } else {
                        mView.showErrorTip(resultData.getMsg());
                    }
                }, this::onError));
    }

    /**
     * A user who is not a host has no profile page: their brief card opens in ShowDataDialog.
     */
    @Override
    public void performUserHome(int userId) {
        // The spinner starts before the request, and both the result path and the failure path
        // stop it.
        mView.showLoading(true);
        mRxManage.add(mModel.requestUserHome(mView.bindToLifecycle(), userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    mView.showLoading(false);
                    // The dialog needs the user object, so code 0 with no data or no user falls
                    // through to the last branch and shows the message instead.
                    if (resultData.getCode() == 0 && resultData.getData() != null && resultData.getData().user != null) {
                        new ShowDataDialog(mContext, resultData.getData().user).show();
                    } else if (resultData.getCode() == 2) {
                        mView.showErrorTip(resultData.getMsg());
                        DataCenter.getInstance().logout(mContext);
                    } else {
                        mView.showErrorTip(resultData.getMsg());
                    }
                }, this::onError));
    }

    /**
     * Toggles the like; on success the row's like flag, like records and count follow.
     */
    @Override
    public void performLike(CommunityItem.DynamicsBean dy, AnchorDynamicAdapter adapter, int position) {
        // Flips between 0 and 1: like 0 gives 1, and like 1 gives 0. The new value is written to
        // dy only after the server accepts it.
        int like = (dy.like + 1) % 2;
        mView.showLoading(true);
        mRxManage.add(mModel.requestDynamicLike(mView.bindToLifecycle(), dy.id, like)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    mView.showLoading(false);
                    if (resultData.getCode() == 0) {
                        // The current user's id is used to find this user's own like record or to
                        // tag a new one.
                        int userId = DataCenter.getInstance().getLoginResultBean().user.id;
                        dy.like = like;
                        if (like == 0) {
                            // Removes only the first record by this user; the null check in the
                            // loop condition covers a dynamic with no records.
                            for (int i = 0; dy.likeLogs != null && i < dy.likeLogs.size(); i++) {
                                if (dy.likeLogs.get(i).userId == userId) {
                                    dy.likeLogs.remove(i);
                                    break;
                                }
                            }
                            // Clamped, so a count already at 0 stays 0 instead of going to -1.
                            dy.likeCount = Math.max(0, dy.likeCount - 1);
                        } else {
                            // The new record takes the stored portrait and name, so the row can
                            // show this user among the likers without reloading.
                            CommunityItem.DynamicsBean.LikesBean likes = new CommunityItem.DynamicsBean.LikesBean();
                            likes.userId = userId;
                            likes.icon = DataCenter.getInstance().getPortrait();
                            likes.name = DataCenter.getInstance().getUserName();
                            // A missing list is created so that the first like on a dynamic can be
                            // added.
                            if (dy.likeLogs == null) dy.likeLogs = new ArrayList<>();
                            dy.likeLogs.add(likes);
                            dy.likeCount = dy.likeCount + 1;
                        }
                        // Redraws only the changed row; position must still point at dy in the
                        // adapter.
                        adapter.notifyItemChanged(position);
                    } else if (resultData.getCode() == 2) {
                        mView.showErrorTip(resultData.getMsg());
                        DataCenter.getInstance().logout(mContext);
                    } else {
                        mView.showErrorTip(resultData.getMsg());
                    }
                }, this::onError));
    }

    @Override
    public void performCommunityBuyDynamic(CommunityItem.DynamicsBean dy) {
        mView.showLoading(true);
        mRxManage.add(mModel.requestBuyDynamic(mView.bindToLifecycle(), dy.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    mView.showLoading(false);
                    if (resultData.getCode() == 0) {
                        // The view receives the dynamic itself so it can update what it shows.
                        mView.refreshBuyResult(dy);
                    } else if (resultData.getCode() == 2) {
                        mView.showErrorTip(resultData.getMsg());
                        DataCenter.getInstance().logout(mContext);
                    } else {
                        mView.showErrorTip(resultData.getMsg());
                    }
                }, this::onError));
    }

    /**
     * Shared failure path: stops loading, shows a generic message and prints the stack trace.
     */
    private void onError(Throwable throwable) {
        mView.showLoading(false);
        mView.showErrorTip("请求失败");
        throwable.printStackTrace();
    }
}
