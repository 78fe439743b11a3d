/*
 * Supplies the single-file publish flow with its requests: charge options for a type, upload
 * credentials, and publishing. Like the PD model, it reads the session token from the stored login
 * result and runs each call on the IO scheduler under the caller's lifecycle transformer.
 */
package com.brarilio.pponline.module.mine.dynamic.model;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.DynamicCharge;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.bean.UploadSts;
import com.brarilio.pponline.module.mine.dynamic.contract.IPublishDynamicContract;
import com.brarilio.pponline.net.RetrofitHelper;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class PublishDynamicModel implements IPublishDynamicContract.Model {

    @Override
    public Flowable<ResultData<DynamicCharge>> requestDynamicCharge(LifecycleTransformer<ResultData<DynamicCharge>> transformer, int type) {
        return RetrofitHelper.getApi().apiDynamicCharge(DataCenter.getInstance().getLoginResultBean().user.token, type)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }

    @Override
    public Flowable<ResultData<UploadSts>> requestSts(LifecycleTransformer<ResultData<UploadSts>> transformer, String token) {
        return RetrofitHelper.getApi().apiUploadToken(DataCenter.getInstance().getLoginResultBean().user.token, token)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }

    @Override
    public Flowable<ResultData> requestPublishDynamic(LifecycleTransformer<ResultData> transformer, int type, String media, int charge) {
        // This variant has no text parameter, so it sends an empty string in the text slot. The
        // media argument is the single object key chosen by the presenter.
        return RetrofitHelper.getApi().apiPublishDynamic(DataCenter.getInstance().getLoginResultBean().user.token, type, media, "", charge)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }
}
