/*
 * Fetches an anchor's label data from the API, using the logged-in user's token and the given
 * anchor id. The request is subscribed on the io scheduler and composed with the caller's
 * lifecycle transformer. Moving results to the main thread is left to the presenter.
 */
package com.brarilio.pponline.module.label.model;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.AnchorLableBean;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.label.contract.ILabelContract;
import com.brarilio.pponline.net.RetrofitHelper;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class LabelModel implements ILabelContract.Model {

    @Override
    public Flowable<ResultData<AnchorLableBean>> requestAnchorLable(LifecycleTransformer<ResultData<AnchorLableBean>> bindToLifecycle, int anchorId) {
        // The token is read from the login result at call time, so a logged-in session must exist.
        return RetrofitHelper.getApi()
                .apiAnchorLable(DataCenter.getInstance().getLoginResultBean().user.token, anchorId)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle);
    }
}
