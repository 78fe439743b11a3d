/*
 * Declares the view, model and presenter roles for the visitor-log screen. The presenter's
 * performUserAccessLog asks the model for one page of access logs, passing the view's lifecycle
 * transformer so the request stops with the screen, and hands the resulting list to the view's
 * refreshLog.
 */
package com.brarilio.pponline.module.mine.guest.contract;

import com.brarilio.pponline.base.BaseModel;
import com.brarilio.pponline.base.BasePresenter;
import com.brarilio.pponline.base.BaseView;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.bean.UserAccessLog;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;

import java.util.List;

public interface IMineGuestContract {
    interface View extends BaseView {
        //1.请求View层处理结果
        void refreshLog(List<UserAccessLog.AccessLogsBean> accessLogsBeans);

        <T> LifecycleTransformer<T> bindToLifecycle();
    }

    interface Model extends BaseModel {
        //2.请求Model层处理数据
        Flowable<ResultData<UserAccessLog>> requestUserAccessLog(LifecycleTransformer<ResultData<UserAccessLog>> transformer, int page, int pageSize);
    }

    abstract class Presenter extends BasePresenter<IMineGuestContract.Model, IMineGuestContract.View> {
        //3.处理业务逻辑
        public abstract void performUserAccessLog(int page, int pageSize);
    }
}
