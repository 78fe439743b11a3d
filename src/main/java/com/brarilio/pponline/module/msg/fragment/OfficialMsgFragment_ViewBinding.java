/*
 * Assigns the fragment's three bound views from the root view when constructed and clears them on
 * unbind. The target reference is nulled before the fields, so a repeated unbind throws instead of
 * running again.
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

public class OfficialMsgFragment_ViewBinding implements Unbinder {
  private OfficialMsgFragment target;

  @UiThread
  public OfficialMsgFragment_ViewBinding(OfficialMsgFragment target, View source) {
    this.target = target;

    // Fails at bind time if the id is absent or of another view class; the quoted label identifies
    // the field in the exception.
    target.mIrv = Utils.findRequiredViewAsType(source, R.id.frag_official_msg_irv, "field 'mIrv'", SwipeRecyclerView.class);
    target.mCircleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mCircleProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.frag_official_msg_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfficialMsgFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIrv = null;
    target.mCircleProgress = null;
    target.mRefreshLayout = null;
  }
}
