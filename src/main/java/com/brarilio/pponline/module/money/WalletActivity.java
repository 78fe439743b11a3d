/*
 * Shows the user's balance and points, lists the recharge packages and starts a recharge. initView
 * finds the views, sets up the pay-way radio group and the three-column package grid, then asks
 * the presenter for the wallet and the packages; refreshWallet and setRechargePackageDatas receive
 * the answers. mPayWay, mPackage and mCredit carry state from those answers to the click handlers:
 * confirm sends mPayWay and mPackage.id, and the withdraw and exchange links pass mCredit on. A
 * bus event from WXEntryActivity reloads the wallet.
 */
package com.brarilio.pponline.module.money;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.brarilio.pponline.R;
import com.brarilio.pponline.base.BaseActivity;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.RechargePackage;
import com.brarilio.pponline.module.bean.WalletBean;
import com.brarilio.pponline.module.money.adapter.RechargeAdapter;
import com.brarilio.pponline.module.money.contract.IWalletContract;
import com.brarilio.pponline.module.money.model.WalletModel;
import com.brarilio.pponline.module.money.presenter.WalletPresenter;
import com.brarilio.pponline.recycler.event.OnItemClickListener;
import com.brarilio.pponline.recycler.view.IRecyclerView;
import com.brarilio.pponline.utils.ClickUtil;
import com.brarilio.pponline.utils.ToastUitl;
import com.brarilio.pponline.views.CircleProgressView;
import com.brarilio.pponline.wxapi.WXEntryActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * 钱包: the PP balance and the points (wallet/getMyWallet), the recharge packages with a pay way
 * (WeChat 0 or Alipay 1) -> wallet/affirmRecharge -> the payment, and the links to the details,
 * withdrawing and exchanging points. The bound Alipay account that the wallet answers is kept in
 * DataCenter for the withdraw screen. A finished payment or exchange (EVENT_EX_PAY_SUCCESS)
 * reloads the balance.
 */
