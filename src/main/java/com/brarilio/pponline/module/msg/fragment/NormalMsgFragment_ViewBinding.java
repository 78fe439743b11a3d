/*
 * Assigns the fragment's four view fields from a root view at construction and nulls them on
 * unbind, so the fragment drops its view references. The target field acts as the bound flag:
 * unbind clears it first, so a second unbind throws.
 */
package com.brarilio.pponline.module.msg.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarilio.pponline.R;
import com.brarilio.pponline.views.CircleProgressView;
import com.brarilio.pponline.views.recyclerview.SwipeRecyclerView;

public class NormalMsgFragment_ViewBinding implements Unbinder {
  private NormalMsgFragment target;

  @UiThread
  public NormalMsgFragment_ViewBinding(NormalMsgFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the layout or, for the typed lookups,
    // has another class; the quoted text names the field in that error. mEmptyContainer is kept as
    // a plain View.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.frag_recent_contracts_recycler_view, "field 'mRecyclerView'", SwipeRecyclerView.class);
    target.mEmptyContainer = Utils.findRequiredView(source, R.id.frag_recent_contracts_rl_empty_container, "field 'mEmptyContainer'");
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.frag_normal_msg_srl, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.mCircleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mCircleProgress'", CircleProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NormalMsgFragment target = this.target;
    // A repeated unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyContainer = null;
    target.mRefresh = null;
    target.mCircleProgress = null;
  }
}
