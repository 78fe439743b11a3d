/*
 * Holds the contract for the home screen, whose Model declares no requests. The Presenter declares
 * only a start call and a destroy call for location.
 */
package com.brarilio.pponline.module.main.contract;

import com.brarilio.pponline.base.BaseModel;
import com.brarilio.pponline.base.BasePresenter;
import com.brarilio.pponline.base.BaseView;
import com.trello.rxlifecycle3.LifecycleTransformer;

public interface IHomeContract {

    interface View extends BaseView {
        <T> LifecycleTransformer<T> bindToLifecycle();
    }

    interface Model extends BaseModel {
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void performLocation();

        public abstract void performDestroyLocation();
    }
}
