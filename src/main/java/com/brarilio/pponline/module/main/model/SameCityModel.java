/*
 * Builds the same city list request and the hi request for SameCityPresenter. Each carries the
 * stored token, is subscribed on io and is bound by the caller's transformer.
 */
package com.brarilio.pponline.module.main.model;

import android.text.TextUtils;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.AnchorList;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.main.contract.ISameCityContract;
import com.brarilio.pponline.net.RetrofitHelper;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

/**
 * Users near the current location (host/getTypeHosts type 2, see AttentionModel), and saying hi.
 */
public class SameCityModel implements ISameCityContract.Model {
    @Override
    public Flowable<ResultData<AnchorList>> requestTypeHosts(LifecycleTransformer<ResultData<AnchorList>> transformer, String type, String page) {
        // The location is "longitude,latitude" as HomePresenter stores it; unknown, it is left out.
        String location = DataCenter.getInstance().getLocation();
        // The caller passes the type rather than it being fixed here, and the page size is the
        // string "20". A null or empty location is sent as null.
        return RetrofitHelper.getApi().apiTypeHosts(DataCenter.getInstance().getLoginResultBean().user.token, page, "20", type,
                TextUtils.isEmpty(location) ? null : location)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }

    @Override
    public Flowable<ResultData> requestHi(LifecycleTransformer<ResultData> transformer, int userId) {
        // Only the target user's id is sent; the fragment, not this model, keeps track of the row
        // to mark.
        return RetrofitHelper.getApi().apiSameCityHi(DataCenter.getInstance().getLoginResultBean().user.token, userId)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }
}
