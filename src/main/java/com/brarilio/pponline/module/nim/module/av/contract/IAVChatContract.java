/*
 * Defines the three roles behind a call screen that handles gifts, wallet balance, starting and
 * ending a session, and rating it afterwards. The presenter is typed through BasePresenter on this
 * Model and View. It calls Model methods that each take a LifecycleTransformer from
 * View.bindToLifecycle and return a Flowable of ResultData. It then turns those results into View
 * callbacks such as refreshGifts, updateCion or finish. Session ids reach the presenter as long in
 * two methods but reach the Model as String.
 */
package com.brarilio.pponline.module.nim.module.av.contract;

import com.brarilio.pponline.base.BaseModel;
import com.brarilio.pponline.base.BasePresenter;
import com.brarilio.pponline.base.BaseView;
import com.brarilio.pponline.module.bean.CellUserInfo;
import com.brarilio.pponline.module.bean.EvaluateInfo;
import com.brarilio.pponline.module.bean.ImGift;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.bean.WalletBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;

public interface IAVChatContract {

    interface Model extends BaseModel {

        Flowable<ResultData<WalletBean>> requestMyWallet(LifecycleTransformer<ResultData<WalletBean>> lifecycle);

        Flowable<ResultData<ImGift>> requestGifts(LifecycleTransformer<ResultData<ImGift>> lifecycle);

        /**
         * Parameters reach the backend in this order. AVChatPresenter.performGiveGift fills gto,
         * num, did and type from its own did, the constant 1, its gift and the constant 0.
         */
        Flowable<ResultData> requestGiveGift(LifecycleTransformer<ResultData> lifecycle, int gto, int num, int did, int type);

        Flowable<ResultData> requestStartAV(LifecycleTransformer<ResultData> lifecycle, int did, String tid);

        Flowable<ResultData> requestEndAV(LifecycleTransformer<ResultData> lifecycle, String tid);

        Flowable<ResultData<EvaluateInfo>> requestEvaluateInfo(LifecycleTransformer<ResultData<EvaluateInfo>> lifecycle, String tid);

        Flowable<ResultData> requestEvaluate(LifecycleTransformer<ResultData> lifecycle, String tid, int score, String star);

        Flowable<ResultData<CellUserInfo>> requestCellUserInfo(LifecycleTransformer<ResultData<CellUserInfo>> lifecycle, int uid);

        Flowable<ResultData> requestPrivStartAV(LifecycleTransformer<ResultData> lifecycle, int did);

    }

    interface View extends BaseView {

        <T> LifecycleTransformer<T> bindToLifecycle();

        void refreshGifts(ImGift imGift);

        void refreshCion(CellUserInfo.UserInfoBean userInfo);

        void refreshEvaluateInfo(EvaluateInfo evaluateInfo, boolean isTickTIme);

        void finish();

        void hangUpFinish();

        void handleInComing();

        void updateCion(int coin);

        void startRecharge();
    }

    abstract class Presenter extends BasePresenter<Model, View> {

        public abstract void performGifts();

        public abstract void performGiveGift(int did, int gift);

        public abstract void performStartAV(int did, long tid);

        public abstract void performEndAV(long tid);

        public abstract void performEvaluateInfo(String tid, boolean isTickTIme);

        public abstract void performEvaluate(String tid, int score, String str);

        public abstract void performGetPrice(int did, int recordType);

        public abstract void performPrivStartAV(int did);

        public abstract void performMyWallet();
    }
}
