/*
 * Drives the greeting screen: each action shows the loading indicator, runs a model request,
 * observes the result on the Android main thread and registers the subscription with mRxManage.
 * All results follow one rule: code 0 updates the view, code 2 shows the server message and logs
 * out through DataCenter, and any other code shows the message. A stream error shows a generic
 * failure tip instead. Deletion first collects the selected ids on an io thread and skips the
 * network call when none are selected.
 */
package com.brarilio.pponline.module.mine.greet.presenter;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.CallContentBean;
import com.brarilio.pponline.module.bean.ResultData;
import com.brarilio.pponline.module.mine.greet.contract.IGreetContract;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GreetPresenter  extends IGreetContract.Presenter {

    @Override
    public void performCallContent(int page) {
        mView.showLoading(true);
        mRxManage.add(mModel.requestCallContent(mView.bindToLifecycle(), page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    mView.showLoading(false);
                    // Loading is hidden before branching, so both the result path and the error
                    // path clear the indicator.
                    if (result.getCode() == 0)
                        mView.refreshCallContents(result.getData().callContents);
                    else if (result.getCode() == 2) {
                        mView.showLoading(false);
                        mView.showErrorTip(result.getMsg());
                        DataCenter.getInstance().logout(mContext);
                    } else mView.showErrorTip(result.getMsg());
                }, throwable -> {
                    mView.showLoading(false);
                    mView.showErrorTip("请求失败");
                    throwable.printStackTrace();
                }));
    }

    /**
     * 执行添加招呼
     * @param content
     */
    @Override
    public void performAddCallContent(String content) {
        mView.showLoading(true);
        mRxManage.add(mModel.requestAddCallContent(mView.bindToLifecycle(), content)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    mView.showLoading(false);
                    // A success with missing data or a missing item falls through to the code
                    // checks and, unless the code is 2, shows the message as an error.
                    if (result.getCode() == 0 && result.getData()!=null && result.getData().callContent!=null) {
                        // Marks the new item with type 1 before the view receives it.
                        result.getData().callContent.type = 1;
                        mView.refreshAddCallContent(result.getData().callContent);
                    }
                    else if (result.getCode() == 2) {
                        mView.showLoading(false);
                        mView.showErrorTip(result.getMsg());
                        DataCenter.getInstance().logout(mContext);
                    } else mView.showErrorTip(result.getMsg());
                }, throwable -> {
                    mView.showLoading(false);
                    mView.showErrorTip("请求失败");
                    throwable.printStackTrace();
                }));
    }

    /**
     * 执行删除招呼
     * @param list
     */
    @Override
    public void performDelCallContent(List<CallContentBean.CallContent> list) {
        mView.showLoading(true);
        // Starts from a dummy item on the io scheduler so the id loop runs off the main thread;
        // the model's flowable also subscribes on io itself.
        mRxManage.add(Flowable.just(true)
                .subscribeOn(Schedulers.io())
                .flatMap(v -> {
                    StringBuffer ids = new StringBuffer();
                    for(CallContentBean.CallContent callContent : list){
                        if(callContent.isSelected)
                            ids.append(callContent.id+",");
                    }
                    // Example: selected ids 5 and 9 give "5,9," of length 4, and substring(0, 3)
                    // yields "5,9" for the request.
                    int length = ids.length();
                    if(length>0){
                        String idss = ids.substring(0,length-1);
                        return mModel.requestDelCallContent(mView.bindToLifecycle(), idss.trim());
                    }
                    // With nothing selected no request is made; emitting a Boolean lets the
                    // subscriber tell this case apart.
                    return Flowable.just(true);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    mView.showLoading(false);
                    // A Boolean here means the selection was empty, so the user is asked to pick
                    // greetings to delete.
                    if(o instanceof ResultData){
                        ResultData result = (ResultData) o;
                        // invokDel runs only after the server answers with code 0.
                        if (result.getCode() == 0)
                            mView.invokDel();
                        else if (result.getCode() == 2) {
                            mView.showLoading(false);
                            mView.showErrorTip(result.getMsg());
                            DataCenter.getInstance().logout(mContext);
                        } else mView.showErrorTip(result.getMsg());
                    }else mView.showErrorTip("请选择要删除的招呼");

                }, throwable -> {
                    mView.showLoading(false);
                    mView.showErrorTip("请求失败");
                    throwable.printStackTrace();
                }));
    }

}
