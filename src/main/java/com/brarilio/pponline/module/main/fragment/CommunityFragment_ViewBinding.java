/*
 * Wires CommunityFragment's view fields and the click handler for the hot, new and add buttons to
 * views in the inflated layout, then undoes both on unbind. Each clickable view is kept in its own
 * field so that unbind can remove its listener. The list and progress views are only assigned to
 * the fragment.
 */
package com.brarilio.pponline.module.main.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarilio.pponline.R;
import com.brarilio.pponline.recycler.view.IRecyclerView;
import com.brarilio.pponline.views.CircleProgressView;

public class CommunityFragment_ViewBinding implements Unbinder {
  private CommunityFragment target;

  /**
   * Kept only so unbind can detach this view's click listener; the same holds for the next two
   * fields.
   */
  private View hotClickView;

  private View newClickView;

  private View addClickView;

  @UiThread
  public CommunityFragment_ViewBinding(final CommunityFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding, and the description names both in
    // the failure message.
    view = Utils.findRequiredView(source, R.id.frag_community_tv_hot, "field 'mTvHot' and method 'onViewClicked'");
    target.mTvHot = Utils.castView(view, R.id.frag_community_tv_hot, "field 'mTvHot'", TextView.class);
    hotClickView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until it re-enables itself on
    // the next main-thread pass. It then forwards the view to onViewClicked, which switches on its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_community_tv_new, "field 'mTvNew' and method 'onViewClicked'");
    target.mTvNew = Utils.castView(view, R.id.frag_community_tv_new, "field 'mTvNew'", TextView.class);
    newClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These two views have no click binding, so only the fields are set.
    target.mIrv = Utils.findRequiredViewAsType(source, R.id.frag_community_irv, "field 'mIrv'", IRecyclerView.class);
    target.mCircleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mCircleProgress'", CircleProgressView.class);
    view = Utils.findRequiredView(source, R.id.frag_community_tv_add, "field 'mTvAdd' and method 'onViewClicked'");
    target.mTvAdd = Utils.castView(view, R.id.frag_community_tv_add, "field 'mTvAdd'", TextView.class);
    addClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityFragment target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHot = null;
    target.mTvNew = null;
    target.mIrv = null;
    target.mCircleProgress = null;
    target.mTvAdd = null;

    // Listeners are removed so the views no longer reference the fragment through the anonymous
    // listener classes.
    hotClickView.setOnClickListener(null);
    hotClickView = null;
    newClickView.setOnClickListener(null);
    newClickView = null;
    addClickView.setOnClickListener(null);
    addClickView = null;
  }
}
