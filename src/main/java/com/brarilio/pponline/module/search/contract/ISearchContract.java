/*
 * Defines the search screen's model, view and presenter roles. The presenter asks the model for a
 * page of results for a key and passes the users back through refreshSearch together with that
 * key.
 */
package com.brarilio.pponline.module.search.contract;

import com.brarilio.pponline.base.BaseModel;
import com.brarilio.pponline.base.BasePresenter;
import com.brarilio.pponline.base.BaseView;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.bean.SearchResult;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;

import java.util.List;

public interface ISearchContract {
    interface Model extends BaseModel {
        /**
         * The returned stream has the lifecycle transformer applied, so it ends with the view; the
         * presenter treats pageNum 1 as the first page.
         */
        Flowable<ResultData<SearchResult>> requestSearch(LifecycleTransformer<ResultData<SearchResult>> lifecycle,int pageNum,String key);
    }

    interface View extends BaseView {
        <T> LifecycleTransformer<T> bindToLifecycle();
        void finish();

        void refreshSearch(List<SearchResult.UsersBean> users, String key);
    }
    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void performSearch(int pageNum,String key);
    }
}
