/*
 * Declares a narrower set of call-screen roles that only ends a session, loads its rating details
 * and submits a rating. The presenter passes View.bindToLifecycle into each Model request and
 * reports back through refreshEvaluateInfo and finish.
 */
package com.brarilio.pponline.module.nim.module.av.contract;

import com.brarilio.pponline.base.BaseModel;
import com.brarilio.pponline.base.BasePresenter;
import com.brarilio.pponline.base.BaseView;
import com.brarilio.pponline.module.bean.EvaluateInfo;
import com.brarilio.pponline.module.bean.ResultData;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;

public interface IPPAVControllerContract {

    interface Model extends BaseModel {

        Flowable<ResultData> requestEndAV(LifecycleTransformer<ResultData> lifecycle, String tid);

        Flowable<ResultData<EvaluateInfo>> requestEvaluateInfo(LifecycleTransformer<ResultData<EvaluateInfo>> lifecycle, String tid);

        Flowable<ResultData> requestEvaluate(LifecycleTransformer<ResultData> lifecycle, String tid, int score, String str);

    }

    interface View extends BaseView {

        <T> LifecycleTransformer<T> bindToLifecycle();

        void refreshEvaluateInfo(EvaluateInfo evaluateInfo, boolean isTickTime);

        void finish();

    }

    abstract class Presenter extends BasePresenter<Model, View> {

        /**
         * Takes the session id as long; the implementing presenter turns it into the String the
         * Model expects, so 42 becomes "42".
         */
        public abstract void performEndAV(long tid);

        public abstract void performEvaluateInfo(String tid, boolean isTickTIme);

        public abstract void performEvaluate(String tid, int score, String str);

    }
}
