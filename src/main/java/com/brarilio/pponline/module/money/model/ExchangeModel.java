/*
 * Issues the four requests of the exchange screen through the shared Retrofit API. The two package
 * lists send only the login token, the exchange adds a coin amount, and the withdrawal adds an
 * amount and a pay-way id. Each method reads the token when called, subscribes on the IO scheduler
 * and applies the caller's lifecycle transformer last.
 */
package com.brarilio.pponline.module.money.model;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.ExchangePackage;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.bean.WithdrawPackage;
import com.brarilio.pponline.module.money.contract.IExchangeContract;
import com.brarilio.pponline.net.RetrofitHelper;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class ExchangeModel implements IExchangeContract.Model {
    @Override
    public Flowable<ResultData<ExchangePackage>> requestExchangePackages(LifecycleTransformer<ResultData<ExchangePackage>> lifecycleTransformer) {
        // The exchange package list needs no parameter beyond the token, which is taken from the
        // stored login result at call time.
        return RetrofitHelper.getApi().apiExchangePackages(DataCenter.getInstance().getLoginResultBean().user.token)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                ;
    }

    @Override
    public Flowable<ResultData<WithdrawPackage>> requestWithdrawPackages(LifecycleTransformer<ResultData<WithdrawPackage>> lifecycleTransformer) {
        // Mirrors requestExchangePackages but calls the withdraw package endpoint and returns
        // WithdrawPackage.
        return RetrofitHelper.getApi().apiWithdrawPackages(DataCenter.getInstance().getLoginResultBean().user.token)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                ;
    }

    @Override
    public Flowable<ResultData> requestExchange(LifecycleTransformer<ResultData> lifecycleTransformer, int coinAmount) {
        // coinAmount is forwarded unchanged; nothing here checks that it is positive or within the
        // free coin balance, so any range rule has to be applied before this is called.
        return RetrofitHelper.getApi().apiExchange(DataCenter.getInstance().getLoginResultBean().user.token, coinAmount)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                ;
    }

    @Override
    public Flowable<ResultData> requestWithdraw(LifecycleTransformer<ResultData> lifecycleTransformer, int amount, int payWayId) {
        // amount is sent before payWayId, matching this method's parameter order, and neither
        // value is validated here.
        return RetrofitHelper.getApi().apiWithdraw(DataCenter.getInstance().getLoginResultBean().user.token, amount, payWayId)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                ;
    }
}
