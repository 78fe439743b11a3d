/*
 * Binds MineGuestActivity's view fields from a root view and sends clicks on the back icon and
 * both tabs to its onViewClicked through debouncing listeners. The three clickable views are also
 * kept here so unbind can detach their listeners after clearing the activity fields. unbind can
 * succeed only once per binding.
 */
package com.brarilio.pponline.module.mine.guest;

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

public class MineGuestActivity_ViewBinding implements Unbinder {
  private MineGuestActivity target;

  private View ivBackView;

  private View tvInView;

  private View tvOutView;

  @UiThread
  public MineGuestActivity_ViewBinding(MineGuestActivity target) {
    // Uses the activity window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineGuestActivity_ViewBinding(final MineGuestActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method for the error raised when the id is
    // absent.
    view = Utils.findRequiredView(source, R.id.act_mine_guest_iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.act_mine_guest_iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops rapid repeat clicks before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_mine_guest_tv_in, "field 'mTvIn' and method 'onViewClicked'");
    target.mTvIn = Utils.castView(view, R.id.act_mine_guest_tv_in, "field 'mTvIn'", TextView.class);
    tvInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_mine_guest_tv_out, "field 'mTvOut' and method 'onViewClicked'");
    target.mTvOut = Utils.castView(view, R.id.act_mine_guest_tv_out, "field 'mTvOut'", TextView.class);
    tvOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The list and the progress view are bound without click handling.
    target.mIrv = Utils.findRequiredViewAsType(source, R.id.act_mine_guest_irv, "field 'mIrv'", IRecyclerView.class);
    target.mCircleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mCircleProgress'", CircleProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineGuestActivity target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvIn = null;
    target.mTvOut = null;
    target.mIrv = null;
    target.mCircleProgress = null;

    // Removing the listeners stops the views from keeping callbacks that reach the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvInView.setOnClickListener(null);
    tvInView = null;
    tvOutView.setOnClickListener(null);
    tvOutView = null;
  }
}
