/*
 * Fetches data for the wallet screen: the wallet summary, the recharge packages, and the
 * confirmation of a recharge for a chosen pay way and package. Each request carries the login
 * token read from DataCenter at call time. Each one subscribes on the IO scheduler and ends with
 * the lifecycle transformer the caller supplies.
 */
package com.brarilio.pponline.module.money.model;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.AffirmRecharge;
import com.brarilio.pponline.module.bean.RechargePackage;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.bean.WalletBean;
import com.brarilio.pponline.module.money.contract.IWalletContract;
import com.brarilio.pponline.net.RetrofitHelper;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class WalletModel implements IWalletContract.Model {
    @Override
    public Flowable<ResultData<WalletBean>> requestMyWallet(LifecycleTransformer<ResultData<WalletBean>> lifecycleTransformer) {
        // Sends only the token; compose comes after subscribeOn, so the transformer applies to a
        // stream already set to subscribe on IO.
        return RetrofitHelper.getApi()
                .apiMyWallet(DataCenter.getInstance().getLoginResultBean().user.token)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                ;
    }

    @Override
    public Flowable<ResultData<RechargePackage>> requestRechargePackages(LifecycleTransformer<ResultData<RechargePackage>> lifecycleTransformer) {
        // Returns the whole RechargePackage wrapper, while the View accepts only its RechargesBean
        // list, so that list is taken out before it reaches the View.
        return RetrofitHelper.getApi()
                .apiRechargePackages(DataCenter.getInstance().getLoginResultBean().user.token)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                ;
    }

    @Override
    public Flowable<ResultData<AffirmRecharge>> requestAffirmRecharge(LifecycleTransformer<ResultData<AffirmRecharge>> lifecycleTransformer, int payWay, int packageId) {
        // payWay and packageId are passed through unchanged; the caller chooses them from the
        // loaded pay ways and packages.
        return RetrofitHelper.getApi()
                .apiAffirmRecharge(DataCenter.getInstance().getLoginResultBean().user.token, payWay, packageId)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                ;
    }
}
