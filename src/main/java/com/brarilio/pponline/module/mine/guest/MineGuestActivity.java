/*
 * Shows a screen of user access logs with two tabs, in and out, which map to log types 1 and 0.
 * initView sets up the list and loads type 1, page 1. A tab tap resets paging, empties the
 * adapter, asks the presenter again and restyles both tabs. The presenter calls refreshLog to
 * append rows, and showLoading and showErrorTip post their work to the main thread so they can be
 * called from any thread.
 */
package com.brarilio.pponline.module.mine.guest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarilio.pponline.R;
import com.brarilio.pponline.base.BaseActivity;
import com.brarilio.pponline.module.bean.UserAccessLog;
import com.brarilio.pponline.module.mine.guest.adapter.MineGuestAdapter;
import com.brarilio.pponline.module.mine.guest.contract.IMineGuestContract;
import com.brarilio.pponline.module.mine.guest.model.MineGuestModel;
import com.brarilio.pponline.module.mine.guest.presenter.MineGuestPresenter;
import com.brarilio.pponline.recycler.view.IRecyclerView;
import com.brarilio.pponline.utils.ToastUitl;
import com.brarilio.pponline.views.CircleProgressView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * 我的访客
 */
public class MineGuestActivity extends BaseActivity<MineGuestPresenter, MineGuestModel> implements
        IMineGuestContract.View {

    @BindView(R.id.act_mine_guest_iv_back)
    ImageView mIvBack;
    @BindView(R.id.act_mine_guest_tv_in)
    TextView mTvIn;
    @BindView(R.id.act_mine_guest_tv_out)
    TextView mTvOut;
    @BindView(R.id.act_mine_guest_irv)
    IRecyclerView mIrv;
    private MineGuestAdapter mAdapter;
    /**
     * Page number sent with every log request; changeType sets it back to 1.
     */
    private int mPage = 1;
    @BindView(R.id.circle_progress)
    CircleProgressView mCircleProgress;

    @Override
    public int getLayoutId() {
        return R.layout.act_mine_guest;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Starts empty; rows arrive only through refreshLog.
        mAdapter = new MineGuestAdapter(mContext, null);
        // One vertical span, so rows stack in a single column.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        mIrv.setLayoutManager(staggeredGridLayoutManager);
        mIrv.setAdapter(mAdapter);

        // The initial load uses type 1, the same value the in tab sends.
        mPresenter.performUserAccessLog(1, mPage);

    }

    @Override
    public void Loading() { }

    @SuppressLint("CheckResult")
    @Override
    public void showLoading(boolean show) {

        // Wraps the flag in a Flowable only to switch to the main thread before touching the
        // spinner.
        Flowable.just(show)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> {
                    if (show) mCircleProgress.spin();
                    else mCircleProgress.stopSpinning();
                }, throwable -> throwable.printStackTrace());

    }

    @SuppressLint("CheckResult")
    @Override
    public void showErrorTip(String... args) {
        Flowable.just(true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> {
                    // Shows just the first argument, so callers must pass at least one.
                    ToastUitl.showShort(args[0]);
                }, throwable -> throwable.printStackTrace());
    }

    public static void startAction(Context context) {
        context.startActivity(new Intent(context, MineGuestActivity.class));
    }

    @OnClick({R.id.act_mine_guest_iv_back, R.id.act_mine_guest_tv_in, R.id.act_mine_guest_tv_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_mine_guest_iv_back:
                finish();
                break;
            case R.id.act_mine_guest_tv_in:
                changeType(true);
                break;
            case R.id.act_mine_guest_tv_out:
                changeType(false);

                break;
        }
    }

    private void changeType(boolean isIn) {
        // Paging and old rows are reset before the request so the new tab's results are not
        // appended after the other tab's rows.
        mPage = 1;
        mAdapter.clear();
        mPresenter.performUserAccessLog(isIn?1:0, mPage);
        // The chosen tab gets white text and its selected background; the other gets #FF689A text
        // and the normal background.
        mTvIn.setTextColor(isIn ? 0xFFFFFFFF : Color.parseColor("#FF689A"));
        mTvIn.setBackgroundResource(isIn ? R.drawable.shape_two_tv_left_selected : R.drawable.shape_two_tv_left_normal);
        mTvOut.setTextColor(isIn ? Color.parseColor("#FF689A") : 0xFFFFFFFF);
        mTvOut.setBackgroundResource(isIn ? R.drawable.shape_two_tv_right_normal : R.drawable.shape_two_tv_right_selected);
    }

    @Override
    public void refreshLog(List<UserAccessLog.AccessLogsBean> accessLogsBeanList) {
        // A null or empty page leaves the current rows untouched.
        if(accessLogsBeanList==null || accessLogsBeanList.size() == 0){

            return;
        }
        // Appends rather than replaces, which is why changeType clears the adapter first.
        mAdapter.addAll(accessLogsBeanList);
    }
}
