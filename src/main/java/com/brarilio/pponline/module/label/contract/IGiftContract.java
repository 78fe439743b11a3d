/*
 * Declares the gift-count MVP contract. The presenter sums a gift list and hands the total to the
 * view through refreshCount, the view supplies a lifecycle transformer, and the model declares no
 * methods.
 */
package com.brarilio.pponline.module.label.contract;

import com.brarilio.pponline.base.BaseModel;
import com.brarilio.pponline.base.BasePresenter;
import com.brarilio.pponline.base.BaseView;
import com.brarilio.pponline.module.bean.AnchorInfo;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public interface IGiftContract {
    interface View extends BaseView {
        <T> LifecycleTransformer<T> bindToLifecycle();
        void refreshCount(Integer integer);
    }

    interface Model extends BaseModel {

    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void performCountGifts(List<AnchorInfo.HostInfoBean.GiftsBean> List);


    }
}
