/*
 * Groups the MVP roles for a paged list of a user's dynamics. The presenter takes a page number
 * and the model turns it into a Flowable of the server result, composed with a lifecycle
 * transformer that the view supplies through bindToLifecycle. The view then receives the item list
 * to display.
 */
package com.brarilio.pponline.module.mine.dynamic.contract;

import com.brarilio.pponline.base.BaseModel;
import com.brarilio.pponline.base.BasePresenter;
import com.brarilio.pponline.base.BaseView;
import com.brarilio.pponline.module.bean.CommunityItem;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.bean.UserDynaimcs;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;

import java.util.List;

public interface IDynamicListContract {

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void performUserDynamics(int page);
    }

    public interface Model extends BaseModel {
        /**
         * The transformer ties the request to the caller's lifecycle, and page selects which slice
         * of results to fetch.
         */
        Flowable<ResultData<UserDynaimcs>> requestUserDynaimcs(LifecycleTransformer<ResultData<UserDynaimcs>> transformer, int page);
    }

    public interface View extends BaseView{
        void refreshDynamics(List<CommunityItem.DynamicsBean> datas);

        <T> LifecycleTransformer<T> bindToLifecycle();
    }



}
