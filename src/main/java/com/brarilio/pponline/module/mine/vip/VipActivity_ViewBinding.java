/*
 * Binds the VipActivity layout's views into the activity's fields and routes clicks on the back
 * icon and the title to onViewClicked through debouncing listeners. unbind reverses this by
 * clearing the fields and the listeners, and it may run only once.
 */
package com.brarilio.pponline.module.mine.vip;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarilio.pponline.R;

public class VipActivity_ViewBinding implements Unbinder {
  private VipActivity target;

  private View ivBackView;

  private View tvTitleView;

  @UiThread
  public VipActivity_ViewBinding(VipActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipActivity_ViewBinding(final VipActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing under the root; the description names the field and method for
    // that error.
    view = Utils.findRequiredView(source, R.id.act_vip_iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.act_vip_iv_back, "field 'mIvBack'", ImageView.class);
    // Kept so unbind can remove this view's listener.
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_vip_tv_title, "field 'mTvTitle' and method 'onViewClicked'");
    target.mTvTitle = Utils.castView(view, R.id.act_vip_tv_title, "field 'mTvTitle'", TextView.class);
    tvTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.act_vip_fl_container, "field 'mFlContainer'", FrameLayout.class);
    target.mRlBar = Utils.findRequiredViewAsType(source, R.id.act_vip_rl_bar, "field 'mRlBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipActivity target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mFlContainer = null;
    target.mRlBar = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
  }
}
