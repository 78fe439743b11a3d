/*
 * Shows one screen that runs in one of two modes, withdrawing points to Alipay or exchanging
 * points, chosen by an int extra read in initView. initView sets the texts, shows the Alipay row
 * only for withdrawing, and asks the presenter for the matching list of packages. The presenter
 * hands those packages back through refreshPackages. Tapping a package stores its id and cost.
 * Confirming sends them to the presenter. After success the presenter calls refreshExchange or
 * refreshWithdraw, which lower the local balance, clear the list and reload it.
 */
package com.brarilio.pponline.module.money;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarilio.pponline.R;
import com.brarilio.pponline.base.BaseActivity;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.RechargePackage;
import com.brarilio.pponline.module.bean.WalletBean;
import com.brarilio.pponline.module.money.adapter.RechargeAdapter;
import com.brarilio.pponline.module.money.contract.IExchangeContract;
import com.brarilio.pponline.module.money.model.ExchangeModel;
import com.brarilio.pponline.module.money.presenter.ExchangePresenter;
import com.brarilio.pponline.recycler.event.OnItemClickListener;
import com.brarilio.pponline.recycler.view.IRecyclerView;
import com.brarilio.pponline.rx.RxBus;
import com.brarilio.pponline.utils.ToastUitl;
import com.brarilio.pponline.views.CircleProgressView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * 兑换界面
 */

