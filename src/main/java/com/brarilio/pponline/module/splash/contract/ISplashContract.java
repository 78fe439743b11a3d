/*
 * Defines the splash screen's model, view and presenter roles. The model checks the stored token
 * against the server, and the view provides the permission helper, a root view and a settings
 * prompt, which the presenter's requestPermission can use.
 */
package com.brarilio.pponline.module.splash.contract;

import com.brarilio.pponline.base.BaseModel;
import com.brarilio.pponline.base.BasePresenter;
import com.brarilio.pponline.base.BaseView;
import com.brarilio.pponline.module.bean.BaseInfo;
import com.brarilio.pponline.module.bean.ResultData;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;

public interface ISplashContract {
    interface Model extends BaseModel {
        /**
         * Returns the token check as a stream that ends with the lifecycle passed in.
         */
        Flowable<ResultData<BaseInfo>> requestCheckToken(LifecycleTransformer<ResultData<BaseInfo>> lifecycle);
    }

    interface View extends BaseView {
        <T> LifecycleTransformer<T> bindToLifecycle();
        void finish();
        RxPermissions getRxPermissions();
        android.view.View getRootView();
        void startSetting();
        void testOnly();
    }
    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void requestPermission();
    }
}
