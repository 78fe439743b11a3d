/*
 * Implements the dynamic-detail model by turning each call into a Retrofit request that carries
 * the logged-in user's token from DataCenter. Every request is subscribed on the io scheduler and
 * then composed with the caller's lifecycle transformer, so the network work stays off the calling
 * thread and the stream ends with the bound lifecycle.
 */
package com.brarilio.pponline.module.video.model;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.DynamicCharge;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.video.contract.IDynamicDetailContract;
import com.brarilio.pponline.net.RetrofitHelper;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class DynamicDetailModel implements IDynamicDetailContract.Model {

    @Override
    public Flowable<ResultData> requestDelDynamic(LifecycleTransformer<ResultData> transformer, int dynamicId) {
        // The token is looked up each time the method runs rather than stored, so every request
        // uses whatever login result DataCenter holds at that moment.
        return RetrofitHelper.getApi().apiDelDynamic(DataCenter.getInstance().getLoginResultBean().user.token, dynamicId)
                .subscribeOn(Schedulers.io()).compose(transformer);
    }

    @Override
    public Flowable<ResultData> requestUpDynamicCharge(LifecycleTransformer<ResultData> transformer, int dynamicId, int charge) {
        return RetrofitHelper.getApi().apiUpDynamicCharge(DataCenter.getInstance().getLoginResultBean().user.token, dynamicId, charge)
                .subscribeOn(Schedulers.io()).compose(transformer);
    }

    @Override
    public Flowable<ResultData<DynamicCharge>> requestDynamicCharge(LifecycleTransformer<ResultData<DynamicCharge>> transformer, int dynamicId) {
        return RetrofitHelper.getApi().apiDynamicCharge(DataCenter.getInstance().getLoginResultBean().user.token, dynamicId)
                .subscribeOn(Schedulers.io()).compose(transformer);
    }
}
