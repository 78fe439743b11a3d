/*
 * handle passes each incoming intent to the OpenSDK's handleIntent, which calls back onReq or
 * onResp on this activity. onResp routes by response type: login answers go out on the bus, and
 * pay answers read and reset the static mCurrentType before reporting the result. Every path ends
 * in finish, so the activity closes as soon as the answer is dealt with.
 */
package com.brarilio.pponline.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.account.fragment.LoginFragment;
import com.brarilio.pponline.rx.RxBus;
import com.brarilio.pponline.utils.ToastUitl;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat's callback screen: WeChat starts it with its answer in the intent, which the OpenSDK
 * reads in handleIntent and hands to onResp. A login answer (SendAuth.Resp) goes to the login
 * page through LoginFragment.EVENT_WX_LOGIN. A pay answer is shown as '支付成功' or '支付失败';
 * when paid, a VIP order (mCurrentType 909, set by PayVipPresenter) marks the VIP, and
 * EVENT_EX_PAY_SUCCESS lets the wallet and the VIP screen reload. It shows nothing and closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public static final int TYPE_RECHARGE = 0;
    public static final int TYPE_VIP = 909;
    /**
     * The bus posts this with true only after a successful payment.
     */
    public static final String EVENT_EX_PAY_SUCCESS = "EVENT_EX_PAY_SUCCESS";
    /**
     * What the next pay answer is for: TYPE_VIP or TYPE_RECHARGE; set back after each answer.
     */
    public static int mCurrentType = TYPE_RECHARGE;

    private IWXAPI mApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApi = WXAPIFactory.createWXAPI(this, null, false);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest answer when the activity is reused.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // An intent that isn't WeChat's (or fails its checksum) calls neither onReq nor onResp.
        if (!mApi.handleIntent(intent, this)) {
            // An intent the SDK does not handle closes the screen at once.
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not acted on; the screen only closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // The whole response is posted, so the login page reads the result and its fields
            // itself.
            RxBus.getInstance().post(LoginFragment.EVENT_WX_LOGIN, resp);
        } else if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            int type = mCurrentType;
            // The type is reset before the result is checked, so a failed or cancelled payment
            // also clears a pending VIP marker.
            mCurrentType = TYPE_RECHARGE;
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                if (type == TYPE_VIP) {
                    DataCenter.getInstance().setMomentVip(true);
                }
                ToastUitl.showShort("支付成功");
                // This event fires for every successful payment, recharges included.
                RxBus.getInstance().post(EVENT_EX_PAY_SUCCESS, true);
            } else {
                ToastUitl.showShort("支付失败");
            }
        }
        // Every response type, including ones not handled above, closes the activity.
        finish();
    }
}
