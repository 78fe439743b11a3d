/*
 * Shows a paged list in one of two modes chosen by an intent extra: invited users, or rewards with
 * a total shown. initView reads the mode, sets the title and adapter, and calls loadData. The
 * presenter answers through refreshData, refreshTotal and setUserData. mPage and loadData are
 * shared by the first load and by later load-more requests. showLoading and showErrorTip post
 * their work to the main thread, so the presenter may call them from any thread.
 */
package com.brarilio.pponline.module.mine.invite;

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
import com.brarilio.pponline.module.AnchorHome.AnchorHomeActivity;
import com.brarilio.pponline.module.bean.DynamicDialogData;
import com.brarilio.pponline.module.dialog.ShowDataDialog;
import com.brarilio.pponline.module.mine.invite.adapter.InviteDetailAdapter;
import com.brarilio.pponline.module.mine.invite.contract.IInviteDetailContract;
import com.brarilio.pponline.module.mine.invite.model.InviteDetailModel;
import com.brarilio.pponline.module.mine.invite.presenter.InviteDetailPresenter;
import com.brarilio.pponline.recycler.view.IRecyclerView;
import com.brarilio.pponline.utils.ToastUitl;
import com.brarilio.pponline.views.CircleProgressView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class InviteDetailActivity extends BaseActivity<InviteDetailPresenter, InviteDetailModel> implements IInviteDetailContract.View {
    public static final String START_MODE_KEY = "START_MODE_KEY";
    /**
     * Any other value passed to startAction sets no title text for user mode, shows the total
     * view, and makes loadData request nothing.
     */
    public static final int START_MODE_USER = 164;
    public static final int START_MODE_RECEIPT = 165;
    @BindView(R.id.act_invite_detail_iv_back)
    ImageView mIvBack;
    @BindView(R.id.act_invite_detail_tv_title)
    TextView mTvTitle;
    @BindView(R.id.act_invite_detail_tv_total)
    TextView mTvTotal;
    @BindView(R.id.act_invite_detail_irv)
    IRecyclerView mIrv;
    @BindView(R.id.circle_progress)
    CircleProgressView mCircleProgress;
    private InviteDetailAdapter mAdapter;
    private int mStartMode;

    @Override
    public int getLayoutId() {
        return R.layout.act_invite_detail;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * One-based page number. It only grows, because each load-more request increments it before
     * fetching.
     */
    int mPage = 1;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Defaults to user mode when the extra is missing.
        mStartMode = getIntent().getIntExtra(START_MODE_KEY, START_MODE_USER);
        mTvTotal.setVisibility(mStartMode == START_MODE_USER ? View.GONE : View.VISIBLE);
        mTvTitle.setText(mStartMode == START_MODE_USER ? "邀请的用户" : "获得奖励");
        mAdapter = new InviteDetailAdapter(mContext, new ArrayList<>());
        if (mStartMode == START_MODE_USER) {
            // Tapping an item only fetches that user's data in user mode, and the result arrives
            // in setUserData.
            mAdapter.setIntegerOnClickListener((data, position, type) -> mPresenter.performUserHome(data));
        }
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        manager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        mIrv.setLayoutManager(manager);
        mIrv.setAdapter(mAdapter);
        loadData();
    }

    private void loadData() {
        if (mStartMode == START_MODE_USER) {
            mPresenter.performInviteUser(mPage);
        } else if (mStartMode == START_MODE_RECEIPT) {
            mPresenter.performInviteAward(mPage);
        }
    }

    @Override
    public void Loading() {

    }

    @SuppressLint("CheckResult")
    @Override
    public void showLoading(boolean load) {
        Flowable.just(load)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    if (load) mCircleProgress.spin();
                    else {
                        mCircleProgress.stopSpinning();
                        if (mIrv != null) {
                            mIrv.setRefreshing(false);
                        }
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * startMode should be START_MODE_USER or START_MODE_RECEIPT, which are the only values
     * loadData acts on.
     */
    public static void startAction(Context context, int startMode) {
        Intent intent = new Intent(context, InviteDetailActivity.class);
        intent.putExtra(START_MODE_KEY, startMode);
        context.startActivity(intent);
    }

    @SuppressLint("CheckResult")
    @Override
    public void showErrorTip(String... msg) {
        Flowable.just(true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> ToastUitl.showShort(msg[0]),
                        Throwable::printStackTrace);
    }

    @OnClick({R.id.act_invite_detail_iv_back, R.id.act_invite_detail_tv_total})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_invite_detail_iv_back:
                finish();
                break;
        }
    }

    @Override
    public void refreshData(List list) {
        // Pages are appended rather than replacing the list, so page 2 lands after page 1.
        if (list != null && list.size() != 0) {
            // A full page means more may follow
            if (list.size() == 20) {
                mIrv.setLoadMoreEnabled(true);
                // Registered again on every full page, replacing the previous listener. With 20
                // items on page 1, scrolling to the end loads page 2. If page 2 returns 7 items,
                // load-more is switched off.
                mIrv.setOnLoadMoreListener(view -> {
                    mPage++;
                    loadData();
                });
            } else {
                mIrv.setLoadMoreEnabled(false);
            }
            mAdapter.addAll(list);
        } else {
            // An empty or null page leaves the load-more setting as it was.
            showErrorTip("没有数据");
        }
    }

    @Override
    public void refreshTotal(double total) {
        // Made visible here even in user mode, where initView had hidden it.
        mTvTotal.setVisibility(View.VISIBLE);
        mTvTotal.setText("积分总数： " + total);
    }

    @Override
    public void setUserData(DynamicDialogData.UserBean data) {
        if (data == null) {
            showErrorTip("数据错误");
        } else {
            // Hosts open their home screen. Everyone else is shown in a dialog, and a null user
            // only gets an error tip.
            if (data.isHost()) {
                AnchorHomeActivity.startAction(mContext, data.userId);
            } else {
                new ShowDataDialog(mContext, data).show();
            }
        }
    }
}
