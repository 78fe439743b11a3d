/*
 * Declares the model-view-presenter contract for a dynamic's detail screen, covering deleting the
 * dynamic, updating its charge and loading its charge data. Model requests return Flowables of
 * ResultData and each takes a LifecycleTransformer, which the view can supply from
 * bindToLifecycle, while results reach the view through finish, refreshFree and refreshCharges.
 */
package com.brarilio.pponline.module.video.contract;

import com.brarilio.pponline.base.BaseModel;
import com.brarilio.pponline.base.BasePresenter;
import com.brarilio.pponline.base.BaseView;
import com.brarilio.pponline.module.bean.DynamicCharge;
import com.brarilio.pponline.module.bean.ResultData;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;

import java.util.List;

public interface IDynamicDetailContract {
    interface Model extends BaseModel {
        Flowable<ResultData> requestDelDynamic(LifecycleTransformer<ResultData> transformer, int dynamicId);

        Flowable<ResultData> requestUpDynamicCharge(LifecycleTransformer<ResultData> transformer, int dynamicId, int chargeType);

        /**
         * Only this request carries a typed DynamicCharge payload; deletion and charge update
         * return a raw ResultData with no typed body.
         */
        Flowable<ResultData<DynamicCharge>> requestDynamicCharge(LifecycleTransformer<ResultData<DynamicCharge>> transformer, int dynamicId);
    }

    interface View extends BaseView {

        void finish();

        <T> LifecycleTransformer<T> bindToLifecycle();

        void refreshFree(int free);

        void refreshCharges(List<DynamicCharge.ChargesBean> chargesBeans);
    }

    abstract class Presenter extends BasePresenter<Model, View> {

        public abstract void performDelDynamic(int dynamicId);

        public abstract void performUpDynamicCharge(int dynamicId, int chargeType);

        public abstract void performDynamicCharge(int dynamicId);
    }
}
