/*
 * Sets out the contract of the main screen. It covers version update checks, APK download and
 * install, push and notification handling, gift and base info loading, and upload credentials. The
 * Model returns each request as a Flowable that takes a LifecycleTransformer of its result type,
 * which the View's bindToLifecycle can supply. The View receives update info, a File to check, and
 * requests to refresh button state.
 */
package com.brarilio.pponline.module.main.contract;

import com.brarilio.pponline.base.BaseModel;
import com.brarilio.pponline.base.BasePresenter;
import com.brarilio.pponline.base.BaseView;
import com.brarilio.pponline.module.bean.BaseInfo;
import com.brarilio.pponline.module.bean.ImGift;
import com.brarilio.pponline.module.bean.MsgRemindBean;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.bean.UpdateBean;
import com.brarilio.pponline.module.bean.UploadSts;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;

import java.io.File;

public interface IMainContract {

    interface View extends BaseView {
        void refreshUpdate(UpdateBean.VersionBean bean);

        void checkIsAndroidO(File file);

        void refreshBtnStates();

        /**
         * Declared on the View so the Presenter can close the screen through the interface type it
         * holds.
         */
        void finish();

        <T> LifecycleTransformer<T> bindToLifecycle();
    }

    interface Model extends BaseModel {
        Flowable<ResultData<UpdateBean>> requestUpdate(LifecycleTransformer<ResultData<UpdateBean>> lifecycleTransformer);//更新

        Flowable<ResultData<UploadSts>> requestSts(LifecycleTransformer<ResultData<UploadSts>> lifecycleTransformer, String domain);//图片sts

        Flowable<ResultData<MsgRemindBean>> getMoreMsgRemind(LifecycleTransformer<ResultData<MsgRemindBean>> lifecycleTransformer);//更多推送

        Flowable<ResultData<ImGift>> requestGifts(LifecycleTransformer<ResultData<ImGift>> lifecycleTransformer);//礼物列表

        Flowable<ResultData<BaseInfo>> requestBaseInfo(LifecycleTransformer<ResultData<BaseInfo>> lifecycleTransformer);//基本信息
    }

    abstract class Presenter extends BasePresenter<Model, View> {

        public abstract void performJPush();//接收推送

        public abstract void performBaseInfo();//获取基本信息

        public abstract void performSetupGifts();//设置礼物

        public abstract void checkImlogin();

        /**
         * getApkFile and installApk share the File type with View.checkIsAndroidO, which lets one
         * File object move between the Presenter and the View.
         */
        public abstract void performDownload(String url);

        public abstract File getApkFile();

        public abstract void installApk(File file);

        public abstract void performNotification();//通知是否开启

        public abstract void getMoreMsgRemind();//获取更多推送

        public abstract void performCheckUpdate();//版本更新

        public abstract void performPhoneModel();
    }
}
