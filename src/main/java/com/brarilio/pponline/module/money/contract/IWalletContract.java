/*
 * Declares the contract for the wallet screen. The Model fetches the wallet summary and the
 * recharge packages and asks the server to confirm a recharge for a chosen pay way and package.
 * The View receives the WalletBean and the list of RechargesBean items. The Presenter has one
 * perform method for each Model call.
 */
package com.brarilio.pponline.module.money.contract;

import com.brarilio.pponline.base.BaseModel;
import com.brarilio.pponline.base.BasePresenter;
import com.brarilio.pponline.base.BaseView;
import com.brarilio.pponline.module.bean.AffirmRecharge;
import com.brarilio.pponline.module.bean.RechargePackage;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.bean.WalletBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;

import java.util.List;

public interface IWalletContract {
    interface Model extends BaseModel {
        Flowable<ResultData<WalletBean>> requestMyWallet(LifecycleTransformer<ResultData<WalletBean>> lifecycleTransformer);

        Flowable<ResultData<RechargePackage>> requestRechargePackages(LifecycleTransformer<ResultData<RechargePackage>> lifecycleTransformer);

        /**
         * payWay is the payment method and packageId the chosen package, sent in this order; the
         * reply carries the order to be confirmed.
         */
        Flowable<ResultData<AffirmRecharge>> requestAffirmRecharge(LifecycleTransformer<ResultData<AffirmRecharge>> lifecycleTransformer, int payWay, int packageId);
    }

    interface View extends BaseView {
        <T> LifecycleTransformer<T> bindToLifecycle();

        void refreshWallet(WalletBean walletBean);

        /**
         * Takes only the RechargesBean list rather than the whole RechargePackage, so the list is
         * taken out of the Model's reply before it is handed here.
         */
        void setRechargePackageDatas(List<RechargePackage.RechargesBean> rechargesBeans);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void performMyWallet();

        public abstract void performRechargePackages();

        /**
         * Takes payWay before packageId, in the same order as requestAffirmRecharge, so both
         * values can be forwarded unchanged.
         */
        public abstract void performAffirmRecharge(int payWay, int packageId);
    }

}
