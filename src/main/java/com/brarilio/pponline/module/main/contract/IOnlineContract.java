/*
 * Gives the contract for the online host list, built like the other host-list contracts: one
 * AnchorList request on the Model and one list setter on the View.
 */
package com.brarilio.pponline.module.main.contract;

import com.brarilio.pponline.base.BaseModel;
import com.brarilio.pponline.base.BasePresenter;
import com.brarilio.pponline.base.BaseView;
import com.brarilio.pponline.module.bean.AnchorList;
import com.brarilio.pponline.module.bean.ResultData;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;

import java.util.List;

/**
 * 类描述：在线
 */

public interface IOnlineContract {

    interface View extends BaseView {
        void setDatas(List<AnchorList.HostsBean> list);

        <T> LifecycleTransformer<T> bindToLifecycle();
    }

    interface Model extends BaseModel {
        Flowable<ResultData<AnchorList>> requestTypeHosts(LifecycleTransformer<ResultData<AnchorList>> lifecycleTransformer, String cateId, String last_id);//获取某个分类下会员（anchor与user）
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        /**
         * Receives an int, while the Model's category id is a String.
         */
        public abstract void performLoadData(int type);
    }
}
