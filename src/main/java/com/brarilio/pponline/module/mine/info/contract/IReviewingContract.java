/*
 * Declares the roles for the waiting screen shown after an application is submitted. The View
 * exposes a lifecycle transformer and finish, and the Model and Presenter add nothing to their
 * bases.
 */
package com.brarilio.pponline.module.mine.info.contract;

import com.brarilio.pponline.base.BaseModel;
import com.brarilio.pponline.base.BasePresenter;
import com.brarilio.pponline.base.BaseView;
import com.trello.rxlifecycle3.LifecycleTransformer;

/**
 * Function: 我的主播申请页面提交成功后的等待页面
 */
public interface IReviewingContract {
  interface Model extends BaseModel {
  }

  interface View extends BaseView {
    <T> LifecycleTransformer<T> bindToLifecycle();

    void finish();
  }

  abstract class Presenter extends BasePresenter<Model, View> {

  }
}
