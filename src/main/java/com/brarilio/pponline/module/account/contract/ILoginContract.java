/*
 * Follows the account contract's pattern: one Model call carrying account, password, openId,
 * inviteCode and channelCode, with bindToLifecycle on the View so the presenter can tie the
 * request to the page.
 */
package com.brarilio.pponline.module.account.contract;

import com.brarilio.pponline.base.BaseModel;
import com.brarilio.pponline.base.BasePresenter;
import com.brarilio.pponline.base.BaseView;
import com.brarilio.pponline.module.bean.LoginResultBean;
import com.brarilio.pponline.module.bean.ResultData;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;

/**
 * Contract of the third-party (WeChat) login page.
 */
public interface ILoginContract {
    interface Model extends BaseModel {
        Flowable<ResultData<LoginResultBean>> reqApiLogin(LifecycleTransformer<ResultData<LoginResultBean>> transformer, String account, String password, String openId, String inviteCode, String channelCode);
    }

    interface View extends BaseView {
        <T> LifecycleTransformer<T> bindToLifecycle();
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void performWxLogin();

        /**
         * Takes three of the five values that reqApiLogin carries.
         */
        public abstract void performLogin(String account, String password, String openId);
    }
}
