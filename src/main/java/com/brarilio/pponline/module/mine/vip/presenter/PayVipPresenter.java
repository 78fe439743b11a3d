/*
 * Drives buying a VIP package: the model returns an order, and this presenter either runs the
 * Alipay checkout itself or hands the order to the WeChat SDK, then shows the outcome as a toast.
 * The map step runs on the request's IO thread, so the blocking Alipay call stays off the UI
 * thread. The subscribe step runs on the main thread, where the WeChat request is sent.
 */
package com.brarilio.pponline.module.mine.vip.presenter;

import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.AffirmRecharge;
import com.brarilio.pponline.module.bean.PayResult;
import com.brarilio.pponline.module.mine.vip.VipActivity;
import com.brarilio.pponline.module.mine.vip.contract.IPayVipContract;
import com.brarilio.pponline.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

public class PayVipPresenter extends IPayVipContract.Presenter {

    @Override
    public void performBuyVip(int payWay,int vipId) {
        mView.showLoading(true);
        mRxManage.add(mModel.requestBuyVip(mView.bindToLifecycle(),payWay,vipId)
            .map(o -> {
                // Only a successful response with payWay 1 goes on to Alipay; anything else passes
                // through unchanged, except code 2, which shows the message and logs the user out.
                if(o.getCode() != 0||payWay != 1) {
                    if(o.getCode() == 2){
                        mView.showLoading(false);
                        mView.showErrorTip(o.getMsg());
                        DataCenter.getInstance().logout(mContext);
                        return null;
                    }
                    return o;
                }
                mView.showLoading(false);
                // payV2 blocks until checkout ends, which is why it sits before observeOn; the
                // context must be a VipActivity or the cast fails.
                Map<String, String> result = new PayTask((VipActivity) mContext).payV2(o.getData().order.toString(), true);
                PayResult payResult = new PayResult(result);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // Only status "9000" marks the user as VIP and sets the success text; any other
                // status sets the failure text, and the response is still emitted either way.
                if (TextUtils.equals(resultStatus, "9000")) {
                    DataCenter.getInstance().setMomentVip(true);
                    o.setMsg("支付成功");
                } else {
                    o.setMsg("支付失败");
                }

                return o;
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(s -> {
                // For payWay 0 the order JSON is parsed into an OrderBean and copied field by
                // field into a WeChat PayReq; packageValue is the fixed "Sign=WXPay", not taken
                // from the order.
                if(payWay == 0) {
                    AffirmRecharge.OrderBean orderBean = DataCenter.getInstance().getGson().fromJson(s.getData().order.toString(),
                        AffirmRecharge.OrderBean.class);
                    IWXAPI api;
                    api = WXAPIFactory.createWXAPI(mContext, orderBean.appid, false);
                    PayReq request = new PayReq();
                    request.appId = orderBean.appid;
                    request.partnerId = orderBean.partnerid;
                    request.prepayId = orderBean.prepayid;
                    request.nonceStr = orderBean.noncestr;
                    request.timeStamp = orderBean.timestamp;
                    request.packageValue = "Sign=WXPay";
                    request.sign = orderBean.sign;
                    WXEntryActivity.mCurrentType = 909;
                    api.sendReq(request);
                }
                mView.showLoading(false);
                // The toast shows the server message for WeChat and other codes, or the text set
                // in map for Alipay.
                mView.showErrorTip(s.getMsg());
            },
            e -> {
                mView.showLoading(false);
                mView.showErrorTip("请求失败");
                e.printStackTrace();
            }));
    }
}
