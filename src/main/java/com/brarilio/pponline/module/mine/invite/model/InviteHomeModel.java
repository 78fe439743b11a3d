/*
 * Requests the logged-in user's invite info by token on the io scheduler and binds the stream to
 * the caller's lifecycle; reading the token needs a login result to be present.
 */
package com.brarilio.pponline.module.mine.invite.model;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.InviteInfo;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.mine.invite.contract.IInviteHomeContract;
import com.brarilio.pponline.net.RetrofitHelper;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class InviteHomeModel implements IInviteHomeContract.Model {

    @Override
    public Flowable<ResultData<InviteInfo>> requestInviteInfo(LifecycleTransformer<ResultData<InviteInfo>> trans) {
        return RetrofitHelper.getApi()
                .apiInviteInfo(DataCenter.getInstance().getLoginResultBean().user.token)
                .subscribeOn(Schedulers.io())
                .compose(trans);
    }
}
