/*
 * Model calls return Flowables wrapped in a LifecycleTransformer that the presenter gets from the
 * View's bindToLifecycle, which RxAppCompatActivity already provides, so the requests stop with
 * the screen.
 */
package com.brarilio.pponline.module.account.contract;

import com.brarilio.pponline.base.BaseModel;
import com.brarilio.pponline.base.BasePresenter;
import com.brarilio.pponline.base.BaseView;
import com.brarilio.pponline.module.bean.BaseInfo;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.bean.UploadSts;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;

/**
 * Contract of the account screens (AccountActivity, SelectUserInfiActivity): base info, profile
 * completion after the first login, and the upload credentials for the picked portrait.
 */
public interface IAccountContract {
    interface Model extends BaseModel {
        Flowable<ResultData<BaseInfo>> requestBaseInfo(LifecycleTransformer<ResultData<BaseInfo>> transformer);

        /**
         * icon is either the new store key or the icon value the account already had; sex is 0 or
         * 1, as chosen on the screen.
         */
        Flowable<ResultData> updateUserInfo(LifecycleTransformer<ResultData> transformer, String name, String icon, int sex);

        /**
         * s is the key prefix chosen in SelectUserInfiActivity.submit.
         */
        Flowable<ResultData<UploadSts>> requestSts(LifecycleTransformer<ResultData<UploadSts>> transformer, String s);
    }

    interface View extends BaseView {
        <T> LifecycleTransformer<T> bindToLifecycle();
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void performBaseInfo();

        public abstract void updateUserInfo(String name, String icon, int sex);

        /**
         * The credentials come back on the bus as EVENT_IMAGE_SUCCESS.
         */
        public abstract void requestSts(String s);
    }
}
