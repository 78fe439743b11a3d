/*
 * Declares the MVP contract for an online video screen, in which following a user goes through the
 * model's requestFocus and the view is told to update with refreshFocus. The presenter also takes
 * an integer error code through processOccurError, and bindToLifecycle on the view supplies the
 * transformer that each model request needs.
 */
package com.brarilio.pponline.module.video.contract;

import com.brarilio.pponline.base.BaseModel;
import com.brarilio.pponline.base.BasePresenter;
import com.brarilio.pponline.base.BaseView;
import com.brarilio.pponline.module.bean.ResultData;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;

public interface IVideoOnlineContract {
    interface Model extends BaseModel {
        Flowable<ResultData> requestFocus(LifecycleTransformer<ResultData> transformer, int userId);
    }

    interface View extends BaseView {

        void finish();

        <T> LifecycleTransformer<T> bindToLifecycle();

        void refreshFocus();
    }

    abstract class Presenter extends BasePresenter<Model, View> {

        public abstract void processOccurError(int errorCode);

        public abstract void performAddFocus(int userId);
    }
}
