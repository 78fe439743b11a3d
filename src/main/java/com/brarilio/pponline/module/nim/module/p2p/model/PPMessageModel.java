/*
 * Implements IPPMessageContract's model with one API call per method. Every method builds its call
 * with the current login token from DataCenter and forwards its arguments unchanged. It runs the
 * call on the io scheduler and composes the lifecycle transformer last, so the caller decides the
 * delivery thread and the lifecycle can cut the request short.
 */
package com.brarilio.pponline.module.nim.module.p2p.model;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.DynamicDialogData;
import com.brarilio.pponline.module.bean.ImGift;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.bean.VerifySensitiveWord;
import com.brarilio.pponline.module.nim.module.p2p.contract.IPPMessageContract;
import com.brarilio.pponline.net.RetrofitHelper;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class PPMessageModel implements IPPMessageContract.Model {
    @Override
    public Flowable<ResultData<ImGift>> requestGifts(LifecycleTransformer<ResultData<ImGift>> lifecycleTransformer) {
        // Only the token is sent, because the gift list takes no further parameters.
        return RetrofitHelper.getApi()
                .apiImGifts(DataCenter.getInstance().getLoginResultBean().user.token)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer);
    }

    @Override
    public Flowable<ResultData<VerifySensitiveWord>> requestVerifySensitiveWord(LifecycleTransformer<ResultData<VerifySensitiveWord>> lifecycleTransformer, String content) {
        return RetrofitHelper.getApi()
                .apiVerifySensitiveWord(
                        DataCenter.getInstance().getLoginResultBean().user.token,
                        content
                )
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer);
    }

    @Override
    public Flowable<ResultData> requestGiveGift(LifecycleTransformer<ResultData> lifecycleTransformer,
                                                int giftId, int receiveId, int num, int chatType) {
        return RetrofitHelper.getApi()
                .apiGiveGift(DataCenter.getInstance().getLoginResultBean().user.token,
                        giftId, receiveId, num, chatType)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer);
    }

    @Override
    public Flowable<ResultData<DynamicDialogData>> requestUserHome(LifecycleTransformer<ResultData<DynamicDialogData>> lifecycleTransformer, int userId) {
        // userId is sent alongside the token, so the requested user and the logged-in user can
        // differ.
        return RetrofitHelper.getApi()
                .apiUserHome(
                        DataCenter.getInstance().getLoginResultBean().user.token,
                        userId
                )
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer);
    }

    @Override
    public Flowable<ResultData> requestPrivStartAV(LifecycleTransformer<ResultData> lifecycleTransformer, int userId) {
        // Has the same shape as requestUserHome: the token plus userId, returning an untyped
        // ResultData.
        return RetrofitHelper.getApi()
                .apiPrivStartAV(
                        DataCenter.getInstance().getLoginResultBean().user.token,
                        userId
                )
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer);
    }
}
