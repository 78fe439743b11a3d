/*
 * Shows one paged money history chosen by the start mode in the intent: withdrawals, recharges,
 * spending, exchanges or credits. The mode picks the empty-state picture and text, the title and
 * the presenter call that performLoad makes. Results arrive through setDatas and are appended to
 * the adapter. Paging starts at 1; pull to refresh goes back to page 1 and clears the list, and
 * load more moves to the next page and asks again.
 */
package com.brarilio.pponline.module.money;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarilio.pponline.R;
import com.brarilio.pponline.base.BaseActivity;
import com.brarilio.pponline.module.money.adapter.DetailAdapter;
import com.brarilio.pponline.module.money.contract.IDetailContract;
import com.brarilio.pponline.module.money.model.DetailModel;
import com.brarilio.pponline.module.money.presenter.DetailPresenter;
import com.brarilio.pponline.recycler.view.IRecyclerView;
import com.brarilio.pponline.utils.ToastUitl;
import com.brarilio.pponline.views.CircleProgressView;
import com.brarilio.pponline.views.EmptyLayout;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class DetailActivity extends BaseActivity<DetailPresenter, DetailModel> implements IDetailContract.View {


    @BindView(R.id.act_detail_iv_back)
    ImageView mIvBack;
    @BindView(R.id.act_detail_tv_title)
    TextView mTvTitle;
    @BindView(R.id.act_detail_irv)
    IRecyclerView mIrv;
    @BindView(R.id.act_detail_empty)
    EmptyLayout mEmptyLayout;
    @BindView(R.id.circle_progress)
    CircleProgressView mCircleProgress;

    /**
     * Mode values passed through startAction; any other value leaves the empty layout as it is and
     * makes performLoad request nothing.
     */
    public static final int START_MODE_WITHDRAW_DETAIL = 0x91;
    public static final int START_MODE_RECHARGE_DETAIL = 0x92;
    public static final int START_MODE_OUT_DETAIL = 0x93;
    public static final int START_MODE_EXCHANGE_DETAIL = 0x94;
    public static final int START_MODE_CREDIT_DETAIL = 0x95;
    private static final String START_MODE_DETAIL_KEY = "START_MODE_DETAIL_KEY";

    private DetailAdapter mAdapter;

    /**
     * Page to request next: reset to 1 on refresh and increased by the load-more listener before
     * each further request.
     */
    private int mPage = 1;
    private int mStartMode;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void Loading() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_detail;
    }

    @SuppressLint("ResourceType")
    @Override
    public void initView(Bundle savedInstanceState) {
        // A missing extra falls back to the withdrawal history.
        mStartMode = getIntent().getIntExtra(START_MODE_DETAIL_KEY, START_MODE_WITHDRAW_DETAIL);
        if (mStartMode == START_MODE_WITHDRAW_DETAIL) {
            mEmptyLayout.setIvResouce(R.mipmap.ic_empty_recharge);
            mEmptyLayout.setMessage(getString(R.string.empty_tips_withdraw));
            mEmptyLayout.setActionVisible(View.GONE);
        } else if (mStartMode == START_MODE_RECHARGE_DETAIL) {
            mEmptyLayout.setIvResouce(R.mipmap.ic_empty_recharge);
            mEmptyLayout.setMessage(getString(R.string.empty_tips_recharge));
            mEmptyLayout.setOptionContent(getString(R.string.empty_action_recharge));
            // Only the recharge mode keeps the empty layout's action, and tapping the layout
            // closes this screen.
            mEmptyLayout.setOnClickListener(view -> DetailActivity.this.finish());
        } else if (mStartMode == START_MODE_EXCHANGE_DETAIL) {
            mEmptyLayout.setIvResouce(R.mipmap.ic_empty_recharge);
            mEmptyLayout.setMessage(getString(R.string.empty_tips_exchange));
            mEmptyLayout.setActionVisible(View.GONE);
        }else if (mStartMode == START_MODE_OUT_DETAIL) {
            mEmptyLayout.setIvResouce(R.mipmap.ic_empty_recharge);
            mEmptyLayout.setActionVisible(View.GONE);
            mEmptyLayout.setMessage("还没有消费记录哦");
        }else if (mStartMode == START_MODE_CREDIT_DETAIL) {
            mEmptyLayout.setIvResouce(R.mipmap.ic_empty_recharge);
            mEmptyLayout.setActionVisible(View.GONE);
            mEmptyLayout.setMessage("还没有积分明细记录哦");
        }
        mTvTitle.setText(mPresenter.getTitle(mStartMode));
        mAdapter = new DetailAdapter(mContext, null);
        // A one-column vertical staggered grid, which lays rows out as a plain vertical list.
        StaggeredGridLayoutManager linearLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        linearLayoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        mIrv.setLayoutManager(linearLayoutManager);
        mIrv.setAdapter(mAdapter);
        mIrv.setRefreshEnabled(true);

        mIrv.setOnRefreshListener(
            () -> {
                // Resetting the page and emptying the adapter before reloading makes setDatas take
                // its page-1 branch again and rebuild the load-more state.
                mPage = 1;
                mAdapter.clear();
                performLoad();
            }
        );
        performLoad();
    }

    private void performLoad() {
        if (mStartMode == START_MODE_RECHARGE_DETAIL) {
            mPresenter.performRechargeLog(mPage);
        }else if (mStartMode == START_MODE_OUT_DETAIL) {
            mPresenter.performConsumeLog(mPage);
        }else if (mStartMode == START_MODE_WITHDRAW_DETAIL) {
            mPresenter.performWithdrawLog(mPage);
        }else if (mStartMode == START_MODE_EXCHANGE_DETAIL) {
            mPresenter.performExchangeLog(mPage);
        }else if (mStartMode == START_MODE_CREDIT_DETAIL) {
            mPresenter.performCreditLog(mPage);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void showLoading(boolean isShow) {
        // Hiding the spinner also ends the pull-to-refresh animation; the null check skips that
        // when mIrv is not bound.
        Flowable.just(isShow).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                aBoolean -> {
                    if (isShow) {
                        mCircleProgress.spin();
                    } else {
                        if (mIrv != null) {
                            mIrv.setRefreshing(false);
                        }
                        mCircleProgress.stopSpinning();
                    }
                }, e -> e.printStackTrace()
            );
    }

    public static void startAction(Context context, int startMode) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra(START_MODE_DETAIL_KEY, startMode);
        context.startActivity(intent);
    }

    @SuppressLint("CheckResult")
    @Override
    public void showErrorTip(String... msg) {
        // Only msg[0] is shown, so callers must pass at least one string.
        Flowable.just(true).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                aBoolean -> ToastUitl.showShort(msg[0]), e -> e.printStackTrace()
            );
    }

    @OnClick({R.id.act_detail_iv_back, R.id.act_detail_tv_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_detail_iv_back:
                finish();
                break;
            case R.id.act_detail_tv_title:
                break;
        }
    }

    @Override
    public void setDatas(List datas) {
        // An empty or null page always shows a toast, but the empty layout appears only when the
        // list is empty, so an empty later page leaves earlier rows on screen.
        if(datas == null||datas.size() == 0){
            showErrorTip("暂无数据");
            if(mAdapter.getSize() == 0) {
                mEmptyLayout.setVisibility(View.VISIBLE);
            }
            return;
        }
        mEmptyLayout.setVisibility(View.GONE);
        // Load more is decided only from the first page: exactly 20 rows enables it and 19
        // disables it, and the listener is installed again on each page-1 result.
        if (mPage == 1) {
            mIrv.setRefreshing(false);
            mIrv.setLoadMoreEnabled(datas.size() == 20);
            mIrv.setOnLoadMoreListener(
                view -> {
                    mPage++;
                    performLoad();
                }
            );
        }
        mAdapter.addAll(datas);
    }
}
