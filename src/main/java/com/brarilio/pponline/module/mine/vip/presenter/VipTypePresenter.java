/*
 * Loads the VIP packages and marks the one matching the user's current VIP identity as buyable,
 * reporting it to the view. The list then goes to the view on the main thread on code 0, and code
 * 2 logs the user out.
 */
package com.brarilio.pponline.module.mine.vip.presenter;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.VipPackage;
import com.brarilio.pponline.module.mine.vip.contract.IVipTypeContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class VipTypePresenter extends IVipTypeContract.Presenter {

    @Override
    public void performVipPackages() {
        mView.showLoading(true);
        mRxManage.add(mModel.requestVipPackages(mView.bindToLifecycle())
            .map(vipPackages -> {
                // With no data, no vip entry or identity 0, the list is returned untouched;
                // otherwise the first package with the same identity gets canBuy and goes to
                // setCurVip, which runs here before observeOn moves work to the main thread.
                VipPackage.VipBean bean = vipPackages.getData() == null ? null : vipPackages.getData().vip;
                if(bean == null||bean.identity == 0){return vipPackages;}
                for (VipPackage.VipsBean tmp : vipPackages.getData().vips){
                    if(bean.identity == tmp.identity){
                        tmp.canBuy = true;
                        mView.setCurVip(tmp);
                        break;
                    }
                }
                return vipPackages;
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(s -> {
                mView.showLoading(false);
                mView.showErrorTip(s.getMsg());
                // The response message is shown for every code before this branch, so code 2 shows
                // it twice.
                if(s.getCode() == 0) {
                    mView.refreshVip(s.getData());
                }else if(s.getCode() == 2){
                    mView.showLoading(false);
                    mView.showErrorTip(s.getMsg());
                    DataCenter.getInstance().logout(mContext);
                }
            },
            e -> {
                mView.showLoading(false);
                mView.showErrorTip("请求失败");
                e.printStackTrace();
            }));
    }

}
