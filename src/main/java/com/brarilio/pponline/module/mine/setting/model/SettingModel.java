/*
 * Implements the settings Model by calling the Retrofit API with the logged-in user's token, which
 * is read from DataCenter on every call. Each method subscribes the request on the IO scheduler
 * and then applies the caller's lifecycle transformer. The returned Flowable therefore does its
 * network work off the main thread and stops with the caller's lifecycle. The presenter switches
 * to the main thread itself before touching the view.
 */
package com.brarilio.pponline.module.mine.setting.model;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.DynamicCharge;
import com.brarilio.pponline.module.bean.PrivacyBean;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.bean.UpdateBean;
import com.brarilio.pponline.module.bean.UploadSts;
import com.brarilio.pponline.module.mine.setting.contract.ISettingContract;
import com.brarilio.pponline.net.RetrofitHelper;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class SettingModel implements ISettingContract.Model {
    @Override
    public Flowable<ResultData> requestLogout(LifecycleTransformer<ResultData> transformer) {
        // Requires a logged-in user, because getLoginResultBean().user.token is dereferenced
        // directly when the method is called, not when the Flowable is subscribed.
        return RetrofitHelper.getApi().apiLogout(DataCenter.getInstance().getLoginResultBean().user.token)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }

    @Override
    public Flowable<ResultData> requestSetDnd(LifecycleTransformer<ResultData> transformer, int value) {
        // value comes from the presenter's boolean switch as 1 for on and 0 for off.
        return RetrofitHelper.getApi().apiSetDnd(DataCenter.getInstance().getLoginResultBean().user.token, value)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }

    @Override
    public Flowable<ResultData> requestSetCharge(LifecycleTransformer<ResultData> transformer, int chargeId) {
        // chargeId is the id of the chosen ChargesBean, not its charge amount.
        return RetrofitHelper.getApi().apiSetCharge(DataCenter.getInstance().getLoginResultBean().user.token, chargeId)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }

    @Override
    public Flowable<ResultData<DynamicCharge>> requestUserCharge(LifecycleTransformer<ResultData<DynamicCharge>> transformer) {
        return RetrofitHelper.getApi().apiUserCharge(DataCenter.getInstance().getLoginResultBean().user.token)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }

    @Override
    public Flowable<ResultData<PrivacyBean>> requestSetPrivacy(LifecycleTransformer<ResultData<PrivacyBean>> transformer, int value) {
        return RetrofitHelper.getApi().apiSetPrivacy(DataCenter.getInstance().getLoginResultBean().user.token, value)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }

    @Override
    public Flowable<ResultData<UpdateBean>> requestUpdate(LifecycleTransformer<ResultData<UpdateBean>> transformer) {
        // The second API argument is fixed at 0 for this request.
        return RetrofitHelper.getApi().apiCheckUpdate(DataCenter.getInstance().getLoginResultBean().user.token, 0)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }

    @Override
    public Flowable<ResultData<UploadSts>> requestSts(LifecycleTransformer<ResultData<UploadSts>> transformer, String fileName) {
        // fileName is passed through unchanged; performDownload uses this call to obtain the
        // credentials it hands to the download service.
        return RetrofitHelper.getApi().apiUploadToken(DataCenter.getInstance().getLoginResultBean().user.token, fileName)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }
}
