/*
 * Declares the roles for the id card submission screen. Only the View adds members, a lifecycle
 * transformer source and finish, while the Model and Presenter add nothing to their base types.
 */
package com.brarilio.pponline.module.mine.info.contract;

import com.brarilio.pponline.base.BaseModel;
import com.brarilio.pponline.base.BasePresenter;
import com.brarilio.pponline.base.BaseView;
import com.trello.rxlifecycle3.LifecycleTransformer;

/**
 * Function: 身份证提交页面 契约类
 */
public interface IIdCardContract {
  interface Model extends BaseModel {
  }

  interface View extends BaseView {
    <T> LifecycleTransformer<T> bindToLifecycle();

    void finish();
  }

  abstract class Presenter extends BasePresenter<Model, View> {
  }
}