public class WalletActivity extends BaseActivity<WalletPresenter, WalletModel>
        implements IWalletContract.View, OnItemClickListener<RechargePackage.RechargesBean>, View.OnClickListener {
    /**
     * These are the codes sent to the presenter, and the adapter receives them through setPayWay.
     */
    public static final int PAY_WAY_WECHAT = 0;
    public static final int PAY_WAY_ALIPAY = 1;

    private TextView mTvCoin;
    private TextView mTvCredit;
    private RadioGroup mRgPayWay;
    private IRecyclerView mIrv;
    private CircleProgressView mCircleProgress;
    private RechargeAdapter mAdapter;

    /**
     * Starts as WeChat, matching the button that initView checks before the listener is set.
     */
    private int mPayWay = PAY_WAY_WECHAT;
    /**
     * The package picked; the adapter shows the first one picked until another is tapped.
     */
    private RechargePackage.RechargesBean mPackage;
    /**
     * Holds the credit from the last refreshWallet, and stays 0 until the wallet has loaded.
     */
    private double mCredit;

    /**
     * Needs no extras, because the screen loads everything itself.
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, WalletActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_wallet;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
        // This event reloads only the wallet, not the package list.
        mRxManager.on(WXEntryActivity.EVENT_EX_PAY_SUCCESS, o -> mPresenter.performMyWallet());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTvCoin = findViewById(R.id.act_wallet_tv_coin);
        mTvCredit = findViewById(R.id.act_wallet_tv_credit);
        mRgPayWay = findViewById(R.id.act_wallet_rg_pay_way);
        mIrv = findViewById(R.id.act_wallet_irv);
        mCircleProgress = findViewById(R.id.circle_progress);
        Button btnConform = findViewById(R.id.act_wallet_btn_conform);
        // All of these links share onClick, which dispatches on the view id.
        for (int id : new int[]{R.id.act_wallet_iv_back, R.id.act_wallet_tv_detail, R.id.act_wallet_tv_consume_detail,
                R.id.act_wallet_tv_withdraw, R.id.act_wallet_tv_exchange, R.id.act_wallet_tv_credit_detail}) {
            findViewById(id).setOnClickListener(this);
        }
        btnConform.setOnClickListener(this);

        mAdapter = new RechargeAdapter(mContext, null, RechargeAdapter.ITEM_RECHAGE_NORMAL);
        // Packages are laid out three per row in a vertically scrolling grid.
        mIrv.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        mIrv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

        mRgPayWay.check(R.id.act_wallet_rb_wechat);
        mRgPayWay.setOnCheckedChangeListener((group, checkedId) -> {
            mPayWay = checkedId == R.id.act_wallet_rb_alipay ? PAY_WAY_ALIPAY : PAY_WAY_WECHAT;
            // The Alipay bonus line shows only for Alipay.
            mAdapter.setPayWay(mPayWay);
        });

        // The two requests are independent, and either answer may arrive first.
        mPresenter.performMyWallet();
        mPresenter.performRechargePackages();
    }

    @Override
    public void onClick(View view) {
        // One repeat-tap check covers every link and the confirm button.
        if (ClickUtil.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.act_wallet_iv_back:
                finish();
                break;
            case R.id.act_wallet_tv_detail:
                DetailActivity.startAction(mContext, DetailActivity.START_MODE_RECHARGE_DETAIL);
                break;
            case R.id.act_wallet_tv_consume_detail:
                DetailActivity.startAction(mContext, DetailActivity.START_MODE_OUT_DETAIL);
                break;
            case R.id.act_wallet_tv_credit_detail:
                DetailActivity.startAction(mContext, DetailActivity.START_MODE_CREDIT_DETAIL);
                break;
            case R.id.act_wallet_tv_withdraw:
                // Passes the last loaded credit, which is 0 if the wallet has not answered yet.
                ExchangeActivity.startAction(mContext, ExchangeActivity.START_MODE_WITHDRAW, mCredit);
                break;
            case R.id.act_wallet_tv_exchange:
                ExchangeActivity.startAction(mContext, ExchangeActivity.START_MODE_EXCHANGE, mCredit);
                break;
            case R.id.act_wallet_btn_conform:
                // mPackage is null only when the package list was empty or has not loaded, because
                // setRechargePackageDatas selects the first package.
                if (mPackage == null) {
                    showErrorTip("请选择充值金额");
                    return;
                }
                // The presenter takes the pay way first and the package second, as it sends them.
                mPresenter.performAffirmRecharge(mPayWay, mPackage.id);
                break;
        }
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, RechargePackage.RechargesBean bean, int position) {
        // Keeps the tapped package for the confirm button.
        mPackage = bean;
        // The adapter has taken the new selected index; rebinding moves the highlight.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onItemLongClick(ViewGroup parent, View view, RechargePackage.RechargesBean bean, int position) {
        return false;
    }

    @Override
    public void refreshWallet(WalletBean walletBean) {
        // A null answer leaves the old values unchanged, including mCredit.
        if (walletBean == null) return;
        mCredit = walletBean.credit;
        mTvCoin.setText(String.valueOf(walletBean.coin));
        mTvCredit.setText(String.valueOf(walletBean.credit));
        DataCenter.getInstance().setAliPay(walletBean.aliPay);
    }

    @Override
    public void setRechargePackageDatas(List<RechargePackage.RechargesBean> rechargesBeans) {
        mAdapter.clear();
        // Index 0 and mPackage are set together, so the highlighted cell and the package sent on
        // confirm start out the same. For example, packages [6, 30, 98] highlight and select the
        // first one.
        mAdapter.setSelectedIndex(0);
        // A null or empty list leaves nothing selected, and confirm then asks for an amount.
        mPackage = rechargesBeans == null || rechargesBeans.isEmpty() ? null : rechargesBeans.get(0);
        mAdapter.addAll(rechargesBeans);
    }

    @SuppressLint("CheckResult")
    @Override
    public void showLoading(boolean isShow) {
        // The presenter calls this from the io thread around the Alipay payment as well.
        Flowable.just(isShow)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(show -> {
                    if (show) {
                        mCircleProgress.spin();
                    } else {
                        mCircleProgress.stopSpinning();
                    }
                }, Throwable::printStackTrace);
    }

    @Override
    public void Loading() {
    }

    @SuppressLint("CheckResult")
    @Override
    public void showErrorTip(String... msg) {
        // Only null is dropped here, so an empty first message still reaches the toast.
        if (msg == null || msg.length == 0 || msg[0] == null) return;
        Flowable.just(msg[0])
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ToastUitl::showShort, Throwable::printStackTrace);
    }
}
