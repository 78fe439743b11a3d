/*
 * Builds the followed-hosts request for AttentionPresenter: the stored login token, page and page
 * size, type 0, and no location.
 */
package com.brarilio.pponline.module.main.model;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.AnchorList;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.main.contract.IAttentionContract;
import com.brarilio.pponline.net.RetrofitHelper;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

/**
 * The followed hosts, 20 a page.
 */
public class AttentionModel implements IAttentionContract.Model {
    /**
     * host/getTypeHosts type: 0 followed, 1 recommended, 2 same city (needs the location),
     * 3 online, 4 newcomers.
     */
    public static final String TYPE_ATTENTION = "0";

    @Override
    public Flowable<ResultData<AnchorList>> requestTypeHosts(LifecycleTransformer<ResultData<AnchorList>> transformer, String page, String pageSize) {
        // Runs on the io scheduler and is bound to the caller's lifecycle through the transformer;
        // the presenter switches to the main thread itself. page and pageSize arrive as strings,
        // for example "1" and "20".
        return RetrofitHelper.getApi().apiTypeHosts(DataCenter.getInstance().getLoginResultBean().user.token, page, pageSize, TYPE_ATTENTION, null)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }
}
