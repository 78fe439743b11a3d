/*
 * Declares the model, view and presenter roles for a chat screen's gift list, sensitive-word
 * check, gift sending, user home data and the PrivStartAV request. Model calls return
 * lifecycle-bound Flowables of ResultData, and the View takes results through refreshGifts,
 * refreshSend and setUserData.
 */
package com.brarilio.pponline.module.nim.module.p2p.contract;

import com.brarilio.pponline.base.BaseModel;
import com.brarilio.pponline.base.BasePresenter;
import com.brarilio.pponline.base.BaseView;
import com.brarilio.pponline.module.bean.DynamicDialogData;
import com.brarilio.pponline.module.bean.ImGift;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.bean.VerifySensitiveWord;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;

public interface IPPMessageContract {
    interface Model extends BaseModel {
        Flowable<ResultData<ImGift>> requestGifts(LifecycleTransformer<ResultData<ImGift>> lifecycleTransformer);

        Flowable<ResultData<VerifySensitiveWord>> requestVerifySensitiveWord(LifecycleTransformer<ResultData<VerifySensitiveWord>> lifecycleTransformer, String content);

        /**
         * num and chatType are forwarded together with the two ids to apiGiveGift in
         * PPMessageModel.
         */
        Flowable<ResultData> requestGiveGift(LifecycleTransformer<ResultData> lifecycleTransformer,
                                             int giftId, int receiveId, int num, int chatType);

        Flowable<ResultData<DynamicDialogData>> requestUserHome(LifecycleTransformer<ResultData<DynamicDialogData>> lifecycleTransformer, int userId);

        Flowable<ResultData> requestPrivStartAV(LifecycleTransformer<ResultData> lifecycleTransformer, int userId);
    }

    interface View extends BaseView {
        <T> LifecycleTransformer<T> bindToLifecycle();

        void refreshGifts(ImGift bean);

        void refreshSend(int code, String msg);

        void setUserData(DynamicDialogData.UserBean userBean, boolean isContributor);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void performGifts();

        public abstract void performVerifySensitiveWord(String content);

        /**
         * Takes only the gift and receiver ids, so an implementation has to choose num and
         * chatType itself before it calls requestGiveGift.
         */
        public abstract void performGiveGift(int giftId, int receiveId);

        /**
         * isContributor is not passed to any model method; it matches the flag that
         * View.setUserData takes alongside the user bean.
         */
        public abstract void performUserHome(int userId, boolean isContributor);

        public abstract void performPrivStartAV(int userId);
    }
}
