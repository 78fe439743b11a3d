/*
 * Hosts two fragments in one container and shows one at a time: the package list at tab 0 and the
 * purchase screen at tab 1. Tab changes come from bus events on VIP_TAB_POSITION, reduced modulo
 * 2, and from a payment-success event that returns to tab 0. Each change also sets the status bar
 * tint, the title and the bar's visibility. The current tab is kept in mLastPosition and saved
 * across recreation, and back steps from tab 1 to tab 0 before leaving.
 */
package com.brarilio.pponline.module.mine.vip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarilio.pponline.R;
import com.brarilio.pponline.base.BaseActivity;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.mine.vip.contract.IVipContract;
import com.brarilio.pponline.module.mine.vip.fragment.PayVipFragment;
import com.brarilio.pponline.module.mine.vip.fragment.VipTypeFragment;
import com.brarilio.pponline.module.mine.vip.model.VipModel;
import com.brarilio.pponline.module.mine.vip.presenter.VipPresenter;
import com.brarilio.pponline.utils.ToastUitl;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class VipActivity extends BaseActivity<VipPresenter, VipModel> implements IVipContract.View {

    /**
     * Serves both as the bus event tag for tab changes and as the saved-state key for the current
     * tab.
     */
    public static final String VIP_TAB_POSITION = "VIP_TAB_POSITION";

    @BindView(R.id.act_vip_iv_back)
    ImageView mIvBack;
    @BindView(R.id.act_vip_tv_title)
    TextView mTvTitle;
    @BindView(R.id.act_vip_fl_container)
    FrameLayout mFlContainer;
    @BindView(R.id.act_vip_rl_bar)
    RelativeLayout mRlBar;

    private VipTypeFragment mVipTypeFragment;
    private PayVipFragment mPayVipFragment;
    /**
     * Tab last passed to switchTo; back handling reads it and onSaveInstanceState stores it.
     */
    private int mLastPosition = 0;

    @Override
    public int getLayoutId() {
        return R.layout.act_vip;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
        // The payload is cast to int, so posters must send an Integer; for example 3 gives 3 % 2 =
        // 1 and opens the purchase tab.
        mRxManager.on(VIP_TAB_POSITION, object -> {
            switchTo((int) object % 2);
        });
        mRxManager.on("EVENT_EX_PAY_SUCCESS", object -> {
            switchTo(0);
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initFragment(savedInstanceState);
    }

    private void initFragment(Bundle savedInstanceState) {
        int tabPosition = 0;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // On recreation the fragment manager has already restored both fragments, so they are
        // looked up by the same tags used when adding them instead of being added a second time.
        if (null != savedInstanceState) {
            mVipTypeFragment = (VipTypeFragment) getSupportFragmentManager().findFragmentByTag("mVipTypeFragment");
            mPayVipFragment = (PayVipFragment) getSupportFragmentManager().findFragmentByTag("mPayVipFragment");
            // A missing key yields 0, the list tab.
            tabPosition = savedInstanceState.getInt(VIP_TAB_POSITION);
        } else {
            mVipTypeFragment = new VipTypeFragment();
            mPayVipFragment = new PayVipFragment();
            transaction.add(R.id.act_vip_fl_container, mVipTypeFragment, "mVipTypeFragment");
            transaction.add(R.id.act_vip_fl_container, mPayVipFragment, "mPayVipFragment");
        }
        // Committed before switchTo, so its hide/show transaction is queued after the adds.
        transaction.commit();
        switchTo(tabPosition);
    }

    private void switchTo(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (position) {
            case 0:
                if (DataCenter.getInstance().getIdentity() > 0) {
                    mTintManager.setStatusBarTintResource(R.drawable.shape_vip_top_bg);
                }else {
                    mTintManager.setStatusBarTintColor(Color.parseColor("#FFFFFF"));
                }
                // The list tab draws without the activity's bar, which the purchase tab shows.
                mRlBar.setVisibility(View.GONE);
                transaction.hide(mPayVipFragment);
                transaction.show(mVipTypeFragment);
                // Allowing state loss lets a switch triggered by a bus event still go through
                // after state has been saved.
                transaction.commitAllowingStateLoss();
                mTvTitle.setText("会员");
                break;
            case 1:
                mTintManager.setStatusBarTintColor(Color.parseColor("#FFFFFF"));
                mRlBar.setVisibility(View.VISIBLE);
                transaction.hide(mVipTypeFragment);
                transaction.show(mPayVipFragment);
                transaction.commitAllowingStateLoss();
                mTvTitle.setText("会员抢购");
                break;
        }
        // Positions other than 0 and 1 change no fragments but are still recorded here.
        mLastPosition = position;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(VIP_TAB_POSITION, mLastPosition);
    }

    public static void startAction(Context context) {
        context.startActivity(new Intent(context, VipActivity.class));
    }

    @SuppressLint("CheckResult")
    @Override
    public void showErrorTip(String... args) {
        // Moves to the main thread before showing a toast of the first argument, so callers on any
        // thread may report errors; an empty args array throws inside the subscriber and ends in
        // the error callback's stack trace.
        Flowable.just(true).observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean -> {
            ToastUitl.showShort(args[0]);
        }, throwable -> {
            throwable.printStackTrace();
        });
    }

    @Override
    public void showLoading(boolean isShow) {
    }

    @Override
    public void Loading() {
    }

    @OnClick({R.id.act_vip_iv_back,R.id.act_vip_tv_title})
    public void onViewClicked(View view) {
        // Title clicks are also delivered here but match no case, so only the back icon acts.
        switch (view.getId()) {
            case R.id.act_vip_iv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // From tab 1, back returns to tab 0 (1 decremented to 0) instead of closing; only on tab 0
        // does the default back handling run.
        if (mLastPosition == 0) {
            super.onBackPressed();
        }else {
            switchTo(--mLastPosition);
        }
    }
}
