/*
 * Builds the network calls behind the PD contract: charge options for one type, all charge
 * options, upload credentials, and publishing a dynamic. Each call reads the session token from
 * DataCenter's stored login result, so a login must have happened first. Each call also subscribes
 * on the IO scheduler and applies the caller's lifecycle transformer, so the stream is tied to the
 * screen that requested it.
 */
package com.brarilio.pponline.module.mine.dynamic.model;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.DynamicCharge;
import com.brarilio.pponline.module.bean.DynamicChargeAll;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.bean.UploadSts;
import com.brarilio.pponline.module.mine.dynamic.contract.IPDContract;
import com.brarilio.pponline.net.RetrofitHelper;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class PDModel implements IPDContract.Model {

    @Override
    public Flowable<ResultData<DynamicCharge>> requestDynamicCharge(LifecycleTransformer<ResultData<DynamicCharge>> transformer, int type) {
        return RetrofitHelper.getApi().apiDynamicCharge(DataCenter.getInstance().getLoginResultBean().user.token, type)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }

    @Override
    public Flowable<ResultData<DynamicChargeAll>> requestDynamicChargeAll(LifecycleTransformer<ResultData<DynamicChargeAll>> transformer) {
        // The second API argument is always null in this call.
        return RetrofitHelper.getApi().apiDynamicChargeAll(DataCenter.getInstance().getLoginResultBean().user.token, null)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }

    @Override
    public Flowable<ResultData<UploadSts>> requestSts(LifecycleTransformer<ResultData<UploadSts>> transformer, String token) {
        // The token parameter is separate from the session token: it goes in as the second
        // argument of the upload-token call, and the presenter builds it from the current time.
        return RetrofitHelper.getApi().apiUploadToken(DataCenter.getInstance().getLoginResultBean().user.token, token)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }

    @Override
    public Flowable<ResultData> requestPublishDynamic(LifecycleTransformer<ResultData> transformer, int type, String media, String text, int charge) {
        return RetrofitHelper.getApi().apiPublishDynamic(DataCenter.getInstance().getLoginResultBean().user.token, type, media, text, charge)
                        .subscribeOn(Schedulers.io())
                        .compose(transformer);
    }
}
