/*
 * Assigns VipTypeFragment's five view fields from frag_vip_type and nulls them again on unbind. A
 * lookup fails at once on a missing id or a wrong type, and a second unbind throws.
 */
package com.brarilio.pponline.module.mine.vip.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarilio.pponline.R;
import com.brarilio.pponline.views.CircleProgressView;

/**
 * Binds VipTypeFragment's views (frag_vip_type).
 */
public class VipTypeFragment_ViewBinding implements Unbinder {
  /**
   * Held only from construction until unbind.
   */
  private VipTypeFragment target;

  @UiThread
  public VipTypeFragment_ViewBinding(VipTypeFragment target, View source) {
    this.target = target;

    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.frag_vip_type_iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.frag_vip_type_tv_name, "field 'mTvName'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.frag_vip_type_tv_end_time, "field 'mTvEndTime'", TextView.class);
    // The RecyclerView must be bound before initView, which sets its layout manager and adapter.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.frag_vip_type_rv, "field 'mRv'", RecyclerView.class);
    target.mCircleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mCircleProgress'", CircleProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipTypeFragment target = this.target;
    // Guards against unbinding twice, because the target is cleared before its fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvName = null;
    target.mTvEndTime = null;
    target.mRv = null;
    target.mCircleProgress = null;
  }
}
