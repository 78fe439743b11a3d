/*
 * Wraps the community API calls used by CommunityPresenter. Each one builds its Retrofit request
 * with the logged-in user's token, subscribes on the io scheduler and applies the caller's
 * lifecycle transformer. The presenter does the main-thread switch and handles results. The feed,
 * user home, like toggle and buy calls are independent and share no state.
 */
package com.brarilio.pponline.module.main.model;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.BuyDynamicResult;
import com.brarilio.pponline.module.bean.CommunityItem;
import com.brarilio.pponline.module.bean.DynamicDialogData;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.main.contract.ICommunityContract;
import com.brarilio.pponline.net.RetrofitHelper;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

/**
 * The community feed (hot or new), a member's brief home, likes and buying a charged dynamic.
 */
public class CommunityModel implements ICommunityContract.Model {
    /**
     * CommunityPresenter passes the feed type first and the page third (type 0 hot, 1 new), 20 a
     * page; a null lastId is left out of the form.
     */
    @Override
    public Flowable<ResultData<CommunityItem>> requestCommunityDynamic(LifecycleTransformer<ResultData<CommunityItem>> transformer, int type, Integer lastId, int page) {
        // The page size is fixed at 20 here, so any load-more check on the caller's side has to
        // compare against the same number.
        return RetrofitHelper.getApi().apiCommunityDynamic(DataCenter.getInstance().getLoginResultBean().user.token, type, lastId, page, 20)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }

    @Override
    public Flowable<ResultData<DynamicDialogData>> requestUserHome(LifecycleTransformer<ResultData<DynamicDialogData>> transformer, int userId) {
        return RetrofitHelper.getApi().apiUserHome(DataCenter.getInstance().getLoginResultBean().user.token, userId)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }

    @Override
    public Flowable<ResultData> requestDynamicLike(LifecycleTransformer<ResultData> transformer, int dynamicId, int like) {
        // like is the new state, 1 or 0, which the presenter has already computed; this call sends
        // it unchanged.
        return RetrofitHelper.getApi().apiDynamicLike(DataCenter.getInstance().getLoginResultBean().user.token, dynamicId, like)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }

    @Override
    public Flowable<ResultData<BuyDynamicResult>> requestBuyDynamic(LifecycleTransformer<ResultData<BuyDynamicResult>> transformer, int dynamicId) {
        // Only the dynamic id is sent; the presenter decides what a successful purchase changes on
        // screen.
        return RetrofitHelper.getApi().apiBuyDynamic(DataCenter.getInstance().getLoginResultBean().user.token, dynamicId)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }
}
