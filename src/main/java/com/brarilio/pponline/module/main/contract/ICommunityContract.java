/*
 * Defines the View, Model and Presenter for a feed of community dynamics that can be liked and
 * bought. Every Model request is a Flowable that takes a LifecycleTransformer of its own result
 * type, and the View's generic bindToLifecycle can supply one. Results reach the View either as a
 * list of DynamicsBean or as a single bean to refresh.
 */
package com.brarilio.pponline.module.main.contract;

import com.brarilio.pponline.base.BaseModel;
import com.brarilio.pponline.base.BasePresenter;
import com.brarilio.pponline.base.BaseView;
import com.brarilio.pponline.module.AnchorHome.adapter.AnchorDynamicAdapter;
import com.brarilio.pponline.module.bean.BuyDynamicResult;
import com.brarilio.pponline.module.bean.CommunityItem;
import com.brarilio.pponline.module.bean.DynamicDialogData;
import com.brarilio.pponline.module.bean.ResultData;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;

import java.util.List;

public interface ICommunityContract {

    interface View extends BaseView {
        void setData(List<CommunityItem.DynamicsBean> list);

        void refreshBuyResult(CommunityItem.DynamicsBean dynamicsBean);

        <T> LifecycleTransformer<T> bindToLifecycle();
    }

    interface Model extends BaseModel {
        /**
         * lastId is a boxed Integer, so a caller can pass null, whereas performCommunityDynamic
         * takes no last id at all.
         */
        Flowable<ResultData<CommunityItem>> requestCommunityDynamic(LifecycleTransformer<ResultData<CommunityItem>> lifecycleTransformer, int page, Integer lastId, int pageSize);//获取社区动态

        Flowable<ResultData<DynamicDialogData>> requestUserHome(LifecycleTransformer<ResultData<DynamicDialogData>> lifecycleTransformer, int user_id);

        /**
         * Returns a raw ResultData with no payload type, unlike the other requests here.
         */
        Flowable<ResultData> requestDynamicLike(LifecycleTransformer<ResultData> lifecycleTransformer, int dynamic_id, int type);//动态点赞

        Flowable<ResultData<BuyDynamicResult>> requestBuyDynamic(LifecycleTransformer<ResultData<BuyDynamicResult>> lifecycleTransformer, int dynamic_id);//购买动态
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void performCommunityDynamic(int page, int pageSize);//获取动态

        public abstract void performUserHome(int user_id);//会员主页

        /**
         * Receives the adapter and the list position along with the bean, while the Model's like
         * request needs only the dynamic id and a type.
         */
        public abstract void performLike(CommunityItem.DynamicsBean dy, AnchorDynamicAdapter mAda, int position);//点赞

        public abstract void performCommunityBuyDynamic(CommunityItem.DynamicsBean dy);//购买动态
    }
}
