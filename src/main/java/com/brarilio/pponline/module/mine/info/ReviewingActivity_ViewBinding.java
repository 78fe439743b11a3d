/*
 * Binds ReviewingActivity's back arrow, title and progress view from its layout and sends clicks
 * on the arrow and the title to onViewClicked. The constructor finds and casts each required id
 * into the activity's fields. unbind, allowed only once, clears those fields and detaches both
 * listeners.
 */
package com.brarilio.pponline.module.mine.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarilio.pponline.R;
import com.brarilio.pponline.views.CircleProgressView;

/**
 * Function: 主播审核中页面，ViewBinding
 */
public class ReviewingActivity_ViewBinding implements Unbinder {
  private ReviewingActivity target;

  private View viewIvBack;
  /**
   * Held only so unbind can remove the two click listeners.
   */
  private View viewTvTitle;

  @UiThread
  public ReviewingActivity_ViewBinding(ReviewingActivity target) {
    // Lookups run against the decor view, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReviewingActivity_ViewBinding(final ReviewingActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws IllegalStateException at bind time with this description.
    view =
        Utils.findRequiredView(source, R.id.act_reviewing_iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack =
        Utils.castView(view, R.id.act_reviewing_iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view =
        Utils.findRequiredView(source, R.id.act_reviewing_tv_title, "field 'mTvTitle' and method 'onViewClicked'");
    target.mTvTitle =
        Utils.castView(view, R.id.act_reviewing_tv_title, "field 'mTvTitle'", TextView.class);
    viewTvTitle = view;
    // The title gets a listener because its id is listed in onViewClicked's OnClick set; the
    // debouncing wrapper lets a rapid double tap through once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCircleProgress =
        Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mCircleProgress'",
        CircleProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewingActivity target = this.target;
    // Throws on a second call, since target is nulled just below.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mCircleProgress = null;

    // Both listeners capture the activity, so they are removed before the view references are
    // dropped.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvTitle.setOnClickListener(null);
    viewTvTitle = null;
  }
}
