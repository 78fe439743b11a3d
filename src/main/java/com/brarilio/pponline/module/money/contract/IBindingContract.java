/*
 * Declares the parts of the pay-way binding screen: a Model that sends an account, type and name
 * and returns a Flowable of ResultData, a View that supplies a lifecycle transformer and is told
 * to refresh after binding, and a Presenter typed over both.
 */
package com.brarilio.pponline.module.money.contract;

import com.brarilio.pponline.base.BaseModel;
import com.brarilio.pponline.base.BasePresenter;
import com.brarilio.pponline.base.BaseView;
import com.brarilio.pponline.module.bean.ResultData;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;

public interface IBindingContract {
    interface Model extends BaseModel {
        /**
         * Takes account before type, while performBindPayWay takes type first, so the arguments
         * change places when one is passed to the other.
         */
        Flowable<ResultData> requestBindPayWay(LifecycleTransformer<ResultData> lifecycleTransformer, String account, int type, String name);
    }

    interface View extends BaseView {
        <T> LifecycleTransformer<T> bindToLifecycle();

        void refreshBindResult();
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void performBindPayWay(int type, String account, String name);
    }

}
