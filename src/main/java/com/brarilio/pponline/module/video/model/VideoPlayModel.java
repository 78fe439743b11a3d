/*
 * Implements the playback screen's model: each method builds one Retrofit call from the current
 * login token in DataCenter plus its ints, subscribes it on the io scheduler and composes it with
 * the lifecycle transformer the caller passes in. No observeOn is applied here, so any switch to
 * the main thread before touching views has to happen in the caller or in the transformer.
 */
package com.brarilio.pponline.module.video.model;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.BlockStatus;
import com.brarilio.pponline.module.bean.DynamicDialogData;
import com.brarilio.pponline.module.bean.ImGift;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.video.contract.IVideoPlayContract;
import com.brarilio.pponline.net.RetrofitHelper;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class VideoPlayModel implements IVideoPlayContract.Model {
    @Override
    public Flowable<ResultData<BlockStatus>> requestBlockStatus(LifecycleTransformer<ResultData<BlockStatus>> transformer, int userId) {
        return RetrofitHelper.getApi().apiBlockStatus(DataCenter.getInstance().getLoginResultBean().user.token, userId)
                .subscribeOn(Schedulers.io()).compose(transformer);
    }

    @Override
    public Flowable<ResultData> requestToBlock(LifecycleTransformer<ResultData> transformer, int userId, int block_type) {
        return RetrofitHelper.getApi().apiToBlock(DataCenter.getInstance().getLoginResultBean().user.token, userId, block_type)
                .subscribeOn(Schedulers.io()).compose(transformer);
    }

    @Override
    public Flowable<ResultData<ImGift>> requestGifts(LifecycleTransformer<ResultData<ImGift>> transformer) {
        // Sends only the token and no id, unlike every other request in this class.
        return RetrofitHelper.getApi().apiImGifts(DataCenter.getInstance().getLoginResultBean().user.token)
                .subscribeOn(Schedulers.io()).compose(transformer);
    }

    @Override
    public Flowable<ResultData> requestFocus(LifecycleTransformer<ResultData> transformer, int userId) {
        // Built the same way as VideoOnlineModel's follow request, from apiFocus and the current
        // token.
        return RetrofitHelper.getApi().apiFocus(DataCenter.getInstance().getLoginResultBean().user.token, userId)
                .subscribeOn(Schedulers.io()).compose(transformer);
    }

    @Override
    public Flowable<ResultData> requestWatchLog(LifecycleTransformer<ResultData> transformer, int videoId) {
        return RetrofitHelper.getApi().apiWatchLog(DataCenter.getInstance().getLoginResultBean().user.token, videoId)
                .subscribeOn(Schedulers.io()).compose(transformer);
    }

    @Override
    public Flowable<ResultData<DynamicDialogData>> requestUserHome(LifecycleTransformer<ResultData<DynamicDialogData>> transformer, int userId) {
        return RetrofitHelper.getApi().apiUserHome(DataCenter.getInstance().getLoginResultBean().user.token, userId)
                .subscribeOn(Schedulers.io()).compose(transformer);
    }

    @Override
    public Flowable<ResultData> requestGiveGift(LifecycleTransformer<ResultData> transformer, int type, int giftId, int userId, int giftCount) {
        return RetrofitHelper.getApi().apiGiveGift(DataCenter.getInstance().getLoginResultBean().user.token, type, giftId, userId, giftCount)
                .subscribeOn(Schedulers.io()).compose(transformer);
    }

    @Override
    public Flowable<ResultData> requestPrivStartAV(LifecycleTransformer<ResultData> transformer, int videoId) {
        // Like requestWatchLog, the single int is passed on as the only argument after the token,
        // whatever the caller meant it to be.
        return RetrofitHelper.getApi().apiPrivStartAV(DataCenter.getInstance().getLoginResultBean().user.token, videoId)
                .subscribeOn(Schedulers.io()).compose(transformer);
    }
}
