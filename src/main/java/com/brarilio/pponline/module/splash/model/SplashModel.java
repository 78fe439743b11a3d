/*
 * Checks the logged-in user's token by requesting base info from the API.
 */
package com.brarilio.pponline.module.splash.model;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.BaseInfo;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.splash.contract.ISplashContract;
import com.brarilio.pponline.net.RetrofitHelper;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class SplashModel implements ISplashContract.Model {

    @Override
    public Flowable<ResultData<BaseInfo>> requestCheckToken(LifecycleTransformer<ResultData<BaseInfo>> lifecycle) {
        // The token is read immediately, so a login result with a user must already exist; the
        // request runs on the io scheduler and is bound to the caller's lifecycle.
        return RetrofitHelper.getApi().apiBaseInfo(DataCenter.getInstance().getLoginResultBean().user.token).subscribeOn(Schedulers.io()).compose(lifecycle);
    }


}
