/*
 * Declares the contract for the recommend screen, which combines banners, sectioned home hosts and
 * paged extra hosts. The Model offers three Flowable requests. The View either replaces content
 * for a given type with setDatas or appends to it with addBottomData, and notifyDataChange is a
 * separate refresh call.
 */
package com.brarilio.pponline.module.main.contract;

import com.brarilio.pponline.base.BaseModel;
import com.brarilio.pponline.base.BasePresenter;
import com.brarilio.pponline.base.BaseView;
import com.brarilio.pponline.module.bean.AnchorList;
import com.brarilio.pponline.module.bean.HomeBanner;
import com.brarilio.pponline.module.bean.HomeTitleHost;
import com.brarilio.pponline.module.bean.RecommendBean;
import com.brarilio.pponline.module.bean.ResultData;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;

import java.util.List;

public interface IRecommendContract {

    interface View extends BaseView {
        /**
         * setDatas carries an int type alongside the list, while addBottomData takes only the
         * list.
         */
        void setDatas(int type, List<RecommendBean> t);

        void addBottomData(List<RecommendBean> t);

        void notifyDataChange();

        <T> LifecycleTransformer<T> bindToLifecycle();
    }

    interface Model extends BaseModel {
        Flowable<ResultData<HomeBanner>> requestBanners(LifecycleTransformer<ResultData<HomeBanner>> lifecycleTransformer);//轮播图

        Flowable<ResultData<HomeTitleHost>> requestTitleHosts(LifecycleTransformer<ResultData<HomeTitleHost>> lifecycleTransformer, String type, String pageSize);//首页部分

        Flowable<ResultData<AnchorList>> requestTypeHosts(LifecycleTransformer<ResultData<AnchorList>> lifecycleTransformer, String lastId, String pageSize);//得到更多数据
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void performGetDatas();

        /**
         * Pages by a last_id string, which matches requestTypeHosts taking lastId as a String.
         */
        public abstract void performLoadMore(String last_id);
    }
}
