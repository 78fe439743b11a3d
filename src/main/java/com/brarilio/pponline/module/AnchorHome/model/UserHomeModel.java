/*
 * Gives the user home screen a subset of the server calls in AnchorHomeModel: home data, info,
 * dynamics, focus, private AV start, buying and liking a dynamic, blocking and block status. Each
 * method reads the current login token from DataCenter at call time, builds the Retrofit request
 * and runs it on RxJava's IO scheduler. It then composes the caller's lifecycle transformer. No
 * method switches to the main thread, so subscribers must do so before updating views. The
 * endpoints and argument order match AnchorHomeModel, so a change to a shared API signature has to
 * be made in both classes.
 */
package com.brarilio.pponline.module.AnchorHome.model;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.AnchorHome.contract.IUserHomeContract;
import com.brarilio.pponline.module.bean.AnchorDynamicItem;
import com.brarilio.pponline.module.bean.AnchorHomeData;
import com.brarilio.pponline.module.bean.AnchorInfo;
import com.brarilio.pponline.module.bean.BlockStatus;
import com.brarilio.pponline.module.bean.BuyDynamicResult;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.net.RetrofitHelper;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds no state; every call depends only on its arguments and the token in DataCenter.
 */
public class UserHomeModel implements IUserHomeContract.Model {
    @Override
    public Flowable<ResultData<AnchorHomeData>> requestAnchorHome(LifecycleTransformer<ResultData<AnchorHomeData>> transformer, int id) {
        // DataCenter's login result is dereferenced as soon as this method runs, before any
        // subscription exists.
        return RetrofitHelper.getApi()
                .apiAnchorHome(DataCenter.getInstance().getLoginResultBean().user.token, id)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }

    @Override
    public Flowable<ResultData<AnchorInfo>> requestAnchorInfo(LifecycleTransformer<ResultData<AnchorInfo>> transformer, int id) {
        return RetrofitHelper.getApi()
                .apiAnchorInfo(DataCenter.getInstance().getLoginResultBean().user.token, id)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }

    @Override
    public Flowable<ResultData<AnchorDynamicItem>> requestAnchorDynamic(LifecycleTransformer<ResultData<AnchorDynamicItem>> transformer, int id) {
        return RetrofitHelper.getApi()
                .apiAnchorDynamic(DataCenter.getInstance().getLoginResultBean().user.token, id)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }

    @Override
    public Flowable<ResultData> requestFocus(LifecycleTransformer<ResultData> transformer, int id) {
        return RetrofitHelper.getApi()
                .apiFocus(DataCenter.getInstance().getLoginResultBean().user.token, id)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }

    @Override
    public Flowable<ResultData> requestPrivStartAV(LifecycleTransformer<ResultData> transformer, int otherId) {
        return RetrofitHelper.getApi()
                .apiPrivStartAV(DataCenter.getInstance().getLoginResultBean().user.token, otherId)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }

    @Override
    public Flowable<ResultData<BuyDynamicResult>> requestBuyDynamic(LifecycleTransformer<ResultData<BuyDynamicResult>> transformer, int id) {
        // Only sends the purchase; the caller must judge success from the ResultData code.
        return RetrofitHelper.getApi()
                .apiBuyDynamic(DataCenter.getInstance().getLoginResultBean().user.token, id)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }

    @Override
    public Flowable<ResultData> requestDynamicLike(LifecycleTransformer<ResultData> transformer, int dynamicId, int status) {
        // status is forwarded as-is, so the caller decides whether this likes or unlikes.
        return RetrofitHelper.getApi()
                .apiDynamicLike(DataCenter.getInstance().getLoginResultBean().user.token, dynamicId, status)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }

    @Override
    public Flowable<ResultData> requestToBlock(LifecycleTransformer<ResultData> transformer, int toUserId, int isBlack) {
        // The response is an untyped ResultData with no BlockStatus, so requestBlockStatus is
        // needed to read the resulting state.
        return RetrofitHelper.getApi()
                .apiToBlock(DataCenter.getInstance().getLoginResultBean().user.token, toUserId, isBlack)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }

    @Override
    public Flowable<ResultData<BlockStatus>> requestBlockStatus(LifecycleTransformer<ResultData<BlockStatus>> transformer, int toUserId) {
        return RetrofitHelper.getApi()
                .apiBlockStatus(DataCenter.getInstance().getLoginResultBean().user.token, toUserId)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }
}
