/*
 * Groups the main screen's one-shot requests: the update check, upload credentials for a domain,
 * the message reminders, the gift list and base info. Each reads the token from DataCenter when
 * called, so a logged-in user is required. Each is subscribed on io and wrapped by the presenter's
 * lifecycle transformer, and none keeps state between calls.
 */
package com.brarilio.pponline.module.main.model;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.BaseInfo;
import com.brarilio.pponline.module.bean.ImGift;
import com.brarilio.pponline.module.bean.MsgRemindBean;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.bean.UpdateBean;
import com.brarilio.pponline.module.bean.UploadSts;
import com.brarilio.pponline.module.main.contract.IMainContract;
import com.brarilio.pponline.net.RetrofitHelper;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

/**
 * Requests of the main screen, each with the stored login token, run on io and bound to the view.
 */
public class MainModel implements IMainContract.Model {
    @Override
    public Flowable<ResultData<UpdateBean>> requestUpdate(LifecycleTransformer<ResultData<UpdateBean>> transformer) {
        // Type 0 asks for the Android package, as the settings screen does.
        return RetrofitHelper.getApi().apiCheckUpdate(DataCenter.getInstance().getLoginResultBean().user.token, 0)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }

    @Override
    public Flowable<ResultData<UploadSts>> requestSts(LifecycleTransformer<ResultData<UploadSts>> transformer, String domain) {
        // domain is passed unchanged to the upload token request.
        return RetrofitHelper.getApi().apiUploadToken(DataCenter.getInstance().getLoginResultBean().user.token, domain)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }

    @Override
    public Flowable<ResultData<MsgRemindBean>> getMoreMsgRemind(LifecycleTransformer<ResultData<MsgRemindBean>> transformer) {
        // Fetches the reminder data in one call, with no paging.
        return RetrofitHelper.getApi().getMoreMsgRemind(DataCenter.getInstance().getLoginResultBean().user.token)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }

    @Override
    public Flowable<ResultData<ImGift>> requestGifts(LifecycleTransformer<ResultData<ImGift>> transformer) {
        // The gift list needs no argument other than the token.
        return RetrofitHelper.getApi().apiImGifts(DataCenter.getInstance().getLoginResultBean().user.token)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }

    @Override
    public Flowable<ResultData<BaseInfo>> requestBaseInfo(LifecycleTransformer<ResultData<BaseInfo>> transformer) {
        // The token is read again on every call, so a token from a new login is used without
        // recreating the model.
        return RetrofitHelper.getApi().apiBaseInfo(DataCenter.getInstance().getLoginResultBean().user.token)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }
}
