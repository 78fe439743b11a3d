/*
 * Declares empty model, view and presenter types for the message screen, adding nothing beyond the
 * base MVP types.
 */
package com.brarilio.pponline.module.msg.contract;

import com.brarilio.pponline.base.BaseModel;
import com.brarilio.pponline.base.BasePresenter;
import com.brarilio.pponline.base.BaseView;

public interface IMsgContract {
    interface Model extends BaseModel {

    }

    interface View extends BaseView {

    }

    abstract class Presenter extends BasePresenter<Model, View> {

    }
}
