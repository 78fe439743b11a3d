/*
 * Loads an anchor's labels by showing the loader, requesting them through the model bound to the
 * view's lifecycle, and handling the reply on the main thread. Code 0 passes the label library to
 * the view. Code 2 shows the server message and logs the session out, and any other code just
 * shows the message. A failed request hides the loader and shows a generic failure tip.
 */
package com.brarilio.pponline.module.label.presenter;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.label.contract.ILabelContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class LabelPresenter extends ILabelContract.Presenter {

    @Override
    public void performAnchorLable(int anchorId) {
        mView.showLoading(true);
        mRxManage.add(mModel.requestAnchorLable(mView.bindToLifecycle(),anchorId)
                .observeOn(AndroidSchedulers.mainThread())//在主线程中执行
                .subscribe(beanResultData -> {
                    // The loader is hidden before the code is checked, so every reply path stops
                    // it.
                    mView.showLoading(false);
                    if (beanResultData.getCode() == 0) {
                        mView.refreshSelectLabled(beanResultData.getData().lableLib);
                    }else if(beanResultData.getCode() == 2){
                        mView.showLoading(false);
                        mView.showErrorTip(beanResultData.getMsg());
                        // A code of 2 ends the session after the message is shown.
                        DataCenter.getInstance().logout(mContext);
                    }else{
                        mView.showErrorTip(beanResultData.getMsg());
                    }
                }, throwable -> {
                    mView.showLoading(false);
                    mView.showErrorTip("请求失败");
                    throwable.printStackTrace();
                }));
    }
}
