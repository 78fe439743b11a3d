/*
 * Builds the five history requests for the detail screen. Each sends the stored login token, the
 * requested page and the constant 20 to its own API method. All five have one shape: the token is
 * read when the method is called, the request subscribes on the IO scheduler, and the caller's
 * lifecycle transformer is composed last. No observeOn is applied here, so the caller decides
 * which thread handles the results.
 */
package com.brarilio.pponline.module.money.model;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.ConsumeLogBean;
import com.brarilio.pponline.module.bean.CreditLog;
import com.brarilio.pponline.module.bean.ExchangeLog;
import com.brarilio.pponline.module.bean.RechargeLogBean;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.bean.WithdrawLog;
import com.brarilio.pponline.module.money.contract.IDetailContract;
import com.brarilio.pponline.net.RetrofitHelper;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class DetailModel implements IDetailContract.Model {
    @Override
    public Flowable<ResultData<RechargeLogBean>> requestRechargeLog(LifecycleTransformer<ResultData<RechargeLogBean>> lifecycleTransformer, int page) {
        // page is forwarded as given, with no check for zero or negative values; the third
        // argument 20 appears in all five requests, so changing it for one list means editing each
        // request separately.
        return RetrofitHelper.getApi().apiRechargeLog(DataCenter.getInstance().getLoginResultBean().user.token, page, 20)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                ;
    }

    @Override
    public Flowable<ResultData<ConsumeLogBean>> requestConsumeLog(LifecycleTransformer<ResultData<ConsumeLogBean>> lifecycleTransformer, int page) {
        // Same shape as requestRechargeLog; only the API method and the bean type differ.
        return RetrofitHelper.getApi().apiConsumeLog(DataCenter.getInstance().getLoginResultBean().user.token, page, 20)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                ;
    }

    @Override
    public Flowable<ResultData<WithdrawLog>> requestWithdrawLog(LifecycleTransformer<ResultData<WithdrawLog>> lifecycleTransformer, int page) {
        // The withdraw history uses the same token, page and 20 arguments, in the same order as
        // the other four requests.
        return RetrofitHelper.getApi().apiWithdrawLog(DataCenter.getInstance().getLoginResultBean().user.token, page, 20)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                ;
    }

    @Override
    public Flowable<ResultData<ExchangeLog>> requestExchangeLog(LifecycleTransformer<ResultData<ExchangeLog>> lifecycleTransformer, int page) {
        // The exchange history follows the same pattern; a missing stored login result breaks this
        // line before any Flowable exists.
        return RetrofitHelper.getApi().apiExchangeLog(DataCenter.getInstance().getLoginResultBean().user.token, page, 20)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                ;
    }

    @Override
    public Flowable<ResultData<CreditLog>> requestCreditLog(LifecycleTransformer<ResultData<CreditLog>> lifecycleTransformer, int page) {
        // The credit history also reads the token at call time, so a page fetched after a new
        // login carries the new token.
        return RetrofitHelper.getApi().apiCreditLog(DataCenter.getInstance().getLoginResultBean().user.token, page, 20)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                ;
    }
}
