/*
 * Supplies the user-info screen's network calls. Each one attaches the stored login token, runs on
 * the io scheduler and is bound to the caller's lifecycle.
 */
package com.brarilio.pponline.module.mine.info.model;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.bean.UploadSts;
import com.brarilio.pponline.module.mine.info.contract.IMineInfoContract;
import com.brarilio.pponline.net.RetrofitHelper;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class MineInfoModel implements IMineInfoContract.Model {

    @Override
    @Deprecated
    public Flowable<ResultData> requestUpdateUserInfo(LifecycleTransformer<ResultData> lifecycleTransformer, String realName, String idCard
            , String age, String sex) {
        // The slot between idCard and age is always sent as null, so this method cannot set that
        // field.
        return RetrofitHelper.getApi()
                .apiUpdateUserInfo(DataCenter.getInstance().getLoginResultBean().user.token, realName, idCard, null, age, sex)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer);
    }

    @Override
    public Flowable<ResultData<UploadSts>> requestSts(LifecycleTransformer<ResultData<UploadSts>> lifecycleTransformer, String fileName) {
        // This matches CertificationInfoModel.requestSts, with the token first and then fileName.
        return RetrofitHelper.getApi()
                .apiUploadToken(DataCenter.getInstance().getLoginResultBean().user.token, fileName)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer);
    }
}
