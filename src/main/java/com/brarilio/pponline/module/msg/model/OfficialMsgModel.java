/*
 * Issues the official push-message requests: a paged message fetch and a clear-all call. Both read
 * the login token from DataCenter when called, run on the io scheduler and are bound to the
 * caller's lifecycle.
 */
package com.brarilio.pponline.module.msg.model;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.OfficialMsgItem;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.msg.contract.IOfficialMsgContract;
import com.brarilio.pponline.net.RetrofitHelper;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class OfficialMsgModel implements IOfficialMsgContract.Model {
    @Override
    public Flowable<ResultData<OfficialMsgItem>> requestPushMsg(LifecycleTransformer<ResultData<OfficialMsgItem>> transformer, int last_id) {
        // Page size is fixed at 20, and last_id sets where the page starts, so the caller passes a
        // new value for each next page.
        return RetrofitHelper.getApi().apiGetPushMessage(DataCenter.getInstance().getLoginResultBean().user.token,last_id,20)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }

    @Override
    public Flowable<ResultData> requestPushClear(LifecycleTransformer<ResultData> transformer) {
        return RetrofitHelper.getApi().apiPushClear(DataCenter.getInstance().getLoginResultBean().user.token)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }
}
