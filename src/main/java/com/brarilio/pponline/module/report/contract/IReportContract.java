/*
 * Defines the report screen's MVP contract. The view asks the presenter to file a complaint, and
 * the presenter drives the model's two network requests. The view exposes bindToLifecycle so each
 * request can be tied to the screen's lifecycle, and finish so the screen can be closed when the
 * request is done.
 */
package com.brarilio.pponline.module.report.contract;

import com.brarilio.pponline.base.BaseModel;
import com.brarilio.pponline.base.BasePresenter;
import com.brarilio.pponline.base.BaseView;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.bean.UploadSts;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;

import java.util.ArrayList;

/**
 * Description: 举报接口
 */
public interface IReportContract {


    abstract class Presenter extends BasePresenter<Model, View> {


        /**
         * paths lists local image files; null or empty means the complaint is sent without
         * pictures.
         */
        public abstract void performComplaint(int id, String content, ArrayList<String> paths);

    }

    interface View extends BaseView {
        <T> LifecycleTransformer<T> bindToLifecycle();

        /**
         * 结束
         */
        void finish();
    }

    /**
     * Each request takes a lifecycle transformer from the view, so the returned Flowable stops
     * with the screen. requestSts comes first when there are pictures, and the uploaded names are
     * then sent as the pics string of requestComplaint.
     */
    interface Model extends BaseModel {
        /**
         * 举报
         *
         * @param content 报警内容
         * @param ids     报警用户id
         * @return ResultData
         */
        Flowable<ResultData> requestComplaint(LifecycleTransformer<ResultData> lifecycle, int ids, String content, String pics);

        /**
         * 获取上传sts
         *
         * @return UploadSts
         */
        Flowable<ResultData<UploadSts>> requestSts(LifecycleTransformer<ResultData<UploadSts>> lifecycle, String timestamp);

    }
}
