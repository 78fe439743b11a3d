/*
 * MVP contract for listing VIP packages: it pairs performVipPackages on the presenter with
 * requestVipPackages on the model. The view takes the package list through refreshVip and the
 * current package through setCurVip.
 */
package com.brarilio.pponline.module.mine.vip.contract;

import com.brarilio.pponline.base.BaseModel;
import com.brarilio.pponline.base.BasePresenter;
import com.brarilio.pponline.base.BaseView;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.bean.VipPackage;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;

public interface IVipTypeContract {

    interface View extends BaseView {
        <T> LifecycleTransformer<T> bindToLifecycle();
        void setCurVip(VipPackage.VipsBean curVip);
        void refreshVip(VipPackage vipPackage);
    }

    interface Model extends BaseModel {
        /**
         * The caller passes a lifecycle transformer, so the request stream ends with the view's
         * lifecycle.
         */
        Flowable<ResultData<VipPackage>> requestVipPackages(LifecycleTransformer<ResultData<VipPackage>> bind);
    }

    abstract class Presenter extends BasePresenter<Model, View> {

        public abstract void performVipPackages();
    }
}
