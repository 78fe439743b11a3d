/*
 * Lays out the contract for the same-city list, which depends on location and its runtime
 * permission. The View lends the Presenter its RxPermissions, its resume state and a way to open
 * settings. The Model fetches hosts by type and sends a greeting.
 */
package com.brarilio.pponline.module.main.contract;

import com.brarilio.pponline.base.BaseModel;
import com.brarilio.pponline.base.BasePresenter;
import com.brarilio.pponline.base.BaseView;
import com.brarilio.pponline.module.bean.AnchorList;
import com.brarilio.pponline.module.bean.ResultData;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;

import java.util.List;

/**
 * 类描述：同城
 */

public interface ISameCityContract {

    interface View extends BaseView {
        void setDatas(List<AnchorList.HostsBean> list);

        boolean getResumeStatus();

        void startSetting();

        void refreshData(boolean refresh);

        RxPermissions getRxPermissions();

        void refreshStatus();

        <T> LifecycleTransformer<T> bindToLifecycle();
    }

    interface Model extends BaseModel {
        Flowable<ResultData<AnchorList>> requestTypeHosts(LifecycleTransformer<ResultData<AnchorList>> lifecycleTransformer, String type, String pageSize);//获取某个分类下会员（anchor与user）

        /**
         * Returns a raw ResultData with no payload type.
         */
        Flowable<ResultData> requestHi(LifecycleTransformer<ResultData> lifecycleTransformer, int user_id);//跟打招呼
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void performLoadData(int type);

        public abstract void performLocation();//定位

        public abstract void performDestroyLocation();//销毁

        /**
         * position is not part of requestHi, which takes only user_id.
         */
        public abstract void performSayHi(int user_id, int position);//跟他打招呼

        public abstract void performLocationPermission();//动态获取定位权限

        /**
         * Returns a boolean synchronously, unlike performLocationPermission, which returns
         * nothing.
         */
        public abstract boolean checkLocationPermission();//检测是否有了定位权限
    }
}
