/*
 * Declares the MVP contract for publishing a dynamic with a list of PDBean entries, a channel, a
 * charge type and an amount. The presenter drives four operations: loading the charge options for
 * a vip level, loading all charge options, compressing a video file and publishing. The model
 * returns Flowables wrapped in ResultData, each composed with a lifecycle transformer obtained
 * from the view. Results come back through refreshCharges, refreshChargesAll, setCompressVideoPath
 * and publishFinish, and refreshClickable lets the presenter enable or disable input while work
 * runs.
 */
package com.brarilio.pponline.module.mine.dynamic.contract;

import com.brarilio.pponline.base.BaseModel;
import com.brarilio.pponline.base.BasePresenter;
import com.brarilio.pponline.base.BaseView;
import com.brarilio.pponline.module.bean.DynamicCharge;
import com.brarilio.pponline.module.bean.DynamicChargeAll;
import com.brarilio.pponline.module.bean.PDBean;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.bean.UploadSts;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;

import java.util.List;

public interface IPDContract {
    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void performDynamicCharge(int vip);

        public abstract void performPublishDynamic(List<PDBean> pdBeans, int channelType, int chargeType, String money);

        public abstract void performDynamicChargeAll();

        public abstract void performCompressVideo(String fileName);
    }

    interface Model extends BaseModel {
        Flowable<ResultData<DynamicCharge>> requestDynamicCharge(LifecycleTransformer<ResultData<DynamicCharge>> transformer, int vip);

        Flowable<ResultData<UploadSts>> requestSts(LifecycleTransformer<ResultData<UploadSts>> transformer, String fileName);

        /**
         * The publish result is a raw ResultData with no typed payload; title and data travel as
         * separate strings next to vip and chargeType.
         */
        Flowable<ResultData> requestPublishDynamic(LifecycleTransformer<ResultData> transformer, int vip, String title, String data, int chargeType);

        Flowable<ResultData<DynamicChargeAll>> requestDynamicChargeAll(LifecycleTransformer<ResultData<DynamicChargeAll>> transformer);
    }

    interface View extends BaseView{
        void refreshClickable(boolean clickable);

        void refreshCharges(List<DynamicCharge.ChargesBean> data);

        <T> LifecycleTransformer<T> bindToLifecycle();

        void publishFinish(boolean success);

        void refreshChargesAll(DynamicChargeAll data);

        void setCompressVideoPath(String path);
    }
}
