/*
 * Shows the user's current membership and the list of VIP packages. initView builds the adapter
 * and asks the presenter for the packages. The presenter calls setCurVip and then refreshVip with
 * the result, and the bus tag EVENT_UPDATE_VIP repeats that load. refreshVip also writes the
 * identity level into DataCenter, so other screens read the new membership. The loading and error
 * callbacks move to the main thread before touching views.
 */
package com.brarilio.pponline.module.mine.vip.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarilio.pponline.R;
import com.brarilio.pponline.base.BaseFragment;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.VipPackage;
import com.brarilio.pponline.module.mine.vip.adapter.VipTypeAdapter;
import com.brarilio.pponline.module.mine.vip.contract.IVipTypeContract;
import com.brarilio.pponline.module.mine.vip.model.VipTypeModel;
import com.brarilio.pponline.module.mine.vip.presenter.VipTypePresenter;
import com.brarilio.pponline.utils.ImageLoaderUtils;
import com.brarilio.pponline.utils.ToastUitl;
import com.brarilio.pponline.views.CircleProgressView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 会员 (tab 0 of VipActivity): the user's current membership on top (its package's name and the
 * end date, or none), then the VIP packages, whose buy button leads to the pay tab. The list
 * reloads when a membership is bought.
 */
public class VipTypeFragment extends BaseFragment<VipTypePresenter, VipTypeModel> implements IVipTypeContract.View {
    ImageView mIvIcon;
    TextView mTvName;
    TextView mTvEndTime;
    RecyclerView mRv;
    CircleProgressView mCircleProgress;

    /**
     * Created with no data, and refreshVip fills it on every load.
     */
    private VipTypeAdapter mAdapter;
    /**
     * The package of the current membership; set by the presenter before refreshVip.
     */
    private VipPackage.VipsBean mCurVip;

    @Override
    protected int getLayoutResource() {
        return R.layout.frag_vip_type;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
        // Any payload triggers a full reload of both the membership and the packages.
        mRxManager.on("EVENT_UPDATE_VIP", o -> mPresenter.performVipPackages());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mAdapter = new VipTypeAdapter(getContext(), null);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.setAdapter(mAdapter);
        // The first load starts only after the adapter exists, because refreshVip writes into it.
        mPresenter.performVipPackages();
    }

    @Override
    public void setCurVip(VipPackage.VipsBean curVip) {
        // Called on the io thread, before refreshVip.
        mCurVip = curVip;
    }

    @Override
    public void refreshVip(VipPackage vipPackage) {
        VipPackage.VipBean vip = vipPackage.vip;
        // No vip object, or an identity of 0 or less, counts as no membership.
        boolean isVip = vip != null && vip.identity > 0;
        // For example, identity 3 is stored as 3, while a missing vip or identity -1 stores 0.
        DataCenter.getInstance().setIdentity(isVip ? vip.identity : 0);
        if (isVip) {
            ImageLoaderUtils.displaySmallPhotoRound(getContext(), mIvIcon, DataCenter.getInstance().getLoginResultBean().domain + vip.icon);
            // Prefers the name of the package passed to setCurVip and falls back to the name on
            // the membership itself.
            mTvName.setText(mCurVip != null ? mCurVip.name : vip.name);
            // A null or empty end time shows blank, and getEndTime is not called for it.
            mTvEndTime.setText(TextUtils.isEmpty(vip.endTime) ? "" : vip.getEndTime());
        } else {
            // The current package is dropped so that a name left from an earlier membership cannot
            // show again.
            mCurVip = null;
            mIvIcon.setImageDrawable(null);
            mTvName.setText(DataCenter.getInstance().getUserName());
            mTvEndTime.setText("您还不是会员");
        }
        // Clearing before adding replaces the list instead of appending to it on each reload.
        mAdapter.clear();
        mAdapter.addAll(vipPackage.vips);
    }

    @SuppressLint("CheckResult")
    @Override
    public void showLoading(boolean isShow) {
        Flowable.just(isShow)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(show -> {
                    // The view may be unbound by the time this runs on the main thread.
                    if (mCircleProgress == null) return;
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
        // Only the first message is shown, and only when it is non-empty.
        if (msg == null || msg.length == 0 || TextUtils.isEmpty(msg[0])) return;
        Flowable.just(msg[0])
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ToastUitl::showShort, Throwable::printStackTrace);
    }
}
