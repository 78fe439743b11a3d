/*
 * Builds the network requests used to collect and submit a user's certification details: sending a
 * code to a phone, reading audit data and several reference lists, fetching upload data for a
 * file, and saving the full form. Every method follows one pattern. It takes the logged-in user's
 * token from DataCenter, calls the matching RetrofitHelper API, subscribes on the io scheduler and
 * applies the caller's lifecycle transformer, so the request ends with the owning lifecycle.
 * Nothing is cached, and each call returns a fresh Flowable.
 */
package com.brarilio.pponline.module.mine.info.model;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.AnchorAuthentication;
import com.brarilio.pponline.module.bean.AreaLibBean;
import com.brarilio.pponline.module.bean.EmList;
import com.brarilio.pponline.module.bean.ProList;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.bean.UploadSts;
import com.brarilio.pponline.module.bean.UusBean;
import com.brarilio.pponline.module.mine.info.contract.ICertificationInfoContract;
import com.brarilio.pponline.net.RetrofitHelper;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class CertificationInfoModel implements ICertificationInfoContract.Model {

    @Override
    public Flowable<ResultData> requestSendCode(LifecycleTransformer<ResultData> lifecycleTransformer, String phone) {
        // The token is read while this method runs, not on subscription, so a login result must
        // already exist or the call fails at once. The fixed value "bind" is sent along with the
        // phone number.
        return RetrofitHelper.getApi()
                .apiSendCode(phone,"bind", DataCenter.getInstance().getLoginResultBean().user.token)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer);
    }

    @Override
    public Flowable<ResultData<AnchorAuthentication>> requestAuditInfo(LifecycleTransformer<ResultData<AnchorAuthentication>> lifecycleTransformer) {
        // No observeOn is applied, so results are delivered on an io thread, and callers that
        // update views must switch threads themselves.
        return RetrofitHelper.getApi()
                .apiAuditInfo(DataCenter.getInstance().getLoginResultBean().user.token)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer);
    }

    /**
     * This has the same token-only request shape as requestAuditInfo; only the endpoint and the
     * result type differ.
     */
    @Override
    public Flowable<ResultData<UusBean>> requestUus(LifecycleTransformer<ResultData<UusBean>> lifecycleTransformer) {
        return RetrofitHelper.getApi()
                .apiGetUus(DataCenter.getInstance().getLoginResultBean().user.token)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer);
    }

    @Override
    public Flowable<ResultData<ProList>> requestPro(LifecycleTransformer<ResultData<ProList>> lifecycleTransformer) {
        return RetrofitHelper.getApi()
                .apiProLib(DataCenter.getInstance().getLoginResultBean().user.token)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer);
    }

    /**
     * Like the other list requests, this sends nothing but the token.
     */
    @Override
    public Flowable<ResultData<EmList>> requestEm(LifecycleTransformer<ResultData<EmList>> lifecycleTransformer) {
        return RetrofitHelper.getApi()
                .apiEmLib(DataCenter.getInstance().getLoginResultBean().user.token)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer);
    }

    @Override
    public Flowable<ResultData<AreaLibBean>> requestAreaLib(LifecycleTransformer<ResultData<AreaLibBean>> lifecycleTransformer) {
        // The same io subscription and lifecycle transformer apply here as in every other method.
        return RetrofitHelper.getApi()
                .apiAreaLib(DataCenter.getInstance().getLoginResultBean().user.token)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer);
    }

    @Override
    public Flowable<ResultData> requestSaveCertificationInfo(LifecycleTransformer<ResultData> lifecycleTransformer
            , String realName, String idCardNo, String idCardFrontImage, String idCardBackImage, String idCardHandImage
            , String idCardAddr, String idCardCityId, String idCardAreaId, String liveAddr
            , String companyName, String companyAddr, String industry, String bankCard
            , String liveness, String livenessPath, int type, int idCardType
            , int liveCityId, int liveAreaId, String liveLabel) {
        // Arguments are forwarded by position with the token first, so this order must match
        // apiSaveCertificationInfo exactly. Most of them are Strings, so swapping neighbours such
        // as idCardCityId and idCardAreaId still compiles but sends the wrong values. Only type,
        // idCardType, liveCityId and liveAreaId are ints.
        return RetrofitHelper.getApi()
                .apiSaveCertificationInfo(DataCenter.getInstance().getLoginResultBean().user.token
                        , realName, idCardNo, idCardFrontImage, idCardBackImage, idCardHandImage
                        , idCardAddr, idCardCityId, idCardAreaId, liveAddr
                        , companyName, companyAddr, industry, bankCard
                        , liveness, livenessPath, type, idCardType
                        , liveCityId, liveAreaId, liveLabel)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer);
    }

    @Override
    public Flowable<ResultData<UploadSts>> requestSts(LifecycleTransformer<ResultData<UploadSts>> lifecycleTransformer, String fileName) {
        // The token comes first and fileName second; MineInfoModel.requestSts makes this same
        // call.
        return RetrofitHelper.getApi()
                .apiUploadToken(DataCenter.getInstance().getLoginResultBean().user.token, fileName)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer);
    }
}
