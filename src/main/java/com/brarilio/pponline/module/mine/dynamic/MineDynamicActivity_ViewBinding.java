/*
 * Binds the activity's back image, title and add views from a root view and stores them in the
 * activity's fields. Clicks on all three views are sent to onViewClicked through debouncing
 * listeners. The one-argument constructor uses the window's decor view as the root, so the content
 * view must be set before binding. unbind clears the fields and listeners, and a second call
 * throws.
 */
package com.brarilio.pponline.module.mine.dynamic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarilio.pponline.R;

public class MineDynamicActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private MineDynamicActivity target;

  /**
   * The bound views are kept here so that unbind can remove their click listeners.
   */
  private View ivBackView;

  private View tvTitleView;

  private View tvAddView;

  @UiThread
  public MineDynamicActivity_ViewBinding(MineDynamicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineDynamicActivity_ViewBinding(final MineDynamicActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView looks the id up in the source view. The description string names the field
    // and method being bound, for use in the lookup's error message.
    view = Utils.findRequiredView(source, R.id.act_mine_dynamic_iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.act_mine_dynamic_iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores a click that comes right after one it just handled, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_mine_dynamic_tv_title, "field 'mTvTitle' and method 'onViewClicked'");
    target.mTvTitle = Utils.castView(view, R.id.act_mine_dynamic_tv_title, "field 'mTvTitle'", TextView.class);
    tvTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_mine_dynamic_tv_add, "field 'mTvAdd' and method 'onViewClicked'");
    target.mTvAdd = Utils.castView(view, R.id.act_mine_dynamic_tv_add, "field 'mTvAdd'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineDynamicActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvAdd = null;

    // Removing the listeners stops the views from holding the anonymous listeners, each of which
    // references target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
