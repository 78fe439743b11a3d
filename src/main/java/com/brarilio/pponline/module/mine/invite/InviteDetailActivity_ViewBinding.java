/*
 * Connects InviteDetailActivity's annotated fields and click handler to the views in its layout,
 * and releases them again in unbind. The constructor looks up each required view by id, casts it
 * into the matching field, and routes clicks on the back and total views to onViewClicked. The two
 * clickable views are kept in this object so unbind can remove their listeners after clearing the
 * activity's fields.
 */
package com.brarilio.pponline.module.mine.invite;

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

public class InviteDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value here marks the binding as released.
   */
  private InviteDetailActivity target;

  /**
   * Kept only so unbind can detach the click listener from it.
   */
  private View ivBackView;

  private View tvTotalView;

  @UiThread
  public InviteDetailActivity_ViewBinding(InviteDetailActivity target) {
    // Searches the whole window, so the layout must already be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteDetailActivity_ViewBinding(final InviteDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method for the exception thrown when the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.act_invite_detail_iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.act_invite_detail_iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap does not call finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_invite_detail_tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_invite_detail_tv_total, "field 'mTvTotal' and method 'onViewClicked'");
    target.mTvTotal = Utils.castView(view, R.id.act_invite_detail_tv_total, "field 'mTvTotal'", TextView.class);
    tvTotalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIrv = Utils.findRequiredViewAsType(source, R.id.act_invite_detail_irv, "field 'mIrv'", IRecyclerView.class);
    target.mCircleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mCircleProgress'", CircleProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteDetailActivity target = this.target;
    // A second unbind call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvTotal = null;
    target.mIrv = null;
    target.mCircleProgress = null;

    // Removing the listeners drops their reference to the target activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvTotalView.setOnClickListener(null);
    tvTotalView = null;
  }
}
