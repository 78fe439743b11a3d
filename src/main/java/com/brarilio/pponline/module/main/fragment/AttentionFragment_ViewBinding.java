/*
 * Binds AttentionFragment's three view fields to views looked up in the inflated layout, and
 * clears them again on unbind.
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
 * Holds the fragment only between construction and unbind; a null target marks the bindings as
 * cleared.
 */
public class AttentionFragment_ViewBinding implements Unbinder {
  private AttentionFragment target;

  @UiThread
  public AttentionFragment_ViewBinding(AttentionFragment target, View source) {
    this.target = target;

    // Each lookup throws with the field named in the message if the id is missing or the view has
    // another type, so a layout change fails here at bind time.
    target.mIrv = Utils.findRequiredViewAsType(source, R.id.frag_attention_irv, "field 'mIrv'", IRecyclerView.class);
    target.mCircleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mCircleProgress'", CircleProgressView.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.frag_attention_empty, "field 'mEmpty'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttentionFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the fragment keeps no references to the released view hierarchy.
    target.mIrv = null;
    target.mCircleProgress = null;
    target.mEmpty = null;
  }
}
