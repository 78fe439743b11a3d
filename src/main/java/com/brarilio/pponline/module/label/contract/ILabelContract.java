/*
 * Declares the anchor-label MVP contract. The presenter is asked to load the labels for an anchor
 * id and fetches them through the model as a Flowable bound to the view's lifecycle. The view
 * receives the resulting label list through refreshSelectLabled.
 */
package com.brarilio.pponline.module.label.contract;

import com.brarilio.pponline.base.BaseModel;
import com.brarilio.pponline.base.BasePresenter;
import com.brarilio.pponline.base.BaseView;
import com.brarilio.pponline.module.bean.AnchorLableBean;
import com.brarilio.pponline.module.bean.ResultData;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;

import java.util.List;

public interface ILabelContract {
    interface View extends BaseView {
        <T> LifecycleTransformer<T> bindToLifecycle();
        void refreshSelectLabled(List<AnchorLableBean.HostLableLibBean> beanList);
    }

    interface Model extends BaseModel {
        /**
         * LabelModel and LabelPresenter pass an anchor id in the int parameter.
         */
        Flowable<ResultData<AnchorLableBean>> requestAnchorLable(LifecycleTransformer<ResultData<AnchorLableBean>> bindToLifecycle, int type);
    }

    abstract class Presenter extends BasePresenter<Model, View> {


        public abstract void performAnchorLable(int anchorId);

    }
}
