/*
 * Supplies the mine tab's two reads: the host application audit record and the user's own info.
 * Each carries the stored token, runs on io and ends with the view's lifecycle.
 */
package com.brarilio.pponline.module.main.model;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.AnchorAuthentication;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.bean.UserInfo;
import com.brarilio.pponline.module.main.contract.IMineContract;
import com.brarilio.pponline.net.RetrofitHelper;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

/**
 * The mine tab's own info and its host application.
 */
public class MineModel implements IMineContract.Model {
    @Override
    public Flowable<ResultData<AnchorAuthentication>> requestAuditInfo(LifecycleTransformer<ResultData<AnchorAuthentication>> transformer) {
        // Returns the application record for becoming a host; the request carries only the token.
        return RetrofitHelper.getApi().apiAuditInfo(DataCenter.getInstance().getLoginResultBean().user.token)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }

    @Override
    public Flowable<ResultData<UserInfo>> requestUserInfo(LifecycleTransformer<ResultData<UserInfo>> transformer) {
        // Fetches the logged-in user's own profile, identified by the token alone.
        return RetrofitHelper.getApi().apiUserInfo(DataCenter.getInstance().getLoginResultBean().user.token)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }
}
