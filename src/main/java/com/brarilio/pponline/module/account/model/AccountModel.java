/*
 * Wraps three account API calls as Flowables: fetching base settings, updating the user's name,
 * icon and sex, and requesting an upload credential. Each call is subscribed on the IO scheduler
 * and then composed with the caller's lifecycle transformer. The last two read the token from
 * DataCenter's login result, so a login result must be stored before they are called.
 */
package com.brarilio.pponline.module.account.model;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.account.contract.IAccountContract;
import com.brarilio.pponline.module.bean.BaseInfo;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.bean.UploadSts;
import com.brarilio.pponline.net.RetrofitHelper;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class AccountModel implements IAccountContract.Model {
    @Override
    public Flowable<ResultData<BaseInfo>> requestBaseInfo(LifecycleTransformer<ResultData<BaseInfo>> transformer) {
        // The base-info request passes an empty string where the other calls pass the user token.
        return RetrofitHelper.getApi().apiBaseInfo("")
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }

    @Override
    public Flowable<ResultData> updateUserInfo(LifecycleTransformer<ResultData> transformer, String name, String icon, int sex) {
        // The API takes its arguments as token, icon, name, sex, which differs from this method's
        // name, icon, sex order.
        return RetrofitHelper.getApi().updateUserInfo(DataCenter.getInstance().getLoginResultBean().user.token, icon, name, sex)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }

    @Override
    public Flowable<ResultData<UploadSts>> requestSts(LifecycleTransformer<ResultData<UploadSts>> transformer, String s) {
        return RetrofitHelper.getApi().apiUploadToken(DataCenter.getInstance().getLoginResultBean().user.token, s)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }
}
