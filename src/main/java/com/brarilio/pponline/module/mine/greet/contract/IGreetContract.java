/*
 * Defines the model-view-presenter contract for a greeting-message screen. The model returns
 * RxJava Flowables for fetching a page, adding one message and deleting by id text, and each
 * request is wrapped in a lifecycle transformer. The view receives the list, the added item and a
 * deletion callback, and the presenter turns user actions into model requests and view updates.
 */
package com.brarilio.pponline.module.mine.greet.contract;

import com.brarilio.pponline.base.BaseModel;
import com.brarilio.pponline.base.BasePresenter;
import com.brarilio.pponline.base.BaseView;
import com.brarilio.pponline.module.bean.AddCallContent;
import com.brarilio.pponline.module.bean.CallContentBean;
import com.brarilio.pponline.module.bean.ResultData;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;

import java.util.List;

public interface IGreetContract {

    interface Model extends BaseModel {
        Flowable<ResultData<CallContentBean>> requestCallContent(
                LifecycleTransformer<ResultData<CallContentBean>> transformer,
                int page);

        Flowable<ResultData<AddCallContent>> requestAddCallContent(
                LifecycleTransformer<ResultData<AddCallContent>> transformer,
                String content);

        /**
         * When GreetPresenter calls this, the content string carries comma-separated ids.
         */
        Flowable<ResultData> requestDelCallContent(
                LifecycleTransformer<ResultData> transformer,
                String content);

    }

    interface View extends BaseView {


        <T> LifecycleTransformer<T> bindToLifecycle();

        void refreshCallContents(List<CallContentBean.CallContent> list);

        void refreshAddCallContent(CallContentBean.CallContent callContent);

        void finish();

        void invokDel();
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void performCallContent(int page);

        public abstract void performAddCallContent(String content);

        public abstract void performDelCallContent(List<CallContentBean.CallContent> list);
    }

}
