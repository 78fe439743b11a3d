/*
 * Asks the server for a VIP purchase order for the given payment way and VIP id, sending the
 * stored login token, so a login result with a user must already be held by DataCenter. The
 * request runs on the IO scheduler and is bound to the caller's lifecycle, so it stops when that
 * view goes away.
 */
package com.brarilio.pponline.module.mine.vip.model;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.AffirmRecharge;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.mine.vip.contract.IPayVipContract;
import com.brarilio.pponline.net.RetrofitHelper;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class PayVipModel implements IPayVipContract.Model {

    @Override
    public Flowable<ResultData<AffirmRecharge>> requestBuyVip(
        LifecycleTransformer<ResultData<AffirmRecharge>> lifecycleTransformer, int payWay,
        int vipId) {
        return RetrofitHelper.getApi().apiBuyVip(
            DataCenter.getInstance().getLoginResultBean().user.token,
            payWay, vipId)
            .subscribeOn(Schedulers.io())
            .compose(lifecycleTransformer);
    }

}
