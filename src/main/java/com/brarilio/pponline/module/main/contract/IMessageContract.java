/*
 * Declares an empty View, Model and Presenter for the message screen; they only bind these types
 * to the base MVP classes.
 */
package com.brarilio.pponline.module.main.contract;

import com.brarilio.pponline.base.BaseModel;
import com.brarilio.pponline.base.BasePresenter;
import com.brarilio.pponline.base.BaseView;

public interface IMessageContract {

    interface View extends BaseView {
    }

    interface Model extends BaseModel {
    }

    abstract class Presenter extends BasePresenter<Model, View> {
    }
}
