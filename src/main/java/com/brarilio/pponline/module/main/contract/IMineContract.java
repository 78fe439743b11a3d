/*
 * Defines the contract for the user's own profile screen. The Model fetches certification info and
 * user info as Flowables, each taking a LifecycleTransformer of its result type, such as one from
 * the View's bindToLifecycle. The View has one refresh method for each result.
 */
package com.brarilio.pponline.module.main.contract;

import com.brarilio.pponline.base.BaseModel;
import com.brarilio.pponline.base.BasePresenter;
import com.brarilio.pponline.base.BaseView;
import com.brarilio.pponline.module.bean.AnchorAuthentication;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.bean.UserInfo;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;

public interface IMineContract {

    interface View extends BaseView {
        void refreshCertificationInfo(AnchorAuthentication bean);

        /**
         * Takes the nested UserBean rather than the whole UserInfo that requestUserInfo returns.
         */
        void refreshUserInfo(UserInfo.UserBean userBean);

        <T> LifecycleTransformer<T> bindToLifecycle();
    }

    interface Model extends BaseModel {
        Flowable<ResultData<AnchorAuthentication>> requestAuditInfo(LifecycleTransformer<ResultData<AnchorAuthentication>> lifecycleTransformer);//请求认证信息

        Flowable<ResultData<UserInfo>> requestUserInfo(LifecycleTransformer<ResultData<UserInfo>> lifecycleTransformer);//用户信息
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void performAuditInfo();//获取认证信息

        public abstract void performUserInfo();//获取用户信息
    }
}
