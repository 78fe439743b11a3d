/*
 * MVP contract for the invite home screen. The Model fetches invite info as a lifecycle-bound
 * Flowable, and the Presenter loads that info and produces a QR image whose file path goes back to
 * the View.
 */
package com.brarilio.pponline.module.mine.invite.contract;

import com.brarilio.pponline.base.BaseModel;
import com.brarilio.pponline.base.BasePresenter;
import com.brarilio.pponline.base.BaseView;
import com.brarilio.pponline.module.bean.InviteInfo;
import com.brarilio.pponline.module.bean.ResultData;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;

public interface IInviteHomeContract {

    interface Model extends BaseModel {

        Flowable<ResultData<InviteInfo>> requestInviteInfo(LifecycleTransformer<ResultData<InviteInfo>> trans);
    }

    interface View extends BaseView {

        <T> LifecycleTransformer<T> bindToLifecycle();

        void refreshInfo(InviteInfo.InviteBean invite);

        /**
         * path is the absolute path of the saved image; type is passed through unchanged from
         * performQr.
         */
        void refreshQr(String path, int type);
    }

    abstract class Presenter extends BasePresenter<Model, View> {

        public abstract void performInviteInfo();

        public abstract void performQr(String inviteCode, int type);
    }
}
