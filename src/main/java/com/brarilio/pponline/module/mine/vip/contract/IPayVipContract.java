package com.brarilio.pponline.module.mine.vip.contract;

import com.brarilio.pponline.base.BaseModel;
import com.brarilio.pponline.base.BasePresenter;
import com.brarilio.pponline.base.BaseView;
import com.brarilio.pponline.module.bean.AffirmRecharge;
import com.brarilio.pponline.module.bean.ResultData;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;

/**
 * Purchase flow: the presenter starts a buy for a pay way and a package id, and the model returns
 * the recharge confirmation.
 */
public interface IPayVipContract {

    interface View extends BaseView {
        <T> LifecycleTransformer<T> bindToLifecycle();
    }

    interface Model extends BaseModel {
        /**
         * The transformer ties the request to the view's lifecycle.
         */
        Flowable<ResultData<AffirmRecharge>> requestBuyVip(LifecycleTransformer<ResultData<AffirmRecharge>> bind, int payWay, int vipId);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void performBuyVip(int payWay, int vipId);
    }
}
