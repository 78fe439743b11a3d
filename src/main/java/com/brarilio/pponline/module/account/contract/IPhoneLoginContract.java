/*
 * Declares the model, view and presenter roles of the phone login page. The view supplies a
 * lifecycle transformer that the presenter passes into each model request, and the presenter
 * answers the replies through the view's loading, tip, timer and clickable calls.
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
 * Contract of the phone + SMS code login page.
 */
public interface IPhoneLoginContract {
    interface Model extends BaseModel {
        Flowable<ResultData> reqApiSendCode(LifecycleTransformer<ResultData> transformer, String account);

        Flowable<ResultData<LoginResultBean>> reqApiLogin(LifecycleTransformer<ResultData<LoginResultBean>> transformer, String phone, String code, String inviteCode, String channelCode);
    }

    interface View extends BaseView {
        <T> LifecycleTransformer<T> bindToLifecycle();

        /**
         * A code was sent: the send button counts down 60 s before it can be used again.
         */
        void startTimer();

        /**
         * Sets whether the send-code control reacts to clicks; the presenter calls it with true
         * after a failed send so the user can retry.
         */
        void refreshClickable(boolean clickable);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void performSendCode(String phone);

        public abstract void performLogin(String phone, String code);
    }
}
