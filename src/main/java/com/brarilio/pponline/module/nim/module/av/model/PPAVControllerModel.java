/*
 * Implements the narrower controller Model with the same end, evaluation-info and evaluate calls
 * as AVModel, built the same way. The stored login token goes first, the request runs on the io
 * scheduler, and the view's lifecycle transformer is composed on last. Switching threads for
 * results is left to PPAVControllerPresenter.
 */
package com.brarilio.pponline.module.nim.module.av.model;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.EvaluateInfo;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.nim.module.av.contract.IPPAVControllerContract;
import com.brarilio.pponline.net.RetrofitHelper;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class PPAVControllerModel implements IPPAVControllerContract.Model {

    @Override
    public Flowable<ResultData> requestEndAV(LifecycleTransformer<ResultData> lifecycle, String tid) {
        // The token is read from DataCenter on each call, so a logged-in result bean must be
        // present whenever this runs.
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
        return RetrofitHelper.getApi().apiEvaluate(DataCenter.getInstance().getLoginResultBean().user.token
                , tid, score, str)
                .subscribeOn(Schedulers.io())
                .compose(lifecycle);
    }

}
