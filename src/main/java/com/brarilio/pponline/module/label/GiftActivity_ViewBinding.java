/*
 * Butter Knife binding that looks up GiftActivity's views by id, assigns them to its fields and
 * routes the back arrow and count text to onViewClicked through debouncing click listeners. unbind
 * clears the fields and listeners and works once; a second call throws IllegalStateException.
 */
package com.brarilio.pponline.module.label;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarilio.pponline.R;
import com.brarilio.pponline.recycler.view.IRecyclerView;
import com.brarilio.pponline.views.CircleProgressView;

public class GiftActivity_ViewBinding implements Unbinder {
  private GiftActivity target;

  /**
   * Clickable views are kept so unbind can remove their listeners.
   */
  private View view2131296452;

  private View view2131296453;

  @UiThread
  public GiftActivity_ViewBinding(GiftActivity target) {
    // Binds against the activity's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftActivity_ViewBinding(final GiftActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout, with a message naming the
    // field and method it was needed for.
    view = Utils.findRequiredView(source, R.id.act_gift_iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.act_gift_iv_back, "field 'mIvBack'", ImageView.class);
    view2131296452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_gift_tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_gift_tv_count, "field 'mTvCount' and method 'onViewClicked'");
    target.mTvCount = Utils.castView(view, R.id.act_gift_tv_count, "field 'mTvCount'", TextView.class);
    view2131296453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIrv = Utils.findRequiredViewAsType(source, R.id.act_gift_irv, "field 'mIrv'", IRecyclerView.class);
    target.mCircleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mCircleProgress'", CircleProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftActivity target = this.target;
    // Clearing target first marks the binding as released, which is what the check above relies
    // on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvCount = null;
    target.mIrv = null;
    target.mCircleProgress = null;

    // Listeners are detached after the fields are nulled, then the view references are dropped.
    view2131296452.setOnClickListener(null);
    view2131296452 = null;
    view2131296453.setOnClickListener(null);
    view2131296453 = null;
  }
}
