/*
 * Defines the Model, View and Presenter roles of one screen in the model-view-presenter pattern.
 * The View hands a lifecycle transformer from bindToLifecycle to each Model request. Each Model
 * request returns a Flowable of ResultData, and the Presenter reports the outcome back through the
 * View's refresh, loading, tip and finish callbacks. Presenter binds Model and View through
 * BasePresenter's type parameters, so a concrete presenter reaches both without casts.
 */
package com.brarilio.pponline.module.comm.contract;

import com.brarilio.pponline.base.BaseModel;
import com.brarilio.pponline.base.BasePresenter;
import com.brarilio.pponline.base.BaseView;
import com.brarilio.pponline.module.bean.BlockStatus;
import com.brarilio.pponline.module.bean.DynamicCharge;
import com.brarilio.pponline.module.bean.ImGift;
import com.brarilio.pponline.module.bean.ResultData;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;

import java.util.List;

public interface IImageContract {
    interface Model extends BaseModel {

        /**
         * Every request takes the transformer as its first argument so the stream ends with the
         * view's lifecycle; the other arguments identify the target user or item.
         */
        Flowable<ResultData<BlockStatus>> requestBlockStatus(LifecycleTransformer<ResultData<BlockStatus>> lifecycleTransformer, int userId);

        /**
         * status is sent unchanged; its meaning is set by the server.
         */
        Flowable<ResultData> requestToBlock(LifecycleTransformer<ResultData> lifecycleTransformer, int userId, int status);

        Flowable<ResultData> requestDelDynamic(LifecycleTransformer<ResultData> lifecycleTransformer, int id);

        Flowable<ResultData<DynamicCharge>> requestDynamicCharge(LifecycleTransformer<ResultData<DynamicCharge>> lifecycleTransformer, int id);

        /**
         * type is sent unchanged and selects the new charge option.
         */
        Flowable<ResultData> requestUpDynamicCharge(LifecycleTransformer<ResultData> lifecycleTransformer, int id, int type);

        /**
         * Only request with no target id; it fetches the gift list for the logged-in user.
         */
        Flowable<ResultData<ImGift>> requestGifts(LifecycleTransformer<ResultData<ImGift>> lifecycleTransformer);

        Flowable<ResultData> requestWatchLog(LifecycleTransformer<ResultData> lifecycleTransformer, int userId);

        Flowable<ResultData> requestPrivStartAV(LifecycleTransformer<ResultData> lifecycleTransformer, int userId);

        Flowable<ResultData> requestFocus(LifecycleTransformer<ResultData> lifecycleTransformer, int userId);
    }

    /**
     * Extends BaseView, which supplies the loading and error-tip calls the presenter uses
     * alongside these callbacks.
     */
    interface View extends BaseView {

        <T> LifecycleTransformer<T> bindToLifecycle();

        void refreshBlockStatus(BlockStatus dynamicBlock);

        void finish();

        /**
         * Receives the charge options after the presenter has put a free option at their front.
         */
        void refreshCharges(List<DynamicCharge.ChargesBean> charges);

        void refreshFocus();

        void refreshGifts(ImGift data);
    }

    /**
     * Each perform method starts one Model request and delivers its result to the View.
     */
    abstract class Presenter extends BasePresenter<Model, View> {

        public abstract void performBlockStatus(int userId);

        public abstract void performToBlock(int toUserId, int status);

        public abstract void performDelDynamic(int dynamicId);

        public abstract void performDynamicCharge(int dynamicId);

        public abstract void performUpDynamicCharge(int dynamicId, int type);

        public abstract void performWatch(int userId);

        public abstract void performAddFocus(int userId);

        public abstract void performPrivStartAV(int userId);

        public abstract void performGifts();

    }
}
