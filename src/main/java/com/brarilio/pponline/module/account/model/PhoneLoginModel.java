/*
 * Builds the two requests of a phone login as lifecycle-bound Flowables on the IO scheduler:
 * sending a code to a phone number, then logging in with that number and code. The same apiLogin
 * endpoint serves the password login.
 */
package com.brarilio.pponline.module.account.model;

import com.brarilio.pponline.module.account.contract.IPhoneLoginContract;
import com.brarilio.pponline.module.bean.LoginResultBean;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.net.RetrofitHelper;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class PhoneLoginModel implements IPhoneLoginContract.Model {
    @Override
    public Flowable<ResultData> reqApiSendCode(LifecycleTransformer<ResultData> transformer, String account) {
        // The literal "login" is passed as the code's purpose, with an empty third argument.
        return RetrofitHelper.getApi().apiSendCode(account, "login", "")
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }

    @Override
    public Flowable<ResultData<LoginResultBean>> reqApiLogin(LifecycleTransformer<ResultData<LoginResultBean>> transformer, String phone, String code, String inviteCode, String channelCode) {
        // Password and openId are sent empty and the code fills the fifth slot, under login type
        // 0.
        return RetrofitHelper.getApi().apiLogin(0, phone, "", "", code, inviteCode, channelCode)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }
}
