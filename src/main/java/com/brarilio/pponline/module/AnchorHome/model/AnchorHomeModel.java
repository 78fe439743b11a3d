/*
 * Wraps the app's Retrofit API for the anchor home screen: block status and blocking, anchor home
 * data, anchor info, evaluates, dynamics, focus, buying a dynamic, gifts, private AV start and
 * dynamic likes. Each method reads the logged-in user's token from DataCenter and passes it with
 * the caller's arguments to one API endpoint. It then moves the request onto RxJava's IO
 * scheduler. The returned Flowable is cold, so nothing is sent until a presenter subscribes. No
 * method here observes on the main thread, so callers must switch threads before touching views.
 */
package com.brarilio.pponline.module.AnchorHome.model;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.AnchorHome.contract.IAnchorHomeContract;
import com.brarilio.pponline.module.bean.AnchorDynamicItem;
import com.brarilio.pponline.module.bean.AnchorEvaluates;
import com.brarilio.pponline.module.bean.AnchorHomeData;
import com.brarilio.pponline.module.bean.AnchorInfo;
import com.brarilio.pponline.module.bean.BlockStatus;
import com.brarilio.pponline.module.bean.BuyDynamicResult;
import com.brarilio.pponline.module.bean.ImGift;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.net.RetrofitHelper;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds no fields, so one instance can serve any number of presenters; all request state comes
 * from the arguments and DataCenter.
 */
public class AnchorHomeModel implements IAnchorHomeContract.Model {
    @Override
    public Flowable<ResultData<BlockStatus>> requestBlockStatus(LifecycleTransformer<ResultData<BlockStatus>> transformer, int toUserId) {
        // The token is read when this method runs, not when the Flowable is subscribed, so a
        // Flowable built before a re-login still carries the old token. compose comes after
        // subscribeOn, so the lifecycle transformer wraps the whole chain.
        return RetrofitHelper.getApi()
                .apiBlockStatus(DataCenter.getInstance().getLoginResultBean().user.token, toUserId)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }

    @Override
    public Flowable<ResultData> requestToBlock(LifecycleTransformer<ResultData> transformer, int toUserId, int isBlack) {
        // isBlack is forwarded unchanged. AnchorHomePresenter re-queries requestBlockStatus
        // afterwards rather than reading the new state from this response.
        return RetrofitHelper.getApi()
                .apiToBlock(DataCenter.getInstance().getLoginResultBean().user.token, toUserId, isBlack)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }

    @Override
    public Flowable<ResultData<AnchorHomeData>> requestAnchorHome(LifecycleTransformer<ResultData<AnchorHomeData>> transformer, int id) {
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
    public Flowable<ResultData<AnchorEvaluates>> requestAnchorEvaluates(LifecycleTransformer<ResultData<AnchorEvaluates>> transformer, int id, int offset, int limit) {
        // offset and limit go to the server as given, so the caller computes paging; for example,
        // offset 20 with limit 10 asks for the third page of ten.
        return RetrofitHelper.getApi()
                .apiAnchorEvaluates(DataCenter.getInstance().getLoginResultBean().user.token, id, offset, limit)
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
    public Flowable<ResultData<BuyDynamicResult>> requestBuyDynamic(LifecycleTransformer<ResultData<BuyDynamicResult>> transformer, int id) {
        return RetrofitHelper.getApi()
                .apiBuyDynamic(DataCenter.getInstance().getLoginResultBean().user.token, id)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }

    @Override
    public Flowable<ResultData<ImGift>> requestGifts(LifecycleTransformer<ResultData<ImGift>> transformer) {
        // Takes no target id; only the session token selects the gift list.
        return RetrofitHelper.getApi()
                .apiImGifts(DataCenter.getInstance().getLoginResultBean().user.token)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Flowable<ResultData> requestGiveGift(LifecycleTransformer<ResultData> transformer, int toUserId, int imType, int giftId, int count) {
        // The four values are forwarded unchanged; AnchorHomePresenter.performGiveGift always
        // sends 3 and 0 as imType and count.
        return RetrofitHelper.getApi()
                .apiGiveGift(DataCenter.getInstance().getLoginResultBean().user.token, toUserId, imType, giftId, count)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }

    @Override
    public Flowable<ResultData> requestPrivStartAV(LifecycleTransformer<ResultData> transformer, int otherId) {
        // otherId is the callee; the presenter places the actual call only after this returns code
        // 0.
        return RetrofitHelper.getApi()
                .apiPrivStartAV(DataCenter.getInstance().getLoginResultBean().user.token, otherId)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }

    @Override
    public Flowable<ResultData> requestDynamicLike(LifecycleTransformer<ResultData> transformer, int dynamicId, int status) {
        // status is the desired like state, not a toggle request; AnchorHomePresenter.performLike
        // computes it from the item's current like value before calling.
        return RetrofitHelper.getApi()
                .apiDynamicLike(DataCenter.getInstance().getLoginResultBean().user.token, dynamicId, status)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }
}
