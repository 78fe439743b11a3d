/*
 * Names the model, view and presenter roles for the label input screen. None of them adds
 * anything, so the screen depends only on BaseModel, BaseView and BasePresenter.
 */
package com.brarilio.pponline.module.mine.info.contract;

import com.brarilio.pponline.base.BaseModel;
import com.brarilio.pponline.base.BasePresenter;
import com.brarilio.pponline.base.BaseView;

/**
 * Function: 输入label页面 契约类
 */
public interface IInputContract {

  interface Model extends BaseModel {
  }

  interface View extends BaseView {
  }

  abstract class Presenter extends BasePresenter<Model, View> {

  }
}
