/*
 * Implements the block and complaint requests of IP2PMsgContract on top of RetrofitHelper's API.
 * Each method reads the user token from DataCenter's login result when the method is called, not
 * when the stream is subscribed, and it dereferences that result and its user directly. It then
 * subscribes the call on the io scheduler and applies the caller's lifecycle transformer. No
 * observeOn is applied, so results arrive off the main thread unless the caller switches threads.
 */
package com.brarilio.pponline.module.nim.module.p2p.model;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.BlockStatus;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.nim.module.p2p.contract.IP2PMsgContract;
import com.brarilio.pponline.net.RetrofitHelper;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class P2PMsgModel implements IP2PMsgContract.Model {
    @Override
    public Flowable<ResultData<BlockStatus>> requestBlockStatus(LifecycleTransformer<ResultData<BlockStatus>> lifecycleTransformer, int userId) {
        return RetrofitHelper.getApi()
                .apiBlockStatus(
                        DataCenter.getInstance().getLoginResultBean().user.token,
                        userId
                )
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer);
    }

    @Override
    public Flowable<ResultData> requestToBlock(LifecycleTransformer<ResultData> lifecycleTransformer, int userId, int which) {
        return RetrofitHelper.getApi()
                .apiToBlock(
                        DataCenter.getInstance().getLoginResultBean().user.token,
                        userId,
                        which
                )
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer);
    }

    @Override
    public Flowable<ResultData> requestComplaint(LifecycleTransformer<ResultData> lifecycleTransformer, int userId, String content) {
        return RetrofitHelper.getApi()
                .apiComplaint(
                        DataCenter.getInstance().getLoginResultBean().user.token,
                        userId,
                        content,
                        ""
                )
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer);
    }
}
