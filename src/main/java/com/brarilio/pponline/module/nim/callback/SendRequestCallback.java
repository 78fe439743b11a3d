/*
 * Reports a failed SDK request to the user by turning its failure code into a toast, a recharge
 * dialog, or both. Success and exceptions give no feedback. The Context passed at construction is
 * used by the failure handler both to build the dialog and to open the wallet screen.
 */
package com.brarilio.pponline.module.nim.callback;

import android.content.Context;

import com.brarilio.pponline.module.dialog.NormalDialog;
import com.brarilio.pponline.module.money.WalletActivity;
import com.brarilio.pponline.utils.ToastUitl;
import com.netease.nimlib.sdk.RequestCallback;

public class SendRequestCallback<T> implements RequestCallback<T> {

    @Override
    public void onSuccess(T param) {

    }

    public SendRequestCallback(Context context) {
        mContext = context;
    }

    Context mContext;

    @Override
    public void onFailed(int code) {
        // The dialog is built for every failure but shown only for 20003, 20013 and 20014. The
        // other listed codes only show a toast.
        NormalDialog normalDialog = new NormalDialog(mContext);
        // A code outside 20000–20014 matches no case and gives no feedback at all.
        switch (code) {
            case 20000:
                ToastUitl.showShort("尚未主动联系，不能发送自定义消息");
                break;
            case 20001:
                ToastUitl.showShort("主播与主播或用户与用户不能进行通讯");
                break;
            case 20002:
                ToastUitl.showShort("消息包含敏感词，不能发送");
                break;
            case 20003:
                ToastUitl.showShort("PP不足，无法进行通讯");
                // 20003 is the only case that shows both a toast and a dialog. Tapping the confirm
                // button starts the wallet screen with the stored context.
                normalDialog.setTitle("充值").setMessage("PP不足请充值").setConform("去充值").setListener(view -> {
                    WalletActivity.startAction(mContext);
                });
                normalDialog.show();
                break;
            case 20004:
                ToastUitl.showShort("未知礼物，无法发送");
                break;
            case 20005:
                ToastUitl.showShort("你被对方拉黑");
                break;
            case 20006:
                ToastUitl.showShort("已开启勿扰模式，无法主动通讯");
                break;
            case 20007:
                ToastUitl.showShort("您已被禁止视频通话");
                break;
            case 20008:
                ToastUitl.showShort("被叫方已被禁止视频通话");
                break;
            case 20009:
                ToastUitl.showShort("您已被禁止发消息");
                break;
            case 20010:
                ToastUitl.showShort("被叫方已被禁止发消息");
                break;
            case 20011:
                ToastUitl.showShort("客服无法视频通话");
                break;
            case 20012:
                ToastUitl.showShort("消息中包含联系信息，不能发送");
                break;
            case 20013:
                // Unlike 20003, this case also sets a cancel label and shows no toast. 20014 below
                // differs only in its message.
                normalDialog.setTitle("余额不足").setMessage("聊天需收取 1PP 每条消息，系统检测到你PP币余额不足，请先充值哦！").setCancelStr("再等等").setConform("充值").setListener(view -> WalletActivity.startAction(mContext));
                normalDialog.show();
                break;
            case 20014:
                normalDialog.setTitle("余额不足").setMessage("检测到你PP币余额不足，不能给对方发送礼物哦，是否立即充值？").setCancelStr("再等等").setConform("充值").setListener(view -> WalletActivity.startAction(mContext));
                normalDialog.show();
                break;
        }
    }

    @Override
    public void onException(Throwable exception) {

    }
}
