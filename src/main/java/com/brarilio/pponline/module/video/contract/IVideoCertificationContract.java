/*
 * Declares the MVP contract for recording and uploading a certification video: the model fetches
 * UploadSts upload credentials for a file path, and the view moves on with nextStep once it has a
 * file path. The presenter also carries camera helpers that build the output file path from a
 * Context and pick a recording size and a preview size from arrays of Size.
 */
package com.brarilio.pponline.module.video.contract;

import android.content.Context;
import android.util.Size;

import com.brarilio.pponline.base.BaseModel;
import com.brarilio.pponline.base.BasePresenter;
import com.brarilio.pponline.base.BaseView;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.bean.UploadSts;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;

public interface IVideoCertificationContract {
    interface Model extends BaseModel {
        Flowable<ResultData<UploadSts>> requestSts(LifecycleTransformer<ResultData<UploadSts>> transformer, String filePath);
    }

    interface View extends BaseView {

        void nextStep(String filePath);

        <T> LifecycleTransformer<T> bindToLifecycle();

        void finish();

    }

    abstract class Presenter extends BasePresenter<Model, View> {

        public abstract void performUploadFile(String filePath);

        public abstract String getVideoFilePath(Context context);


        public abstract Size chooseVideoSize(Size[] choices);

        public abstract Size chooseOptimalSize(Size[] choices, int width, int height, Size aspectRatio);
    }
}
