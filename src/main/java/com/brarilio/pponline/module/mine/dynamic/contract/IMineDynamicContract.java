/*
 * Declares an MVP contract whose presenter and model add nothing to their bases; the view adds
 * only bindToLifecycle, so Rx streams can follow its lifecycle.
 */
package com.brarilio.pponline.module.mine.dynamic.contract;

import com.brarilio.pponline.base.BaseModel;
import com.brarilio.pponline.base.BasePresenter;
import com.brarilio.pponline.base.BaseView;
import com.trello.rxlifecycle3.LifecycleTransformer;

public interface IMineDynamicContract {

    abstract class Presenter extends BasePresenter<Model, View> {
    }

    public interface Model extends BaseModel {
    }

    public interface View extends BaseView{
        <T> LifecycleTransformer<T> bindToLifecycle();
    }
}
