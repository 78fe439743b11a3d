/*
 * Empty MVP contract for the VIP host screen: its view, model and presenter add nothing to their
 * base types.
 */
package com.brarilio.pponline.module.mine.vip.contract;

import com.brarilio.pponline.base.BaseModel;
import com.brarilio.pponline.base.BasePresenter;
import com.brarilio.pponline.base.BaseView;

public interface IVipContract {

    interface View extends BaseView {}

    interface Model extends BaseModel {}

    abstract class Presenter extends BasePresenter<Model,View> {}
}
