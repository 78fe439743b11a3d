/*
 * Sends a follow request for the given user id with the logged-in user's token, subscribing on the
 * io scheduler and binding the stream to the caller's lifecycle through the supplied transformer.
 */
package com.brarilio.pponline.module.video.model;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.video.contract.IVideoOnlineContract;
import com.brarilio.pponline.net.RetrofitHelper;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class VideoOnlineModel implements IVideoOnlineContract.Model {


    @Override
    public Flowable<ResultData> requestFocus(LifecycleTransformer<ResultData> transformer, int userId) {
        return RetrofitHelper.getApi().apiFocus(DataCenter.getInstance().getLoginResultBean().user.token, userId)
                .subscribeOn(Schedulers.io()).compose(transformer);
    }


}