public class ExchangeActivity extends BaseActivity<ExchangePresenter, ExchangeModel>
        implements IExchangeContract.View, OnItemClickListener {

    /**
     * Mode values passed to startAction. Any value other than START_MODE_EXCHANGE is handled like
     * withdrawing in the two-way choices below.
     */
    public static final int START_MODE_WITHDRAW = 1001;
    public static final int START_MODE_EXCHANGE = 1002;

    /**
     * Intent extra keys, used only by startAction and initView.
     */
    private static final String START_MODE_KEY = "START_MODE_KEY";
    private static final String START_MODE_FREE_COIN = "START_MODE_FREE_COIN";

    @BindView(R.id.act_exchange_btn_conform)
    Button mBtnConform;
    @BindView(R.id.act_exchange_iv_back)
    ImageView mIvBack;
    @BindView(R.id.act_exchange_tv_title)
    TextView mTvTitle;
    @BindView(R.id.act_exchange_tv_detail)
    TextView mTvDetail;
    @BindView(R.id.act_wallet_iv_alipay)
    ImageView mActWalletIvAlipay;
    @BindView(R.id.act_wallet_rb_alipay)
    RadioButton mRbAlipay;
    @BindView(R.id.act_exchange_tv_no_bind)
    TextView mTvNoBind;
    //免费积分
    @BindView(R.id.act_exchange_tv_free_nums)
    TextView mTvFreeNums;
    @BindView(R.id.act_exchange_tv_free_monry)
    TextView mTvFreeMoney;
    @BindView(R.id.act_exchange_irv)
    IRecyclerView mIrv;
    @BindView(R.id.circle_progress)
    CircleProgressView mCircleProgress;

    private int mStartMode;
    /**
     * Local copy of the balance shown on screen. It starts from the intent extra and is lowered by
     * mCoin after each successful operation.
     */
    private double mFreeCoin;
    /**
     * Passed unchanged as the second argument of performWithdraw, because nothing in this class
     * assigns it again.
     */
    private int mWay = 1;            //选择方式

    private RechargeAdapter mAdapter;
    /**
     * Zero means no package is selected, and the confirm button rejects that case. It is set by
     * onItemClick and reset by refreshFreeNum.
     */
    private int mPackageId;
    /**
     * Cost of the selected package in the current mode's unit. It is subtracted from mFreeCoin
     * once the operation succeeds.
     */
    private int mCoin;
    @BindView(R.id.act_exchange_rl_alipay_container)
    RelativeLayout mAlipayContainer;
    @BindView(R.id.view_one)
    View view_one;
    @BindView(R.id.view_two)
    View view_two;
    /**
     * Event key this screen listens to, so that the Alipay row is drawn again when the event
     * arrives.
     */
    public static final String EVENT_ALIPAY_STATUS = "EVENT_ALIPAY_STATUS";

    public static void startAction(Context context, int startMode, double freeCoin) {
        Intent intent = new Intent(context, ExchangeActivity.class);
        intent.putExtra(START_MODE_KEY, startMode);
        intent.putExtra(START_MODE_FREE_COIN, freeCoin);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_exchange;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
        // The subscription ignores the payload and just re-reads the Alipay record from
        // DataCenter.
        mRxManager.on(EVENT_ALIPAY_STATUS, o -> alipayStatus());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // A missing extra gives a balance of 0.0.
        mFreeCoin = getIntent().getDoubleExtra(START_MODE_FREE_COIN, 0.00);
        //设置模式
        mStartMode = getIntent().getIntExtra(START_MODE_KEY, START_MODE_WITHDRAW);
        //设置界面
        mTvTitle.setText(mStartMode == START_MODE_WITHDRAW ? "提现" : "积分兑换");
        mBtnConform.setText(mStartMode == START_MODE_WITHDRAW ? "提现" : "兑换");

        mTvFreeNums.setText(mStartMode == START_MODE_EXCHANGE ? "当前可兑换积分：" : "当前可提现积分：");
        mTvFreeMoney.setText(mFreeCoin + "");

        // The Alipay row and its two divider views are only needed in withdraw mode, so only that
        // mode reads the binding state.
        if (mStartMode == START_MODE_WITHDRAW) {
            mAlipayContainer.setVisibility(View.VISIBLE);
            view_one.setVisibility(View.VISIBLE);
            view_two.setVisibility(View.VISIBLE);
            alipayStatus();
        } else {
            mAlipayContainer.setVisibility(View.GONE);
            view_one.setVisibility(View.GONE);
            view_two.setVisibility(View.GONE);
        }
        mAdapter = new RechargeAdapter(mContext, null, 0xa5);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        mIrv.setLayoutManager(layoutManager);
        mIrv.setAdapter(mAdapter);
        // Each mode asks for its own packages and sets labels for the adapter through
        // setAmountUnit.
        if (mStartMode == START_MODE_EXCHANGE) {
            mAdapter.setAmountUnit("积分", "PP");
            mPresenter.performExchangePackages();
        } else {
            mAdapter.setAmountUnit("元", "积分");
            mPresenter.performWithdrawPackages();
        }
        mAdapter.setOnItemClickListener(this);
    }

    private void alipayStatus() {
        WalletBean.AliPayBean aliPay = DataCenter.getInstance().getAliPay();
        // With no Alipay record the radio button is hidden and the "not bound" text is shown; with
        // a record (also one bound later) the radio button shows and the text shows the account
        // number or "未绑定".
        if (aliPay == null) {
            mTvNoBind.setVisibility(View.VISIBLE);
            mRbAlipay.setVisibility(View.GONE);
        } else {
            mRbAlipay.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(aliPay.no)) {
                mTvNoBind.setText("未绑定");
            } else {
                mTvNoBind.setText(aliPay.no);
            }
        }
    }

    /**
     * The result goes to the main thread first, so the presenter may call this from a background
     * thread. Stopping also ends the list's pull-to-refresh state.
     */
    @SuppressLint("CheckResult")
    @Override
    public void showLoading(final boolean active) {
        Flowable.just(active)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    if (active) {
                        mCircleProgress.spin();
                    } else {
                        mIrv.setRefreshing(false);
                        mCircleProgress.stopSpinning();
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Only the first message is shown. It is also moved to the main thread so callers on other
     * threads can use it.
     */
    @SuppressLint("CheckResult")
    @Override
    public void showErrorTip(final String... msg) {
        Flowable.just(true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> ToastUitl.showShort(msg[0]), Throwable::printStackTrace);
    }


    /**
     * act_exchange_tv_alipay has no field, only this click binding. It opens the same binding
     * screen as the "not bound" text.
     */
    @OnClick({R.id.act_exchange_iv_back, R.id.act_exchange_tv_no_bind,
            R.id.act_exchange_tv_alipay, R.id.act_exchange_tv_detail, R.id.act_exchange_btn_conform})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_exchange_iv_back:
                finish();
                break;
            case R.id.act_exchange_tv_alipay:
            case R.id.act_exchange_tv_no_bind:
                BindingActivity.startAction(mContext);
                break;
            case R.id.act_exchange_tv_detail:
                DetailActivity.startAction(mContext, mStartMode == START_MODE_EXCHANGE ? 148 : 145);
                break;
            case R.id.act_exchange_btn_conform:
                // Without a selected package nothing is sent. Right after a successful operation
                // this is also true, because refreshFreeNum sets the id back to 0.
                if (mPackageId == 0) {
                    showErrorTip((mStartMode == START_MODE_EXCHANGE ? "请选择兑换金额" : "请选择提现金额"));
                    return;
                }
                if (mStartMode == START_MODE_EXCHANGE) {
                    mPresenter.performExchange(mPackageId);
                } else {
                    // Withdrawing needs both an account number and a name on the Alipay record.
                    // This is stricter than alipayStatus, which shows the record as soon as it
                    // exists.
                    if (DataCenter.getInstance().getAliPay() != null &&
                            !TextUtils.isEmpty(DataCenter.getInstance().getAliPay().no) &&
                            !TextUtils.isEmpty(DataCenter.getInstance().getAliPay().name)) {
                        mPresenter.performWithdraw(mPackageId, mWay);
                    } else {
                        showErrorTip("请先绑定支付宝");
                    }
                }
                break;
        }
    }

    @Override
    public void refreshPackages(List<RechargePackage.RechargesBean> rechargesBeans) {
        // Null or empty lists are ignored. addAll appends rather than replaces, so a reload relies
        // on refreshFreeNum clearing the adapter first.
        if (rechargesBeans != null && rechargesBeans.size() != 0) {
            mAdapter.addAll(rechargesBeans);
        }
    }


    @Override
    public double getFreeCoin() {
        return mFreeCoin;
    }


    @Override
    public void Loading() {

    }

    @Override
    public void refreshExchange() {
        // The balance is updated and the list cleared before the reload is requested, so the new
        // packages are not added after the old ones.
        refreshFreeNum();
        //刷新套餐
        mPresenter.performExchangePackages();
    }

    /**
     * For example, a balance of 100.0 and a selected cost of 30 leave mFreeCoin at 70.0, and the
     * label shows "70.0". The success event is then posted on RxBus for other listeners.
     */
    private void refreshFreeNum() {
        //刷新数据
        mFreeCoin -= mCoin;
        mTvFreeNums.setText(mStartMode == START_MODE_EXCHANGE ? "当前可兑换积分：" : "当前可提现积分：");
        mTvFreeMoney.setText(mFreeCoin + "");
        mAdapter.clear();
        mPackageId = 0;
        RxBus.getInstance().post("EVENT_EX_PAY_SUCCESS", true);
    }

    @Override
    public void refreshWithdraw() {
        refreshFreeNum();
        //刷新套餐
        mPresenter.performWithdrawPackages();
    }

    @Override
    public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
        return false;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, Object o, int position) {
        // The item passed in is cast without a check, so the adapter must hold RechargesBean
        // objects.
        RechargePackage.RechargesBean bean = (RechargePackage.RechargesBean) o;
        mPackageId = bean.id;
        // The exchange mode charges the package's amount and the withdraw mode charges its coin.
        // Example: a package with amount 50 and coin 500 costs 50 when exchanging and 500 when
        // withdrawing.
        mCoin = mStartMode == START_MODE_EXCHANGE ? bean.amount : bean.coin;
    }
}
