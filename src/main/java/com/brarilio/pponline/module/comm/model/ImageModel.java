/*
 * Turns each contract request into a Retrofit call that carries the logged-in user's token. Each
 * method reads the token from DataCenter when it is called, invokes the matching API endpoint with
 * the caller's ids, schedules the subscription on the IO scheduler and applies the caller's
 * lifecycle transformer. No method switches the thread on which results arrive, so callers that
 * touch views must add observeOn themselves. All methods build the chain the same way and differ
 * only in endpoint and arguments.
 */
package com.brarilio.pponline.module.comm.model;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.BlockStatus;
import com.brarilio.pponline.module.bean.DynamicCharge;
import com.brarilio.pponline.module.bean.ImGift;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.comm.contract.IImageContract;
import com.brarilio.pponline.net.RetrofitHelper;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class ImageModel implements IImageContract.Model {
    @Override
    public Flowable<ResultData<BlockStatus>> requestBlockStatus(LifecycleTransformer<ResultData<BlockStatus>> lifecycleTransformer, int userId) {
        // The token is read fresh on each call rather than stored, so a request made after a new
        // login uses the current token.
        return RetrofitHelper.getApi().apiBlockStatus(DataCenter.getInstance().getLoginResultBean().user.token, userId)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer);
    }

    @Override
    public Flowable<ResultData> requestToBlock(LifecycleTransformer<ResultData> lifecycleTransformer, int userId, int status) {
        // status is forwarded unchanged to the block endpoint.
        return RetrofitHelper.getApi().apiToBlock(DataCenter.getInstance().getLoginResultBean().user.token, userId, status)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer);
    }

    @Override
    public Flowable<ResultData> requestDelDynamic(LifecycleTransformer<ResultData> lifecycleTransformer, int id) {
        // id names the item to delete; the result carries only a status code and message.
        return RetrofitHelper.getApi().apiDelDynamic(DataCenter.getInstance().getLoginResultBean().user.token, id)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer);
    }

    @Override
    public Flowable<ResultData<DynamicCharge>> requestDynamicCharge(LifecycleTransformer<ResultData<DynamicCharge>> lifecycleTransformer, int id) {
        // The response lists charge options; the presenter may insert a free option before passing
        // them on.
        return RetrofitHelper.getApi().apiDynamicCharge(DataCenter.getInstance().getLoginResultBean().user.token, id)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer);
    }

    @Override
    public Flowable<ResultData> requestUpDynamicCharge(LifecycleTransformer<ResultData> lifecycleTransformer, int id, int type) {
        // type is forwarded as the chosen charge option for item id.
        return RetrofitHelper.getApi().apiUpDynamicCharge(DataCenter.getInstance().getLoginResultBean().user.token, id, type)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer);
    }

    @Override
    public Flowable<ResultData<ImGift>> requestGifts(LifecycleTransformer<ResultData<ImGift>> lifecycleTransformer) {
        // Unlike the other endpoints, this one is called with the token alone.
        return RetrofitHelper.getApi().apiImGifts(DataCenter.getInstance().getLoginResultBean().user.token)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer);
    }

    @Override
    public Flowable<ResultData> requestWatchLog(LifecycleTransformer<ResultData> lifecycleTransformer, int userId) {
        // The result of this call is not read by the presenter, which only prints errors.
        return RetrofitHelper.getApi().apiWatchLog(DataCenter.getInstance().getLoginResultBean().user.token, userId)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer);
    }

    @Override
    public Flowable<ResultData> requestPrivStartAV(LifecycleTransformer<ResultData> lifecycleTransformer, int userId) {
        // A success here lets the presenter place the call; the presenter treats code 3 as
        // insufficient balance.
        return RetrofitHelper.getApi().apiPrivStartAV(DataCenter.getInstance().getLoginResultBean().user.token, userId)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer);
    }

    @Override
    public Flowable<ResultData> requestFocus(LifecycleTransformer<ResultData> lifecycleTransformer, int userId) {
        return RetrofitHelper.getApi().apiFocus(DataCenter.getInstance().getLoginResultBean().user.token, userId)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer);
    }
}
