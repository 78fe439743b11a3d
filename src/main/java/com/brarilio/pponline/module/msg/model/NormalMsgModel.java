/*
 * Builds the three network requests behind the normal message screen: the private start-AV
 * request, the newest pushed office message and a user's home data. Each one reads the login token
 * from DataCenter when it is called, so a user must already be logged in. Each runs on the io
 * scheduler and applies the caller's lifecycle transformer, and the presenter then observes the
 * result on the main thread.
 */
package com.brarilio.pponline.module.msg.model;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.DynamicDialogData;
import com.brarilio.pponline.module.bean.FirstOfficeMsg;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.msg.contract.INormalMsgContract;
import com.brarilio.pponline.net.RetrofitHelper;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class NormalMsgModel implements INormalMsgContract.Model {
    @Override
    public Flowable<ResultData> requestPrivStartAV(LifecycleTransformer<ResultData> transformer, int uid) {
        // compose comes after subscribeOn, so the lifecycle transformer wraps the whole io-bound
        // stream and ends it with the view's lifecycle.
        return RetrofitHelper.getApi().apiPrivStartAV(DataCenter.getInstance().getLoginResultBean().user.token,uid)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }

    @Override
    public Flowable<ResultData<FirstOfficeMsg>> requestNewestPushMessage(LifecycleTransformer<ResultData<FirstOfficeMsg>> transformer) {
        return RetrofitHelper.getApi().apiNewestPushMessage(DataCenter.getInstance().getLoginResultBean().user.token)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }

    @Override
    public Flowable<ResultData<DynamicDialogData>> requestUserHome(LifecycleTransformer<ResultData<DynamicDialogData>> transformer, int uid) {
        return RetrofitHelper.getApi().apiUserHome(DataCenter.getInstance().getLoginResultBean().user.token,uid)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }
}
