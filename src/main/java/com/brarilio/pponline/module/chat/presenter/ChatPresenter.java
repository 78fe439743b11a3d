/*
 * Drives the chat view from the chat Model. Each perform method builds a request with the view's
 * lifecycle transformer and adds the subscription to mRxManage. The two handlers that inspect
 * results switch them to the Android main thread before touching the view. In both, code 0 means
 * success and code 2 shows the server message and logs the user out through DataCenter.
 */
package com.brarilio.pponline.module.chat.presenter;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.chat.contract.IChatContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ChatPresenter extends IChatContract.Presenter {
    @Override
    public void performGifts() {
        mRxManage.add(mModel.requestGifts(mView.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // Only codes 0 and 2 are handled here; any other code, such as 1, leaves the
                    // view unchanged and shows no tip.
                    if (data.getCode() == 0) {
                        mView.refreshGifts(data.getData());
                    } else if (data.getCode() == 2) {
                        mView.showErrorTip(data.getMsg());
                        DataCenter.getInstance().logout(mContext);
                    }
                }, e -> {
                    mView.showLoading(false);
                    e.printStackTrace();
                }));
    }

    @Override
    public void performVerifySensitiveWord(String content) {
        // The indicator is shown before subscribing and hidden first thing in both the result
        // handler and the error handler.
        mView.showLoading(true);
        mRxManage.add(mModel.requestVerifySensitiveWord(mView.bindToLifecycle(), content)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    mView.showLoading(false);
                    if (data.getCode() == 0) {
                        // The original content is passed back with the server's status, so the
                        // view can act on the text it tried to send.
                        mView.refreshSend(data.getData().status, content);
                    } else if (data.getCode() == 2) {
                        mView.showErrorTip(data.getMsg());
                        DataCenter.getInstance().logout(mContext);
                    } else {
                        mView.showErrorTip(data.getMsg());
                    }
                }, e -> {
                    mView.showLoading(false);
                    mView.showErrorTip("加载失败");
                    e.printStackTrace();
                }));
    }

    @Override
    public void performGiveGift(int guild_gift_id, int other_id) {
        // Always sends one gift with sayHi 0, and only logs errors, so neither results nor
        // errors reach the view.
        mRxManage.add(mModel.requestGiveGift(mView.bindToLifecycle(), guild_gift_id, 1, other_id, 0)
                .subscribe(data -> {
                }, e -> e.printStackTrace()));
    }
}
