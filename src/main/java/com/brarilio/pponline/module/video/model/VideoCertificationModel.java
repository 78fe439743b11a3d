/*
 * Asks the upload-token endpoint for UploadSts credentials by sending the logged-in user's token
 * and the local file path. The Flowable is subscribed on the io scheduler and composed with the
 * caller's lifecycle transformer, so the request is tied to that lifecycle.
 */
package com.brarilio.pponline.module.video.model;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.bean.UploadSts;
import com.brarilio.pponline.module.video.contract.IVideoCertificationContract;
import com.brarilio.pponline.net.RetrofitHelper;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class VideoCertificationModel implements IVideoCertificationContract.Model {


    @Override
    public Flowable<ResultData<UploadSts>> requestSts(LifecycleTransformer<ResultData<UploadSts>> transformer, String filePath) {
        return RetrofitHelper.getApi().apiUploadToken(DataCenter.getInstance().getLoginResultBean().user.token, filePath)
                .subscribeOn(Schedulers.io()).compose(transformer);
    }
}
