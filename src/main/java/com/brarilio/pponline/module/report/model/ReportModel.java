/*
 * Implements the report model by making the complaint call and the upload-credential call through
 * RetrofitHelper's API. Both calls carry the logged-in user's token from DataCenter. Each one runs
 * its network work on the io scheduler and applies the lifecycle transformer supplied by the
 * caller.
 */
package com.brarilio.pponline.module.report.model;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.bean.UploadSts;
import com.brarilio.pponline.module.report.contract.IReportContract;
import com.brarilio.pponline.net.RetrofitHelper;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class ReportModel implements IReportContract.Model {


    @Override
    public Flowable<ResultData> requestComplaint(LifecycleTransformer<ResultData> lifecycle, int id, String content, String pics) {
        // The token is read at call time, so a login result must already be stored in DataCenter.
        // subscribeOn(io) keeps the request off the main thread, and switching back to the UI
        // thread is left to the caller.
        return RetrofitHelper.getApi().apiComplaint(DataCenter.getInstance().getLoginResultBean().user.token, id, content, pics)
                .subscribeOn(Schedulers.io())
                .compose(lifecycle);
    }

    @Override
    public Flowable<ResultData<UploadSts>> requestSts(LifecycleTransformer<ResultData<UploadSts>> lifecycle, String timestamp) {
        return RetrofitHelper.getApi().apiUploadToken(DataCenter.getInstance().getLoginResultBean().user.token, timestamp)
                .subscribeOn(Schedulers.io())
                .compose(lifecycle);
    }
}
