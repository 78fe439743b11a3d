/*
 * Drives the normal message screen: it reads recent IM sessions from the local NIM store, starts a
 * private call, fetches the newest official message and loads a user's profile. The network
 * methods share one shape: call the model, observe on the main thread, then branch on the result
 * code. Code 0 passes the data on and code 2 shows the server message and logs out. Each
 * subscription is added to mRxManage.
 */
package com.brarilio.pponline.module.msg.presenter;

import android.text.TextUtils;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.dialog.NormalDialog;
import com.brarilio.pponline.module.money.WalletActivity;
import com.brarilio.pponline.module.msg.contract.INormalMsgContract;
import com.brarilio.pponline.rx.RxBus;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.CommonUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class NormalMsgPresenter extends INormalMsgContract.Presenter {
    @Override
    public void performLoadMessages() {
        // Flowable.just only triggers the work, and the blocking recent-contact query runs on the
        // io scheduler inside map. No observeOn follows, so the consumer below also runs on that
        // io thread.
        mRxManage.add(Flowable.just(true).subscribeOn(Schedulers.io()).map(aBoolean -> {
            List<RecentContact> recentContacts = NIMClient.getService(MsgService.class).queryRecentContactsBlock();

            return recentContacts;
        }).subscribe(list -> {
            // A null or empty list skips the view refresh and instead writes one local tip message
            // into the P2P session "100000".
            if (list!=null&&list.size()>0){
                // flag records whether session "100000" is among the contacts, and it is posted on
                // the bus whether it is true or false, before the view is refreshed.
                boolean flag = false;
                for (RecentContact recentContact:list) {
                    if (!TextUtils.isEmpty(recentContact.getContactId())&&recentContact.getContactId().equals("100000")){
                        CommonUtil.addTag(recentContact, 1L);//给客服会话添加标签
                        flag = true;
                    }
                }
                RxBus.getInstance().post("EVENT_IM_SERVER",flag);
                ((INormalMsgContract.View)mView).refreshrecentContacts(list);
            }else {
                IMMessage fMessage = MessageBuilder.createTipMessage("100000", SessionTypeEnum.P2P);
                fMessage.setContent("有事可直接联系客服");
                // The status is set to success before saving, so the tip is stored as a completed
                // message.
                fMessage.setStatus(MsgStatusEnum.success);
                NIMClient.getService(MsgService.class).saveMessageToLocal(fMessage, false);

            }
        },e->{
            e.printStackTrace();
        }));
    }

    @Override
    public void performPrivStartAV(int uid) {
        mView.showLoading(true);
        mRxManage.add(mModel.requestPrivStartAV(mView.bindToLifecycle(),uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    mView.showLoading(false);
                    // Code 0 opens an outgoing call to uid, using its string form both as the
                    // account and to look up the display name.
                    if (data.getCode()==0){
                        AVChatKit.outgoingCallPP(mContext, uid+"", UserInfoHelper.getUserTitleName(uid+"", SessionTypeEnum.P2P));
                    }else if (data.getCode()==2){
                        mView.showErrorTip(data.getMsg());
                        DataCenter.getInstance().logout(mContext);
                    }else if (data.getCode()==3){
                        NormalDialog normalDialog = new NormalDialog(mContext);
                        normalDialog.setTitle("余额不足").setMessage("你当前PP币余额不足，对方将无法接听你的通话邀请，是否立即充值？")
                                .setConform("充值").setListener(view -> WalletActivity.startAction(mContext));
                        normalDialog.show();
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
    public void performNewestPushMessage() {
        mRxManage.add(mModel.requestNewestPushMessage(mView.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // Only codes 0 and 2 are handled here, so other codes and errors pass
                    // silently; no loading indicator was shown.
                    if (data.getCode()==0){
                        mView.refreshOfficeMsg(data.getData());
                    }else if (data.getCode()==2){
                        mView.showErrorTip(data.getMsg());
                        DataCenter.getInstance().logout(mContext);
                    }
                },e->{
                    e.printStackTrace();
                }));
    }

    @Override
    public void performUserHome(int uid) {
        mView.showLoading(true);
        mRxManage.add(mModel.requestUserHome(mView.bindToLifecycle(),uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    mView.showLoading(false);
                    if (data.getCode()==0){
                        // data.getData() is read without a null check, so a code 0 reply must
                        // carry the user payload.
                        mView.refreshUserData(data.getData().user);
                    }else if (data.getCode()==2){
                        mView.showLoading(false);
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
}
