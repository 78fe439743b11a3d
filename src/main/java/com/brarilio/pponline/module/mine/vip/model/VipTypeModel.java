/*
 * Fetches the list of VIP packages with the stored login token, so a login result with a user must
 * already be held by DataCenter. The call runs on the IO scheduler and is bound to the caller's
 * lifecycle through the passed transformer.
 */
package com.brarilio.pponline.module.mine.vip.model;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.bean.VipPackage;
import com.brarilio.pponline.module.mine.vip.contract.IVipTypeContract;
import com.brarilio.pponline.net.RetrofitHelper;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class VipTypeModel implements IVipTypeContract.Model {

    @Override
    public Flowable<ResultData<VipPackage>> requestVipPackages(
        LifecycleTransformer<ResultData<VipPackage>> lifecycleTransformer) {
        return RetrofitHelper.getApi().apiVipPackages(
            DataCenter.getInstance().getLoginResultBean().user.token)
            .subscribeOn(Schedulers.io())
            .compose(lifecycleTransformer);
    }

}
