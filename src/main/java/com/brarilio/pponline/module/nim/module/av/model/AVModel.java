/*
 * Implements the call-screen Model by issuing one Retrofit request per method through
 * RetrofitHelper.getApi(). Every method reads the logged-in user's token from DataCenter at call
 * time and passes it first, so a login result must exist before any request is built. Each
 * Flowable is subscribed on the io scheduler and then composed with the caller's lifecycle
 * transformer. No observeOn is applied, so presenters switch to the main thread themselves before
 * touching the view.
 */
package com.brarilio.pponline.module.nim.module.av.model;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.CellUserInfo;
import com.brarilio.pponline.module.bean.EvaluateInfo;
import com.brarilio.pponline.module.bean.ImGift;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.bean.WalletBean;
import com.brarilio.pponline.module.nim.module.av.contract.IAVChatContract;
import com.brarilio.pponline.net.RetrofitHelper;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class AVModel implements IAVChatContract.Model {

    @Override
    public Flowable<ResultData<WalletBean>> requestMyWallet(LifecycleTransformer<ResultData<WalletBean>> lifecycle) {
        // subscribeOn(Schedulers.io()) moves the network call off the caller's thread.
        // compose(lifecycle) is applied last so the whole chain stops with the view.
        return RetrofitHelper.getApi().apiMyWallet(DataCenter.getInstance().getLoginResultBean().user.token)
                .subscribeOn(Schedulers.io())
                .compose(lifecycle);
    }

    @Override
    public Flowable<ResultData<ImGift>> requestGifts(LifecycleTransformer<ResultData<ImGift>> lifecycle) {
        return RetrofitHelper.getApi().apiImGifts(DataCenter.getInstance().getLoginResultBean().user.token)
                .subscribeOn(Schedulers.io())
                .compose(lifecycle);
    }

    @Override
    public Flowable<ResultData> requestGiveGift(LifecycleTransformer<ResultData> lifecycle, int gto, int num, int did, int type) {
        // Arguments go to apiGiveGift unchanged and in the same order as this method's own
        // parameters.
        return RetrofitHelper.getApi().apiGiveGift(DataCenter.getInstance().getLoginResultBean().user.token, gto, num, did, type)
                .subscribeOn(Schedulers.io())
                .compose(lifecycle);
    }

    @Override
    public Flowable<ResultData> requestStartAV(LifecycleTransformer<ResultData> lifecycle, int did, String tid) {
        // The session id is already a String here; the presenter converts its long id before
        // calling.
        return RetrofitHelper.getApi().apiStartAV(DataCenter.getInstance().getLoginResultBean().user.token, did, tid)
                .subscribeOn(Schedulers.io())
                .compose(lifecycle);
    }

    @Override
    public Flowable<ResultData> requestEndAV(LifecycleTransformer<ResultData> lifecycle, String tid) {
        return RetrofitHelper.getApi().apiEndAV(DataCenter.getInstance().getLoginResultBean().user.token, tid)
                .subscribeOn(Schedulers.io())
                .compose(lifecycle);
    }

    @Override
    public Flowable<ResultData<EvaluateInfo>> requestEvaluateInfo(LifecycleTransformer<ResultData<EvaluateInfo>> lifecycle, String tid) {
        return RetrofitHelper.getApi().apiEvaluateInfo(DataCenter.getInstance().getLoginResultBean().user.token, tid)
                .subscribeOn(Schedulers.io())
                .compose(lifecycle);
    }

    @Override
    public Flowable<ResultData> requestEvaluate(LifecycleTransformer<ResultData> lifecycle, String tid, int score, String str) {
        // The score and text are forwarded as given; nothing at this layer checks the range of
        // score.
        return RetrofitHelper.getApi().apiEvaluate(DataCenter.getInstance().getLoginResultBean().user.token
                , tid, score, str)
                .subscribeOn(Schedulers.io())
                .compose(lifecycle);
    }

    @Override
    public Flowable<ResultData<CellUserInfo>> requestCellUserInfo(LifecycleTransformer<ResultData<CellUserInfo>> lifecycle, int uid) {
        // Looks up another user by uid; the presenter uses the returned userInfo to refresh the
        // displayed coin value.
        return RetrofitHelper.getApi().apiCellUserInfo(DataCenter.getInstance().getLoginResultBean().user.token, uid)
                .subscribeOn(Schedulers.io())
                .compose(lifecycle);
    }

    @Override
    public Flowable<ResultData> requestPrivStartAV(LifecycleTransformer<ResultData> lifecycle, int did) {
        // Unlike requestStartAV, this sends no session id, only the target did.
        return RetrofitHelper.getApi().apiPrivStartAV(DataCenter.getInstance().getLoginResultBean().user.token, did)
                .subscribeOn(Schedulers.io())
                .compose(lifecycle);
    }

}
