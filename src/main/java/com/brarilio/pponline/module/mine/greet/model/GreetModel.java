/*
 * Implements the greeting model: each request is built through RetrofitHelper's API with the
 * stored login token, subscribed on the io scheduler and passed through the caller's lifecycle
 * transformer. The presenter decides which thread observes the results.
 */
package com.brarilio.pponline.module.mine.greet.model;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.AddCallContent;
import com.brarilio.pponline.module.bean.CallContentBean;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.mine.greet.contract.IGreetContract;
import com.brarilio.pponline.net.RetrofitHelper;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class GreetModel implements IGreetContract.Model {

    @Override
    public Flowable<ResultData<CallContentBean>> requestCallContent(
            LifecycleTransformer<ResultData<CallContentBean>> transformer,
            int page) {
        // The token is read when the request is built, so DataCenter must already hold a login
        // result with a user. The page number is forwarded together with the fixed values 20 and
        // 0.
        return RetrofitHelper.getApi()
                .apiCallContents(DataCenter.getInstance().getLoginResultBean().user.token, page, 20, 0)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }

    @Override
    public Flowable<ResultData<AddCallContent>> requestAddCallContent(LifecycleTransformer<ResultData<AddCallContent>> transformer, String content) {
        return RetrofitHelper.getApi()
                .apiAddCallContent(DataCenter.getInstance().getLoginResultBean().user.token,content)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }

    @Override
    public Flowable<ResultData> requestDelCallContent(LifecycleTransformer<ResultData> transformer, String content) {
        // Sends the id text unchanged; the presenter has already removed the trailing comma.
        return RetrofitHelper.getApi()
                .apiDelCallContent(DataCenter.getInstance().getLoginResultBean().user.token,content)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }
}
