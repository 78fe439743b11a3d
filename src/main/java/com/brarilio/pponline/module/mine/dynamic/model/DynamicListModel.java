/*
 * Fetches one page of the logged-in user's dynamics with a fixed page size of 20, passing the
 * session token stored in DataCenter's login result; the call subscribes on the IO scheduler and
 * applies the caller's lifecycle transformer.
 */
package com.brarilio.pponline.module.mine.dynamic.model;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.bean.UserDynaimcs;
import com.brarilio.pponline.module.mine.dynamic.contract.IDynamicListContract;
import com.brarilio.pponline.net.RetrofitHelper;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class DynamicListModel implements IDynamicListContract.Model {

    @Override
    public Flowable<ResultData<UserDynaimcs>> requestUserDynaimcs(LifecycleTransformer<ResultData<UserDynaimcs>> transformer, int page) {
        return RetrofitHelper.getApi().apiUserDynaimcs(DataCenter.getInstance().getLoginResultBean().user.token, page, 20)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }
}
