/*
 * Sets RecommendFragment's list, spinner and empty layout from their ids and clears all three on
 * unbind, which may run only once.
 */
package com.brarilio.pponline.module.main.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarilio.pponline.R;
import com.brarilio.pponline.recycler.view.IRecyclerView;
import com.brarilio.pponline.views.CircleProgressView;
import com.brarilio.pponline.views.EmptyLayout;

/**
 * Binds RecommendFragment's views by id; every view is required.
 */
public class RecommendFragment_ViewBinding implements Unbinder {
  private RecommendFragment target;

  @UiThread
  public RecommendFragment_ViewBinding(RecommendFragment target, View source) {
    this.target = target;
    // RecommendFragment inflates frag_host_list too, so it binds the same three ids as the host
    // pages.
    target.mIrv = Utils.findRequiredViewAsType(source, R.id.frag_host_list_irv, "field 'mIrv'", IRecyclerView.class);
    target.mCircleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mCircleProgress'", CircleProgressView.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.frag_host_list_empty, "field 'mEmpty'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mIrv = null;
    target.mCircleProgress = null;
    target.mEmpty = null;
  }
}
