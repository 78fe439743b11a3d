/*
 * Screen for binding a payout account by account number and name. It prefills both fields from the
 * stored binding, requires both to be non-empty, and sends them to the presenter with way 1.
 * refreshBindResult, the view-contract callback, clears the form, posts the new status on the
 * RxBus and closes the screen three seconds later. showLoading and showErrorTip move their work to
 * the main thread, so they can be called from any thread.
 */
package com.brarilio.pponline.module.money;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarilio.pponline.R;
import com.brarilio.pponline.base.BaseEditActivity;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.money.contract.IBindingContract;
import com.brarilio.pponline.module.money.model.BindingModel;
import com.brarilio.pponline.module.money.presenter.BindingPresenter;
import com.brarilio.pponline.rx.RxBus;
import com.brarilio.pponline.utils.ToastUitl;
import com.brarilio.pponline.views.CircleProgressView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class BindingActivity extends BaseEditActivity<BindingPresenter, BindingModel> implements IBindingContract.View {

    @BindView(R.id.act_binding_iv_back)
    ImageView mIvBack;
    @BindView(R.id.act_binding_et_account)
    EditText mEtAccount;
    @BindView(R.id.act_binding_et_name)
    EditText mEtName;
    @BindView(R.id.act_binding_btn_conform)
    Button mBtnConform;
    @BindView(R.id.circle_progress)
    CircleProgressView mCircleProgress;


    /**
     * Sent with every bind request; nothing on this screen changes it, so it always stays 1.
     */
    private int mWay = 1;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void Loading() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_binding;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Fields are prefilled only when a binding is already stored; otherwise both start empty.
        if(DataCenter.getInstance().getAliPay()!= null){
            mEtName.setText(DataCenter.getInstance().getAliPay().name);
            mEtAccount.setText(DataCenter.getInstance().getAliPay().no);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void showLoading(boolean isShow) {
        // Switching to the main thread first lets callers on a background thread still drive the
        // spinner.
        Flowable.just(isShow).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                aBoolean -> {
                    if(isShow) {
                        mCircleProgress.spin();
                    }else {
                        mCircleProgress.stopSpinning();
                    }
                },e -> e.printStackTrace()
            );
    }

    public static void startAction(Context context){
        Intent intent = new Intent(context,BindingActivity.class);
        context.startActivity(intent);
    }

    @SuppressLint("CheckResult")
    @Override
    public void showErrorTip(String... msg) {
        // Only msg[0] is shown, so callers must pass at least one string.
        Flowable.just(true).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                aBoolean -> ToastUitl.showShort(msg[0]),e -> e.printStackTrace()
            );
    }

    @OnClick({R.id.act_binding_btn_conform, R.id.act_binding_iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_binding_btn_conform:
                hideKeyBoard();
                String account = mEtAccount.getText().toString();
                String name = mEtName.getText().toString();
                // TextUtils.isEmpty checks length only, so a field holding just spaces passes and
                // is sent as is.
                if (TextUtils.isEmpty(account)||TextUtils.isEmpty(name)){
                    showErrorTip("请输入账号和姓名");
                    return;
                }
                mPresenter.performBindPayWay(mWay,account,name);
                break;
            case R.id.act_binding_iv_back:
                finish();
                break;
        }
    }

    @Override
    public void refreshBindResult() {
        mEtAccount.setText("");
        mEtName.setText("");
        // Listeners on "EVENT_ALIPAY_STATUS" receive true; the timer then closes the screen after
        // three seconds whether it completes or errors, and is held in mRxManager with the
        // screen's other subscriptions.
        RxBus.getInstance().post("EVENT_ALIPAY_STATUS",true);
        mRxManager.add(Flowable.timer(3,TimeUnit.SECONDS, Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                aLong -> BindingActivity.this.finish(),
                e -> BindingActivity.this.finish()));
    }
}
