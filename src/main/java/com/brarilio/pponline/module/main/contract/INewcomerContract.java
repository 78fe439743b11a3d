/*
 * Declares the contract for a newcomer host list, with a single Model request that returns an
 * AnchorList page and a View setter for its HostsBean list.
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

public interface INewcomerContract {

    interface View extends BaseView {
        void setDatas(List<AnchorList.HostsBean> list);

        <T> LifecycleTransformer<T> bindToLifecycle();
    }

    interface Model extends BaseModel {
        /**
         * type and last_id are strings here, while performLoadData receives the type as an int.
         */
        Flowable<ResultData<AnchorList>> requestTypeHosts(LifecycleTransformer<ResultData<AnchorList>> lifecycleTransformer, String type, String last_id);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void performLoadData(int type);
    }
}
