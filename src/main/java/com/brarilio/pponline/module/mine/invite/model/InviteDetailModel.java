/*
 * Builds the invite detail requests through the shared Retrofit API. Each request sends the
 * current login token, subscribes on the io scheduler and applies the caller's lifecycle
 * transformer last, so the stream ends with the screen. Results are not moved to the main thread
 * here; the presenter does that.
 */
package com.brarilio.pponline.module.mine.invite.model;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.DynamicDialogData;
import com.brarilio.pponline.module.bean.InviteAward;
import com.brarilio.pponline.module.bean.InviteUser;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.mine.invite.contract.IInviteDetailContract;
import com.brarilio.pponline.net.RetrofitHelper;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class InviteDetailModel implements IInviteDetailContract.Model {

    @Override
    public Flowable<ResultData<InviteUser>> requestInviteUser(LifecycleTransformer<ResultData<InviteUser>> trans, int pageNum) {
        // Pages hold a fixed 20 entries, and pageNum is passed on as given.
        return RetrofitHelper.getApi()
                .apiInviteUser(DataCenter.getInstance().getLoginResultBean().user.token,
                        pageNum,
                        20)
                .subscribeOn(Schedulers.io())
                .compose(trans);
    }

    @Override
    public Flowable<ResultData<InviteAward>> requestInviteAward(LifecycleTransformer<ResultData<InviteAward>> trans, int pageNum) {
        return RetrofitHelper.getApi()
                .apiInviteAward(DataCenter.getInstance().getLoginResultBean().user.token,
                        pageNum,
                        20)
                .subscribeOn(Schedulers.io())
                .compose(trans);
    }

    /**
     * Not paged: only the token and the target user id are sent.
     */
    @Override
    public Flowable<ResultData<DynamicDialogData>> requestUserHome(LifecycleTransformer<ResultData<DynamicDialogData>> trans, int targetUid) {
        return RetrofitHelper.getApi()
                .apiUserHome(DataCenter.getInstance().getLoginResultBean().user.token,
                        targetUid)
                .subscribeOn(Schedulers.io())
                .compose(trans);
    }
}
