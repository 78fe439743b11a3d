/*
 * Sums the num field of every gift in a list on an io thread and reports the total to the view on
 * the main thread. The subscription is registered with mRxManage. If summing fails, the view is
 * given a count of 0 instead.
 */
package com.brarilio.pponline.module.label.presenter;

import com.brarilio.pponline.module.bean.AnchorInfo;
import com.brarilio.pponline.module.label.contract.IGiftContract;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GiftPresenter extends IGiftContract.Presenter {

    /**
     * 计算礼物的总和
     * @param list 礼物列表
     */
    @Override
    public void performCountGifts(List<AnchorInfo.HostInfoBean.GiftsBean> list) {
        mRxManage.add(Flowable.just(true)
                .subscribeOn(Schedulers.io())//在io线程中执行
                .map(aBoolean -> {
                    // For example, gifts with num 2, 5 and 1 give 8, and an empty list gives 0. A
                    // null list throws inside map, which reaches the error handler and reports 0.
                    int count = 0;
                    for(AnchorInfo.HostInfoBean.GiftsBean gift : list){
                        count += gift.num;
                    }
                    return count;
                })
                .observeOn(AndroidSchedulers.mainThread())//在主线程中执行
                .subscribe(integer -> mView.refreshCount(integer), throwable -> {
                    mView.refreshCount(0);
                    throwable.printStackTrace();
                }));
    }
}
