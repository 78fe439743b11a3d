/*
 * Declares the MVP contract for the video playback screen: block status and blocking, the gift
 * list and gift sending, following, watch logging, loading a user's home data and the
 * private-start request. The view receives BlockStatus, ImGift, the nested UserBean of
 * DynamicDialogData and a bare refreshFocus signal, while every model request takes a
 * LifecycleTransformer that bindToLifecycle can supply.
 */
package com.brarilio.pponline.module.video.contract;

import com.brarilio.pponline.base.BaseModel;
import com.brarilio.pponline.base.BasePresenter;
import com.brarilio.pponline.base.BaseView;
import com.brarilio.pponline.module.bean.BlockStatus;
import com.brarilio.pponline.module.bean.DynamicDialogData;
import com.brarilio.pponline.module.bean.ImGift;
import com.brarilio.pponline.module.bean.ResultData;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;

public interface IVideoPlayContract {
    interface Model extends BaseModel {
        Flowable<ResultData<BlockStatus>> requestBlockStatus(LifecycleTransformer<ResultData<BlockStatus>> transformer, int userId);

        Flowable<ResultData> requestToBlock(LifecycleTransformer<ResultData> transformer, int userId, int block_type);

        Flowable<ResultData<ImGift>> requestGifts(LifecycleTransformer<ResultData<ImGift>> transformer);

        Flowable<ResultData> requestFocus(LifecycleTransformer<ResultData> transformer, int userId);

        Flowable<ResultData> requestWatchLog(LifecycleTransformer<ResultData> transformer, int userId);

        /**
         * Returns the whole DynamicDialogData, but the view only ever receives its nested UserBean
         * through refreshUserData.
         */
        Flowable<ResultData<DynamicDialogData>> requestUserHome(LifecycleTransformer<ResultData<DynamicDialogData>> transformer, int userId);

        /**
         * All four ids and counts are plain ints matched by position only, so swapping two of them
         * still compiles.
         */
        Flowable<ResultData> requestGiveGift(LifecycleTransformer<ResultData> transformer, int giftId, int userId, int giftCount, int videoId);

        Flowable<ResultData> requestPrivStartAV(LifecycleTransformer<ResultData> transformer, int userId);
    }

    interface View extends BaseView {

        void finish();

        void refreshBlockStatus(BlockStatus blockStatus);

        void refreshGifts(ImGift imGift);

        void refreshFocus();

        <T> LifecycleTransformer<T> bindToLifecycle();

        void refreshUserData(DynamicDialogData.UserBean userData);
    }

    abstract class Presenter extends BasePresenter<Model, View> {

        public abstract void performBlockStatus(int userId);

        public abstract void performToBlock(int userId, int block_type);

        public abstract void performGifts();

        public abstract void performAddFocus(int userId);

        public abstract void performWatch(int videoId);

        public abstract void performUserHome(int userId);

        public abstract void performGiveGift(int type, int giftId, int userId);

        public abstract void performPrivStartAV(int userId);
    }
}
