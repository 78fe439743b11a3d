/*
 * Declares the contract for paged history lists of five kinds: recharge, consume, withdraw,
 * exchange and credit. Each Model method takes a lifecycle transformer and a page number and
 * returns a Flowable of ResultData typed by its own log bean. The Presenter has one matching
 * perform method per kind plus getTitle. The View receives every kind through the single setDatas
 * method.
 */
package com.brarilio.pponline.module.money.contract;

import com.brarilio.pponline.base.BaseModel;
import com.brarilio.pponline.base.BasePresenter;
import com.brarilio.pponline.base.BaseView;
import com.brarilio.pponline.module.bean.ConsumeLogBean;
import com.brarilio.pponline.module.bean.CreditLog;
import com.brarilio.pponline.module.bean.ExchangeLog;
import com.brarilio.pponline.module.bean.RechargeLogBean;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.bean.WithdrawLog;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;

import java.util.List;

public interface IDetailContract {
    interface Model extends BaseModel {
        Flowable<ResultData<RechargeLogBean>> requestRechargeLog(LifecycleTransformer<ResultData<RechargeLogBean>> lifecycleTransformer, int page);

        Flowable<ResultData<ConsumeLogBean>> requestConsumeLog(LifecycleTransformer<ResultData<ConsumeLogBean>> lifecycleTransformer, int page);

        Flowable<ResultData<WithdrawLog>> requestWithdrawLog(LifecycleTransformer<ResultData<WithdrawLog>> lifecycleTransformer, int page);

        Flowable<ResultData<ExchangeLog>> requestExchangeLog(LifecycleTransformer<ResultData<ExchangeLog>> lifecycleTransformer, int page);

        Flowable<ResultData<CreditLog>> requestCreditLog(LifecycleTransformer<ResultData<CreditLog>> lifecycleTransformer, int page);
    }

    interface View extends BaseView {
        <T> LifecycleTransformer<T> bindToLifecycle();

        /**
         * Takes a raw List so one View method can accept entries of any of the five log types;
         * nothing here checks the element type, so the caller and the View have to agree on it.
         */
        void setDatas(List rechargeLogDatas);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void performRechargeLog(int page);

        public abstract void performConsumeLog(int page);

        public abstract void performWithdrawLog(int page);

        public abstract void performExchangeLog(int page);

        public abstract void performCreditLog(int page);

        /**
         * Maps a position index to a title string; which positions are valid is left to the
         * implementation.
         */
        public abstract String getTitle(int position);
    }

}
