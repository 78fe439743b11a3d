/*
 * Defines the settings screen's MVP contract. The Presenter exposes the user actions, and the
 * Model turns each action into a server request returned as a Flowable. The View receives results,
 * along with toggle rollbacks when a change fails. The Presenter passes the View's lifecycle
 * transformer into every Model call, so requests end with the screen. View and Model are tied to
 * the Presenter through the BasePresenter type parameters.
 */
package com.brarilio.pponline.module.mine.setting.contract;

import com.brarilio.pponline.base.BaseModel;
import com.brarilio.pponline.base.BasePresenter;
import com.brarilio.pponline.base.BaseView;
import com.brarilio.pponline.module.bean.DynamicCharge;
import com.brarilio.pponline.module.bean.PrivacyBean;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.bean.UpdateBean;
import com.brarilio.pponline.module.bean.UploadSts;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;

import java.io.File;
import java.util.List;

public interface ISettingContract {
    interface View extends BaseView {
        <T> LifecycleTransformer<T> bindToLifecycle();
        /**
         * Sets the toggle named by flag to result; the presenter calls it to put a switch back
         * when its server update fails.
         */
        void refreshToggle(int flag, boolean result);
        void refreshCharges(List<DynamicCharge.ChargesBean> charges);
        void refreshUpdate(UpdateBean.VersionBean version);
        void refreshTv(int charge);
        void finish();
        void showToast(String msg);
    }
    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void performLogout();
        public abstract void performSetDnd(boolean bool);
        public abstract void performSetPrivacy(boolean bool);
        public abstract void performSetCharge(DynamicCharge.ChargesBean chargesBean);
        public abstract void performUserCharge();
        public abstract void performUpdate();
        public abstract void performDownload(String url);
        public abstract void installApk(File file);
    }
    /**
     * Every request takes the caller's lifecycle transformer instead of binding to a lifecycle
     * itself.
     */
    interface Model extends BaseModel {
        Flowable<ResultData> requestLogout(LifecycleTransformer<ResultData> transformer);
        Flowable<ResultData> requestSetDnd(LifecycleTransformer<ResultData> transformer, int value);
        Flowable<ResultData> requestSetCharge(LifecycleTransformer<ResultData> transformer, int chargeId);
        Flowable<ResultData<DynamicCharge>> requestUserCharge(LifecycleTransformer<ResultData<DynamicCharge>> transformer);
        Flowable<ResultData<PrivacyBean>> requestSetPrivacy(LifecycleTransformer<ResultData<PrivacyBean>> transformer, int value);
        Flowable<ResultData<UpdateBean>> requestUpdate(LifecycleTransformer<ResultData<UpdateBean>> transformer);
        Flowable<ResultData<UploadSts>> requestSts(LifecycleTransformer<ResultData<UploadSts>> transformer, String fileName);
    }
}
