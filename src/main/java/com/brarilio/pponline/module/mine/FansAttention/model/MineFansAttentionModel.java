/*
 * Fetches one page of the friends list from the Retrofit API. It sends the logged-in user's token,
 * the requested type and page, and a fixed page size of 20. The request is subscribed on the IO
 * scheduler, then composed with the caller's lifecycle transformer.
 */
package com.brarilio.pponline.module.mine.FansAttention.model;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.FansAttention;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.mine.FansAttention.contract.IMineFansAttentionContract;
import com.brarilio.pponline.net.RetrofitHelper;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class MineFansAttentionModel implements IMineFansAttentionContract.Model {

    @Override
    public Flowable<ResultData<FansAttention>> requestUserFriends(LifecycleTransformer<ResultData<FansAttention>> transformer, int type, int page) {
        // The token is read from the login result held by DataCenter, so a user must be logged in
        // before this call.
        return RetrofitHelper.getApi().apiUserFriends(DataCenter.getInstance().getLoginResultBean().user.token,type,page,20)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }

}
