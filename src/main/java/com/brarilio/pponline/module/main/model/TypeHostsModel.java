/*
 * Serves both the online and the newcomer pages from one class. The caller's type decides which
 * hosts come back, the page size is fixed at 20, and no location is sent.
 */
package com.brarilio.pponline.module.main.model;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.AnchorList;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.main.contract.INewcomerContract;
import com.brarilio.pponline.module.main.contract.IOnlineContract;
import com.brarilio.pponline.net.RetrofitHelper;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

/**
 * Hosts of one type (host/getTypeHosts: 3 online, 4 newcomers; see AttentionModel), 20 a page.
 */
public class TypeHostsModel implements IOnlineContract.Model, INewcomerContract.Model {
    @Override
    public Flowable<ResultData<AnchorList>> requestTypeHosts(LifecycleTransformer<ResultData<AnchorList>> transformer, String type, String page) {
        // type and page are strings passed through unchanged; for example, type "3" with page "2"
        // asks for the second set of 20 online hosts.
        return RetrofitHelper.getApi().apiTypeHosts(DataCenter.getInstance().getLoginResultBean().user.token, page, "20", type, null)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }
}
