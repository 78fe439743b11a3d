/*
 * Declares the contract for exchanging coins and withdrawing. The Model loads exchange or withdraw
 * packages, submits an exchange by coin amount, and submits a withdrawal by amount and pay-way id.
 * The Presenter mirrors these four calls one for one. The View exposes its free coin balance and
 * has a separate refresh callback for packages, exchange and withdrawal.
 */
package com.brarilio.pponline.module.money.contract;

import com.brarilio.pponline.base.BaseModel;
import com.brarilio.pponline.base.BasePresenter;
import com.brarilio.pponline.base.BaseView;
import com.brarilio.pponline.module.bean.ExchangePackage;
import com.brarilio.pponline.module.bean.RechargePackage;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.bean.WithdrawPackage;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;

import java.util.List;

public interface IExchangeContract {
    interface Model extends BaseModel {
        Flowable<ResultData<ExchangePackage>> requestExchangePackages(LifecycleTransformer<ResultData<ExchangePackage>> lifecycleTransformer);

        Flowable<ResultData<WithdrawPackage>> requestWithdrawPackages(LifecycleTransformer<ResultData<WithdrawPackage>> lifecycleTransformer);

        Flowable<ResultData> requestExchange(LifecycleTransformer<ResultData> lifecycleTransformer, int coinAmount);

        Flowable<ResultData> requestWithdraw(LifecycleTransformer<ResultData> lifecycleTransformer, int amount, int payWayId);
    }

    interface View extends BaseView {
        <T> LifecycleTransformer<T> bindToLifecycle();

        /**
         * Takes RechargePackage.RechargesBean items, while the Model returns ExchangePackage and
         * WithdrawPackage results, so items of this type have to be produced from those replies
         * before they reach the View.
         */
        void refreshPackages(List<RechargePackage.RechargesBean> exchangePackages);

        void refreshExchange();

        void refreshWithdraw();

        /**
         * Returns a double while performExchange takes an int coin amount, so comparing a
         * requested amount with this balance mixes the two types.
         */
        double getFreeCoin();
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void performExchangePackages();

        public abstract void performWithdrawPackages();

        public abstract void performExchange(int coinAmount);

        public abstract void performWithdraw(int amount, int payWayId);
    }

}
