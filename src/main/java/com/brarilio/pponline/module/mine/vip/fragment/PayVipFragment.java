/*
 * Shows one VIP package and sends its purchase. The package arrives only over the RxBus tag
 * EVENT_PAY_DATA, which initPresenter registers. setVip stores it in mVip and rebuilds the icon,
 * name, price and one inflated row per privilege. The radio group keeps mPayWay in step, and the
 * pay button hands mPayWay and mVip.id to the presenter, refusing while no package has arrived.
 * showLoading and showErrorTip move to the main thread first, so the presenter may call them from
 * any thread.
 */
package com.brarilio.pponline.module.mine.vip.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brarilio.pponline.R;
import com.brarilio.pponline.base.BaseFragment;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.VipPackage;
import com.brarilio.pponline.module.mine.vip.contract.IPayVipContract;
import com.brarilio.pponline.module.mine.vip.model.PayVipModel;
import com.brarilio.pponline.module.mine.vip.presenter.PayVipPresenter;
import com.brarilio.pponline.utils.ClickUtil;
import com.brarilio.pponline.utils.ImageLoaderUtils;
import com.brarilio.pponline.utils.ToastUitl;
import com.brarilio.pponline.views.CircleProgressView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 会员抢购 (tab 1 of VipActivity): the package chosen on the types tab (EVENT_PAY_DATA) with its
 * price and privileges, a pay way (WeChat 0 or Alipay 1) and the pay button -> vip/buyVip and the
 * payment.
 */
public class PayVipFragment extends BaseFragment<PayVipPresenter, PayVipModel> implements IPayVipContract.View {
    /**
     * Bus tag whose payload becomes the shown package when it is a VipPackage.VipsBean; any other
     * payload is ignored.
     */
    public static final String EVENT_PAY_DATA = "EVENT_PAY_DATA";
    private static final int PAY_WAY_WECHAT = 0;
    private static final int PAY_WAY_ALIPAY = 1;

    ImageView mIvIcon;
    TextView mTvName;
    TextView mTvPrice;
    LinearLayout mLlDetails;
    RadioGroup mRgPayWay;
    Button mBtnPay;
    CircleProgressView mCircleProgress;

    /**
     * Null until the first EVENT_PAY_DATA event, and the pay button checks it before buying.
     */
    private VipPackage.VipsBean mVip;
    /**
     * Starts as WeChat to match the radio button that initView checks before the listener exists.
     */
    private int mPayWay = PAY_WAY_WECHAT;

    @Override
    protected int getLayoutResource() {
        return R.layout.frag_pay_vip;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
        mRxManager.on(EVENT_PAY_DATA, o -> {
            if (o instanceof VipPackage.VipsBean) setVip((VipPackage.VipsBean) o);
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // No listener is set yet, so this check does not call it, and mPayWay keeps its initial
        // WeChat value.
        mRgPayWay.check(R.id.frag_pay_vip_rb_wechat);
        // Any checked id other than the Alipay button maps to WeChat, including -1 when the group
        // is cleared.
        mRgPayWay.setOnCheckedChangeListener((group, checkedId) ->
                mPayWay = checkedId == R.id.frag_pay_vip_rb_alipay ? PAY_WAY_ALIPAY : PAY_WAY_WECHAT);
        mBtnPay.setOnClickListener(v -> {
            // Returns early when ClickUtil reports a fast repeat tap, so one double tap does not
            // send two purchase requests.
            if (ClickUtil.isFastDoubleClick()) return;
            // This covers a tap made before any package was chosen on the types tab.
            if (mVip == null) {
                showErrorTip("请选择会员套餐");
                return;
            }
            // The presenter takes the pay way first and the package second, as it sends them.
            mPresenter.performBuyVip(mPayWay, mVip.id);
        });
    }

    private void setVip(VipPackage.VipsBean vip) {
        mVip = vip;
        // The icon path is joined to the domain from the login result, so DataCenter must already
        // hold that result when a package arrives.
        ImageLoaderUtils.displaySmallPhotoRound(getContext(), mIvIcon, DataCenter.getInstance().getLoginResultBean().domain + vip.icon);
        mTvName.setText(vip.name);
        mTvPrice.setText("¥ " + vip.amount);
        // Clearing first stops the rows of a previously shown package from piling up under a new
        // one.
        mLlDetails.removeAllViews();
        // A package without details keeps its header and shows an empty privilege list.
        if (vip.details == null) return;
        for (String detail : vip.details) {
            // Inflating against the container without attaching gives the row the container's
            // layout params, and addView then attaches it.
            View view = getLayoutInflater().inflate(R.layout.layout_vip_desc, mLlDetails, false);
            ((TextView) view.findViewById(R.id.layout_vip_desc_tv_desc)).setText(detail);
            mLlDetails.addView(view);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void showLoading(boolean isShow) {
        // Also called from the io thread around the Alipay payment.
        Flowable.just(isShow)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(show -> {
                    // The callback runs later on the main thread, when the views may already be
                    // unbound, so a null progress view ends it.
                    if (mCircleProgress == null) return;
                    // The pay button stays unclickable while loading, which blocks a second
                    // purchase while the request is in flight.
                    mBtnPay.setClickable(!show);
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
        // Only the first message is shown, and null, an empty array or an empty string shows
        // nothing.
        if (msg == null || msg.length == 0 || TextUtils.isEmpty(msg[0])) return;
        Flowable.just(msg[0])
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ToastUitl::showShort, Throwable::printStackTrace);
    }
}
