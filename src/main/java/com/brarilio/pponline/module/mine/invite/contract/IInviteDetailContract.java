/*
 * MVP contract for the invite detail screen. Model methods return Flowables of ResultData for a
 * page of invited users, a page of invite awards and one user's home data. Each takes a
 * LifecycleTransformer that the View supplies through bindToLifecycle. The Presenter's perform
 * methods start those requests and pass the results back through the View's refresh and
 * setUserData callbacks.
 */
package com.brarilio.pponline.module.mine.invite.contract;

import com.brarilio.pponline.base.BaseModel;
import com.brarilio.pponline.base.BasePresenter;
import com.brarilio.pponline.base.BaseView;
import com.brarilio.pponline.module.bean.DynamicDialogData;
import com.brarilio.pponline.module.bean.InviteAward;
import com.brarilio.pponline.module.bean.InviteUser;
import com.brarilio.pponline.module.bean.ResultData;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;

import java.util.List;

public interface IInviteDetailContract {

    interface Model extends BaseModel {

        Flowable<ResultData<InviteUser>> requestInviteUser(LifecycleTransformer<ResultData<InviteUser>> trans, int pageNum);

        Flowable<ResultData<DynamicDialogData>> requestUserHome(LifecycleTransformer<ResultData<DynamicDialogData>> trans, int targetUid);

        Flowable<ResultData<InviteAward>> requestInviteAward(LifecycleTransformer<ResultData<InviteAward>> trans, int pageNum);

    }

    interface View extends BaseView {

        <T> LifecycleTransformer<T> bindToLifecycle();

        void refreshTotal(double total);

        /**
         * Raw list that receives either the users list or the awards list, depending on which
         * request finished.
         */
        void refreshData(List data);

        void setUserData(DynamicDialogData.UserBean userBean);
    }

    abstract class Presenter extends BasePresenter<Model, View> {

        public abstract void performInviteUser(int pageNum);

        public abstract void performInviteAward(int pageNum);

        public abstract void performUserHome(int targetUid);
    }
}
