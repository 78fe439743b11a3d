/*
 * Declares the contract for a user's dynamic page, which shows profile data, a list of operations,
 * call content choices and call outcomes. The Model supplies each piece as a Flowable bound
 * through a LifecycleTransformer. The View has one setter for each piece, plus callStatus for the
 * result of a call.
 */
package com.brarilio.pponline.module.main.contract;

import com.brarilio.pponline.base.BaseModel;
import com.brarilio.pponline.base.BasePresenter;
import com.brarilio.pponline.base.BaseView;
import com.brarilio.pponline.module.bean.CallContentBean;
import com.brarilio.pponline.module.bean.DynamicBean;
import com.brarilio.pponline.module.bean.DynamicDialogData;
import com.brarilio.pponline.module.bean.DynamicItem;
import com.brarilio.pponline.module.bean.ResultData;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;

import java.util.List;

public interface IDynamicContract {

    interface View extends BaseView {
        void showData(DynamicDialogData.UserBean userBean);

        void setOperationsData(List<DynamicItem> list);

        void setCallContents(CallContentBean callContentsBean);

        <T> LifecycleTransformer<T> bindToLifecycle();

        /**
         * The status is a bare int, and this contract defines no named constants for it.
         */
        void callStatus(int status);
    }

    interface Model extends BaseModel {
        Flowable<ResultData<DynamicBean>> requestUserOperations(LifecycleTransformer<ResultData<DynamicBean>> lifecycleTransformer, int user_id);

        Flowable<ResultData<DynamicDialogData>> requestUserHome(LifecycleTransformer<ResultData<DynamicDialogData>> lifecycleTransformer, int user_id);//会员主页

        Flowable<ResultData<CallContentBean>> requestCallContent(LifecycleTransformer<ResultData<CallContentBean>> lifecycleTransformer);//通话内容

        Flowable<ResultData> requestCallUser(LifecycleTransformer<ResultData> lifecycleTransformer, int user_id, int type);//呼叫
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void performGetDatas();

        public abstract void performOperations(int user_id);

        public abstract void performUserHome(int user_id);//会员主页

        /**
         * Takes isShow and content in addition to the user id and type, though requestCallUser
         * accepts only user_id and type.
         */
        public abstract void performCall(int user_id, int type, int isShow, String content);//呼叫
    }
}
