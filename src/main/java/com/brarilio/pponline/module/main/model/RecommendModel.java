/*
 * Supplies the recommend page's three requests: the banners, the title hosts shown at the top, and
 * the paged recommended hosts. They are independent, so the caller may start them in any order.
 * Each carries the stored token, runs on io and is bound by the given lifecycle transformer.
 */
package com.brarilio.pponline.module.main.model;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.AnchorList;
import com.brarilio.pponline.module.bean.HomeBanner;
import com.brarilio.pponline.module.bean.HomeTitleHost;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.main.contract.IRecommendContract;
import com.brarilio.pponline.net.RetrofitHelper;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

/**
 * The recommend page: banners, the title hosts on top, then recommended hosts page by page.
 */
public class RecommendModel implements IRecommendContract.Model {
    @Override
    public Flowable<ResultData<HomeBanner>> requestBanners(LifecycleTransformer<ResultData<HomeBanner>> transformer) {
        // Banners are not paged.
        return RetrofitHelper.getApi().apiBanners(DataCenter.getInstance().getLoginResultBean().user.token)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }

    @Override
    public Flowable<ResultData<HomeTitleHost>> requestTitleHosts(LifecycleTransformer<ResultData<HomeTitleHost>> transformer, String page, String pageSize) {
        // Title hosts are paged by the caller's string page and size, which are passed through
        // unchanged.
        return RetrofitHelper.getApi().apiTitleHosts(DataCenter.getInstance().getLoginResultBean().user.token, page, pageSize)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }

    /**
     * No location is sent, unlike the same city request, so the list does not depend on where the
     * device is.
     */
    @Override
    public Flowable<ResultData<AnchorList>> requestTypeHosts(LifecycleTransformer<ResultData<AnchorList>> transformer, String page, String pageSize) {
        // host/getTypeHosts type 1: recommended (see AttentionModel).
        return RetrofitHelper.getApi().apiTypeHosts(DataCenter.getInstance().getLoginResultBean().user.token, page, pageSize, "1", null)
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }
}
