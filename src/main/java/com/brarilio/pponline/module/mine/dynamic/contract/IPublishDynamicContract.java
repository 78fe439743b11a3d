/*
 * Declares a smaller publish contract: the presenter loads the charge options for a vip level and
 * publishes a dynamic from a title, a vip value and a charge type. The model exposes the matching
 * Flowable requests plus requestSts, keyed by file name. The view receives the charge options and
 * a clickable toggle, and it supplies the lifecycle transformer.
 */
package com.brarilio.pponline.module.mine.dynamic.contract;

import com.brarilio.pponline.base.BaseModel;
import com.brarilio.pponline.base.BasePresenter;
import com.brarilio.pponline.base.BaseView;
import com.brarilio.pponline.module.bean.DynamicCharge;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.bean.UploadSts;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;

import java.util.List;

public interface IPublishDynamicContract {

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void performDynamicCharge(int vip);

        public abstract void performPublishDynamic(String title, int vip, int chargeType);
    }

    interface Model extends BaseModel {

        Flowable<ResultData<DynamicCharge>> requestDynamicCharge(LifecycleTransformer<ResultData<DynamicCharge>> transformer, int vip);

        Flowable<ResultData<UploadSts>> requestSts(LifecycleTransformer<ResultData<UploadSts>> transformer, String fileName);

        /**
         * Unlike the request in IPDContract, this one takes no separate data string, only title,
         * vip and chargeType.
         */
        Flowable<ResultData> requestPublishDynamic(LifecycleTransformer<ResultData> transformer, int vip, String title, int chargeType);
    }

    interface View extends BaseView{
        void refreshClickable(boolean clickable);

        void refreshCharges(List<DynamicCharge.ChargesBean> data);

        <T> LifecycleTransformer<T> bindToLifecycle();
    }
}
