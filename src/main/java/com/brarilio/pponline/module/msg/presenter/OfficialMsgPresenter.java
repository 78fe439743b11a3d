/*
 * Loads pages of official push messages, clears them and reports the results to the view. The
 * first message of each successful, non-empty page is also posted on the RxBus. Results branch on
 * the code as elsewhere: 0 updates the view, 2 shows the message and logs out, and any other code
 * shows the message.
 */
package com.brarilio.pponline.module.msg.presenter;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.OfficialMsgItem;
import com.brarilio.pponline.module.msg.contract.IOfficialMsgContract;
import com.brarilio.pponline.rx.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class OfficialMsgPresenter extends IOfficialMsgContract.Presenter{
    @Override
    public void performPushMsg(int last_id) {
        mView.showLoading(true);
        mRxManage.add(mModel.requestPushMsg(mView.bindToLifecycle(),last_id)
                .map(data -> {
                    if (data.getCode()==0 && data.getData()!=null && data.getData().messages!=null&&data.getData().messages.size()>0){
                        OfficialMsgItem.MessagesBean item = data.getData().messages.get(0);
                        RxBus.getInstance().post("EVENT_OFFICIAL_MSG_FIRST",item);
                    }
                    return data;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    mView.showLoading(false);
                    if (data.getCode()==0){
                        // Code 0 hands messages to the view even when the list is empty; the
                        // earlier guard only applies to the bus post.
                        mView.refreshMsg(data.getData().messages);
                    }else if (data.getCode()==2){
                        mView.showErrorTip(data.getMsg());
                        DataCenter.getInstance().logout(mContext);
                    }else{
                        mView.showErrorTip(data.getMsg());
                    }
                },e->{
                    mView.showLoading(false);
                    mView.showErrorTip("请求失败");
                    e.printStackTrace();
                }));
    }

    @Override
    public void performPushClear() {
        mView.showLoading(true);
        mRxManage.add(mModel.requestPushClear(mView.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    mView.showLoading(false);
                    if (data.getCode()==0){
                        mView.refreshClear();
                    }else if (data.getCode()==2){
                        mView.showErrorTip(data.getMsg());
                        DataCenter.getInstance().logout(mContext);
                    }else{
                        mView.showErrorTip(data.getMsg());
                    }
                },e->{
                    // An error here only hides loading, and unlike the fetch it shows no failure
                    // text.
                    mView.showLoading(false);
                    e.printStackTrace();
                }));
    }
}
