/*
 * Sends a pay-way bind request through the shared Retrofit API together with the stored login
 * token and returns the reply as a Flowable.
 */
package com.brarilio.pponline.module.money.model;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.money.contract.IBindingContract;
import com.brarilio.pponline.net.RetrofitHelper;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class BindingModel implements IBindingContract.Model {
    @Override
    public Flowable<ResultData> requestBindPayWay(LifecycleTransformer<ResultData> lifecycleTransformer, String account, int type, String name) {
        // The token is read when this method runs, not at subscription, so a login result with a
        // user must already be stored; the request subscribes on the IO scheduler.
        return RetrofitHelper.getApi().apiBindPayWay(DataCenter.getInstance().getLoginResultBean().user.token, account, type, name)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                ;
    }
}
