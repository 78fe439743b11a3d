/*
 * Turns an account-and-password login into a Flowable that runs on the IO scheduler and is bound
 * to the caller's lifecycle.
 */
package com.brarilio.pponline.module.account.model;

import com.brarilio.pponline.module.account.contract.ILoginContract;
import com.brarilio.pponline.module.bean.LoginResultBean;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.net.RetrofitHelper;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class LoginModel implements ILoginContract.Model {
    @Override
    public Flowable<ResultData<LoginResultBean>> reqApiLogin(LifecycleTransformer<ResultData<LoginResultBean>> transformer, String account, String password, String openId, String inviteCode, String channelCode) {
        // The leading 2 and the empty fifth argument go to apiLogin as they stand; the phone login
        // passes 0 and a code there instead.
        return RetrofitHelper.getApi().apiLogin(2, account, password, openId, "", inviteCode, channelCode)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }
}
