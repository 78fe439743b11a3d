/*
 * Contract for a paged friends list fetched by type. The presenter's performUserFriends calls the
 * model's requestUserFriends, which emits a ResultData wrapper. The presenter then hands that
 * wrapper's friends list to the view's refreshFriends. The view's bindToLifecycle supplies the
 * transformer that ties the request to the view's lifecycle.
 */
package com.brarilio.pponline.module.mine.FansAttention.contract;

import com.brarilio.pponline.base.BaseModel;
import com.brarilio.pponline.base.BasePresenter;
import com.brarilio.pponline.base.BaseView;
import com.brarilio.pponline.module.bean.FansAttention;
import com.brarilio.pponline.module.bean.ResultData;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;

import java.util.List;

public interface IMineFansAttentionContract {

    interface Model extends BaseModel {

        Flowable<ResultData<FansAttention>> requestUserFriends(LifecycleTransformer<ResultData<FansAttention>> transformer, int type, int page);
    }

    interface View extends BaseView {

        void refreshFriends(List<FansAttention.FriendsBean> topics);

        <T> LifecycleTransformer<T> bindToLifecycle();

    }

    abstract class Presenter extends BasePresenter<Model, View> {

        public abstract void performUserFriends(int type, int page);
    }
}
