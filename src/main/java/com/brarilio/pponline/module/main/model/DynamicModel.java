/*
 * Supplies DynamicPresenter with the host-side requests: the user operations feed, a user's home,
 * the host's greetings and greeting a user. Every call reads the login token from DataCenter when
 * it is made, runs on io and is bound by the caller's transformer, so a request ends when the
 * view's lifecycle does. Results go to the presenter unchanged.
 */
package com.brarilio.pponline.module.main.model;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.CallContentBean;
import com.brarilio.pponline.module.bean.DynamicBean;
import com.brarilio.pponline.module.bean.DynamicDialogData;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.main.contract.IDynamicContract;
import com.brarilio.pponline.net.RetrofitHelper;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

/**
 * The host's feed of user operations, the host's greetings, and greeting a user.
 */
public class DynamicModel implements IDynamicContract.Model {
    /**
     * DynamicPresenter passes the page number, 20 operations a page.
     */
    @Override
    public Flowable<ResultData<DynamicBean>> requestUserOperations(LifecycleTransformer<ResultData<DynamicBean>> transformer, int page) {
        // page starts at 1; the page size of 20 is fixed here.
        return RetrofitHelper.getApi().apiUserOperations(DataCenter.getInstance().getLoginResultBean().user.token, page, 20)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }

    @Override
    public Flowable<ResultData<DynamicDialogData>> requestUserHome(LifecycleTransformer<ResultData<DynamicDialogData>> transformer, int userId) {
        // The same user home request as in CommunityModel; here the presenter passes the user
        // object on to the view.
        return RetrofitHelper.getApi().apiUserHome(DataCenter.getInstance().getLoginResultBean().user.token, userId)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }

    /**
     * The host's greetings in one page, with the same status filter as the greetings screen.
     */
    @Override
    public Flowable<ResultData<CallContentBean>> requestCallContent(LifecycleTransformer<ResultData<CallContentBean>> transformer) {
        // Page 1 and size 50 are fixed, so at most 50 greetings are loaded and no later page is
        // ever requested.
        return RetrofitHelper.getApi().apiCallContents(DataCenter.getInstance().getLoginResultBean().user.token, 1, 50, 0)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }

    @Override
    public Flowable<ResultData> requestCallUser(LifecycleTransformer<ResultData> transformer, int operationLogId, int contentId) {
        // Both ids are sent as given; the greeting is identified by contentId, not by its text.
        return RetrofitHelper.getApi().apiCallUser(DataCenter.getInstance().getLoginResultBean().user.token, operationLogId, contentId)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }
}
