/*
 * Fetches one page of the logged-in user's access logs, sending the stored login token, the
 * requested page and pageSize, and a fixed fourth argument of 20. The call is subscribed on an IO
 * thread and composed with the caller's lifecycle transformer; the observing thread is left for
 * the caller to choose.
 */
package com.brarilio.pponline.module.mine.guest.model;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.bean.UserAccessLog;
import com.brarilio.pponline.module.mine.guest.contract.IMineGuestContract;
import com.brarilio.pponline.net.RetrofitHelper;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class MineGuestModel implements IMineGuestContract.Model {
    @Override
    public Flowable<ResultData<UserAccessLog>> requestUserAccessLog(LifecycleTransformer<ResultData<UserAccessLog>> transformer, int page, int pageSize) {
        return RetrofitHelper.getApi().apiUserAccessLogs(
                DataCenter.getInstance().getLoginResultBean().user.token,
                page,
                pageSize,
                20)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }
}
