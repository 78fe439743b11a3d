/*
 * Defines the roles for the user info screen: a Model that requests a user update and upload
 * credentials, a View that supplies the lifecycle transformer, and a Presenter for the update.
 */
package com.brarilio.pponline.module.mine.info.contract;

import com.brarilio.pponline.base.BaseModel;
import com.brarilio.pponline.base.BasePresenter;
import com.brarilio.pponline.base.BaseView;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.bean.UploadSts;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;

public interface IMineInfoContract {
  interface Model extends BaseModel {
    /**
     * Marked deprecated, so callers get a compiler warning; requestSts below is not deprecated and
     * stays in normal use.
     */
    @Deprecated
    Flowable<ResultData> requestUpdateUserInfo(LifecycleTransformer<ResultData> l, String img_url, String name, String sex, String birthday);

    Flowable<ResultData<UploadSts>> requestSts(LifecycleTransformer<ResultData<UploadSts>> l, String data_type);
  }

  interface View extends BaseView {
    <T> LifecycleTransformer<T> bindToLifecycle();
  }

  abstract class Presenter extends BasePresenter<Model, View> {
    @Deprecated
    public abstract void performUpdateUserInfo(String imgUrl, String name, String gender, String birth);
  }
}
