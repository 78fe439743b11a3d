/*
 * Validates the phone and code input and hands sends and logins to the presenter, which calls back
 * into startTimer, refreshClickable, showLoading and showErrorTip. The send-code text view doubles
 * as a countdown. It turns unclickable before a send and stays so for the 60 s countdown after a
 * success. It becomes clickable again, with its label restored, when the send fails or the timer
 * finishes. The timer is created once, reused for every later countdown and cancelled with the
 * view.
 */
package com.brarilio.pponline.module.account.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.brarilio.pponline.R;
import com.brarilio.pponline.base.BaseFragment;
import com.brarilio.pponline.module.account.AccountActivity;
import com.brarilio.pponline.module.account.contract.IPhoneLoginContract;
import com.brarilio.pponline.module.account.model.PhoneLoginModel;
import com.brarilio.pponline.module.account.presenter.PhoneLoginPresenter;
import com.brarilio.pponline.rx.RxBus;
import com.brarilio.pponline.utils.AssimilateUtils;
import com.brarilio.pponline.utils.ClickUtil;
import com.brarilio.pponline.utils.ToastUitl;
import com.brarilio.pponline.views.CircleProgressView;

/**
 * Phone login page (position 1 of AccountActivity): a code is sent to a valid phone number, the
 * send button then counts down 60 s, and phone + code log in.
 */
public class PhoneLoginFragment extends BaseFragment<PhoneLoginPresenter, PhoneLoginModel> implements IPhoneLoginContract.View {
    @BindView(R.id.frag_phone_login_iv_back)
    ImageView mIvBack;
    @BindView(R.id.frag_phone_login_et_phone)
    EditText mEtPhone;
    @BindView(R.id.frag_phone_login_et_code)
    EditText mEtCode;
    @BindView(R.id.frag_phone_login_tv_code)
    TextView mTvCode;
    @BindView(R.id.frag_phone_login_btn_login)
    Button mBtnLogin;
    @BindView(R.id.circle_progress)
    CircleProgressView mCircleProgress;
    /**
     * Created lazily on the first successful send; null until then.
     */
    private CountDownTimer mTimer;

    @Override
    protected int getLayoutResource() {
        return R.layout.frag_phone_login;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Posting 0 asks AccountActivity to switch back to the third-party login page.
        mIvBack.setOnClickListener(v -> RxBus.getInstance().post(AccountActivity.CHANGE_LOGIN_FRAG, 0));
        mTvCode.setOnClickListener(v -> {
            // Ignored while a code is being sent or counted down.
            if (!mTvCode.isClickable()) return;
            String phone = mEtPhone.getText().toString().trim();
            // Empty or unmatched numbers stop here with a tip and leave the send control
            // clickable.
            if (TextUtils.isEmpty(phone) || !AssimilateUtils.machPhoneNum(phone)) {
                showErrorTip("请输入正确的手机号码");
                return;
            }
            // Unclickable until the presenter reports a failure or the countdown ends.
            mTvCode.setClickable(false);
            mPresenter.performSendCode(phone);
        });
        mBtnLogin.setOnClickListener(v -> {
            // A fast double tap is ignored; while a login runs, the button is also disabled by
            // showLoading.
            if (ClickUtil.isFastDoubleClick()) return;
            String phone = mEtPhone.getText().toString().trim();
            String code = mEtCode.getText().toString().trim();
            if (TextUtils.isEmpty(phone) || !AssimilateUtils.machPhoneNum(phone)) {
                showErrorTip("请输入正确的手机号码");
            } else if (TextUtils.isEmpty(code)) {
                showErrorTip("请输入验证码");
            } else {
                mPresenter.performLogin(phone, code);
            }
        });
    }

    @Override
    public void startTimer() {
        if (mTimer == null) {
            // Runs 60000 ms in 1000 ms steps. Each tick shows the whole seconds left, truncated,
            // so 45800 ms reads 45S.
            mTimer = new CountDownTimer(60000, 1000) {
                @SuppressLint("DefaultLocale")
                @Override
                public void onTick(long millisUntilFinished) {
                    if (mTvCode != null) mTvCode.setText(String.format("%dS", millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    // Restores clickability and the label, replacing the last countdown text.
                    refreshClickable(true);
                }
            };
        }
        // Keeps the control unclickable for the whole countdown.
        mTvCode.setClickable(false);
        mTimer.start();
    }

    @Override
    public void refreshClickable(boolean clickable) {
        if (mTvCode == null) return;
        mTvCode.setClickable(clickable);
        if (clickable) mTvCode.setText("获取验证码");
    }

    @Override
    public void showLoading(boolean isShow) {
        if (mCircleProgress == null) return;
        if (isShow) {
            mCircleProgress.spin();
        } else {
            mCircleProgress.stopSpinning();
        }
        // Disabling login while loading keeps a second login from starting before the first one
        // answers.
        mBtnLogin.setEnabled(!isShow);
    }

    @Override
    public void Loading() {
    }

    @Override
    public void showErrorTip(String... msg) {
        if (msg.length > 0 && !TextUtils.isEmpty(msg[0])) ToastUitl.showShort(msg[0]);
    }

    @Override
    public void onDestroyView() {
        // Cancelled before the views go away, so no tick or finish runs against an unbound view.
        if (mTimer != null) mTimer.cancel();
        super.onDestroyView();
    }
}
