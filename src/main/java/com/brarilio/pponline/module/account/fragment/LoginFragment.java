/*
 * Shows the WeChat login button and a link to the phone page. A WeChat tap goes to the presenter,
 * and the auth result comes back later as an RxBus event. That event either starts a login with
 * the returned code or stops the spinner and shows a tip. Loading and error calls from the
 * presenter drive the progress view and the toasts.
 */
package com.brarilio.pponline.module.account.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.brarilio.pponline.R;
import com.brarilio.pponline.base.BaseFragment;
import com.brarilio.pponline.module.account.AccountActivity;
import com.brarilio.pponline.module.account.contract.ILoginContract;
import com.brarilio.pponline.module.account.model.LoginModel;
import com.brarilio.pponline.module.account.presenter.LoginPresenter;
import com.brarilio.pponline.rx.RxBus;
import com.brarilio.pponline.utils.ClickUtil;
import com.brarilio.pponline.utils.ToastUitl;
import com.brarilio.pponline.views.CircleProgressView;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * Third-party login page (position 0 of AccountActivity): WeChat login, and a link to the phone
 * login page.
 */
public class LoginFragment extends BaseFragment<LoginPresenter, LoginModel> implements ILoginContract.View {
    /**
     * Posted by wxapi.WXEntryActivity with the SendAuth.Resp that WeChat hands back. An accepted
     * auth logs in with its code as the third-party id; anything else ends the loading.
     */
    public static final String EVENT_WX_LOGIN = "EVENT_WX_LOGIN";
    @BindView(R.id.frag_login_btn_wx)
    Button mBtnWx;
    @BindView(R.id.frag_login_tv_phone)
    TextView mTvPhone;
    @BindView(R.id.circle_progress)
    CircleProgressView mCircleProgress;

    @Override
    protected int getLayoutResource() {
        return R.layout.frag_login;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
        // Registered through mRxManager, so the subscription belongs to this fragment. Only an
        // ERR_OK response with a non-empty code logs in; a null or foreign event object takes the
        // cancel branch.
        mRxManager.on(EVENT_WX_LOGIN, o -> {
            if (o instanceof SendAuth.Resp && ((SendAuth.Resp) o).errCode == BaseResp.ErrCode.ERR_OK
                    && !TextUtils.isEmpty(((SendAuth.Resp) o).code)) {
                mPresenter.performLogin(((SendAuth.Resp) o).code, "", "");
            } else {
                showLoading(false);
                showErrorTip("登录已取消");
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBtnWx.setOnClickListener(v -> {
            // Taps that ClickUtil reports as a fast double click are dropped, so a quick second
            // tap starts no second auth request.
            if (!ClickUtil.isFastDoubleClick()) mPresenter.performWxLogin();
        });
        mTvPhone.setOnClickListener(v -> RxBus.getInstance().post(AccountActivity.CHANGE_LOGIN_FRAG, 1));
    }

    @Override
    public void showLoading(boolean isShow) {
        // The progress view is null once the views are unbound, so late presenter callbacks do
        // nothing.
        if (mCircleProgress == null) return;
        if (isShow) {
            mCircleProgress.spin();
        } else {
            mCircleProgress.stopSpinning();
        }
    }

    @Override
    public void Loading() {
    }

    @Override
    public void showErrorTip(String... msg) {
        // Only the first message is shown; no message, or an empty one, shows nothing.
        if (msg.length > 0 && !TextUtils.isEmpty(msg[0])) ToastUitl.showShort(msg[0]);
    }
}
