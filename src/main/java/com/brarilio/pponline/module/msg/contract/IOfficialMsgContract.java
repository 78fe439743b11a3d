/*
 * Defines the official message roles: the presenter pages through push messages and clears them
 * through the model's Flowable requests, and the view receives each page's messages or a bare
 * clear signal.
 */
package com.brarilio.pponline.module.msg.contract;

import com.brarilio.pponline.base.BaseModel;
import com.brarilio.pponline.base.BasePresenter;
import com.brarilio.pponline.base.BaseView;
import com.brarilio.pponline.module.bean.OfficialMsgItem;
import com.brarilio.pponline.module.bean.ResultData;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;

import java.util.List;

public interface IOfficialMsgContract {
    interface Model extends BaseModel {
        /**
         * The page is passed through unchanged; the fragment starts it at 1 and increments it for
         * each further load.
         */
        Flowable<ResultData<OfficialMsgItem>> requestPushMsg(LifecycleTransformer<ResultData<OfficialMsgItem>> lifecycle, int page);
        Flowable<ResultData> requestPushClear(LifecycleTransformer<ResultData> lifecycle);
    }

    interface View extends BaseView {
        <T> LifecycleTransformer<T> bindToLifecycle();

        void refreshMsg(List<OfficialMsgItem.MessagesBean> list);

        /**
         * Carries no data; the view empties its own list when this arrives.
         */
        void refreshClear();
    }

    abstract class Presenter extends BasePresenter<Model, View>{
        public abstract void performPushMsg(int page);
        public abstract void performPushClear();
    }
}
