/*
 * Ties together the View, Model and Presenter of a host-list screen. The Presenter is typed by
 * BasePresenter over this file's Model and View, the Model exposes the list request as a Flowable,
 * and the View receives the HostsBean entries of an AnchorList.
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

public interface IAttentionContract {

    interface View extends BaseView {
        void setDatas(List<AnchorList.HostsBean> list);

        <T> LifecycleTransformer<T> bindToLifecycle();
    }

    interface Model extends BaseModel {
        /**
         * lastId and pageSize are passed as strings, while performLoadData receives an int.
         */
        Flowable<ResultData<AnchorList>> requestTypeHosts(LifecycleTransformer<ResultData<AnchorList>> lifecycleTransformer, String lastId, String pageSize);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void performLoadData(int type);
    }
}
