/*
 * Defines the model, view and presenter roles for the normal message screen. The presenter's
 * perform methods call model requests, which return Flowables wrapped by a lifecycle transformer
 * that the view supplies through its generic bindToLifecycle, so one view method serves every
 * response type. Results come back through the view's refresh methods: user data, the newest
 * official message and the recent contact list.
 */
package com.brarilio.pponline.module.msg.contract;

import com.brarilio.pponline.base.BaseModel;
import com.brarilio.pponline.base.BasePresenter;
import com.brarilio.pponline.base.BaseView;
import com.brarilio.pponline.module.bean.DynamicDialogData;
import com.brarilio.pponline.module.bean.FirstOfficeMsg;
import com.brarilio.pponline.module.bean.ResultData;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;

import java.util.List;

public interface INormalMsgContract {

    interface Model extends BaseModel {
        Flowable<ResultData<DynamicDialogData>> requestUserHome(LifecycleTransformer<ResultData<DynamicDialogData>> lifecycle, int toUid);
        Flowable<ResultData<FirstOfficeMsg>> requestNewestPushMessage(LifecycleTransformer<ResultData<FirstOfficeMsg>> lifecycle);
        /**
         * Returns an untyped ResultData, so callers get no typed payload from this request.
         */
        Flowable<ResultData> requestPrivStartAV(LifecycleTransformer<ResultData> lifecycle, int toUid);
    }

    interface View extends BaseView {
        <T> LifecycleTransformer<T> bindToLifecycle();
        void refreshUserData(DynamicDialogData.UserBean user);
        // 最新系统消息
        void refreshOfficeMsg(FirstOfficeMsg firstOfficeMsg);

        /**
         * No model method here returns RecentContact values, so this list does not come from the
         * model interface.
         */
        void refreshrecentContacts(List<RecentContact> recentContacts);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void performUserHome(int toUid);
        public abstract void performNewestPushMessage();
        public abstract void performLoadMessages();
        public abstract void performPrivStartAV(int privUid);
    }
}
