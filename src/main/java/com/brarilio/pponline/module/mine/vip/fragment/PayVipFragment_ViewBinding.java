/*
 * Fills PayVipFragment's view fields from the inflated frag_pay_vip layout and clears them again.
 * The constructor looks up each id in the source view and fails when one is missing or of the
 * wrong type. unbind nulls every field so the fragment keeps no views once its view is gone, and
 * it may run only once.
 */
package com.brarilio.pponline.module.mine.vip.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarilio.pponline.R;
import com.brarilio.pponline.views.CircleProgressView;

/**
 * Binds PayVipFragment's views (frag_pay_vip).
 */
public class PayVipFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which is how a second unbind is detected.
   */
  private PayVipFragment target;

  @UiThread
  public PayVipFragment_ViewBinding(PayVipFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not the given class, and
    // the string names the field in that error.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.frag_pay_vip_iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.frag_pay_vip_tv_name, "field 'mTvName'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.frag_pay_vip_tv_price, "field 'mTvPrice'", TextView.class);
    target.mLlDetails = Utils.findRequiredViewAsType(source, R.id.frag_pay_vip_ll_details, "field 'mLlDetails'", LinearLayout.class);
    target.mRgPayWay = Utils.findRequiredViewAsType(source, R.id.frag_pay_vip_rg_pay_way, "field 'mRgPayWay'", RadioGroup.class);
    target.mBtnPay = Utils.findRequiredViewAsType(source, R.id.frag_pay_vip_btn_pay, "field 'mBtnPay'", Button.class);
    target.mCircleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mCircleProgress'", CircleProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayVipFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated call throws instead of nulling the
    // fields again.
    this.target = null;

    target.mIvIcon = null;
    target.mTvName = null;
    target.mTvPrice = null;
    target.mLlDetails = null;
    target.mRgPayWay = null;
    target.mBtnPay = null;
    target.mCircleProgress = null;
  }
}
