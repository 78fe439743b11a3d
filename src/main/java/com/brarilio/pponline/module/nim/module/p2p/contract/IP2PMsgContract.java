/*
 * Declares the model, view and presenter roles for blocking and reporting a user in a one-to-one
 * chat. Each model call takes an RxLifecycle transformer, such as one from the View's
 * bindToLifecycle, and returns a Flowable of ResultData. Block status reaches the View through
 * refreshBlockStatus.
 */
package com.brarilio.pponline.module.nim.module.p2p.contract;

import com.brarilio.pponline.base.BaseModel;
import com.brarilio.pponline.base.BasePresenter;
import com.brarilio.pponline.base.BaseView;
import com.brarilio.pponline.module.bean.BlockStatus;
import com.brarilio.pponline.module.bean.ResultData;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;

public interface IP2PMsgContract {
    interface Model extends BaseModel {
        Flowable<ResultData<BlockStatus>> requestBlockStatus(LifecycleTransformer<ResultData<BlockStatus>> lifecycleTransformer, int userId);

        /**
         * The which value has no meaning at this level; P2PMsgModel passes it unchanged to
         * apiToBlock.
         */
        Flowable<ResultData> requestToBlock(LifecycleTransformer<ResultData> lifecycleTransformer, int userId, int which);

        Flowable<ResultData> requestComplaint(LifecycleTransformer<ResultData> lifecycleTransformer, int userId, String content);
    }

    interface View extends BaseView {
        <T> LifecycleTransformer<T> bindToLifecycle();

        void refreshBlockStatus(BlockStatus bean);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void performBlockStatus(int userId);

        public abstract void performToBlock(int userId, int which);

        public abstract void performComplaint(int userId, String content);
    }
}
