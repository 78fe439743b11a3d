/*
 * Looks up each required view in the inflated frag_pd layout, stores it in PDFragment's
 * package-visible fields and attaches one debouncing click listener to each of the three clickable
 * views. unbind reverses both steps and may run only once. After it the fragment's view fields are
 * null, which is why PDFragment's posted loading work checks mCircleProgress.
 */
package com.brarilio.pponline.module.mine.dynamic.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarilio.pponline.R;
import com.brarilio.pponline.views.CircleProgressView;

/**
 * Binds PDFragment's views (frag_pd) and sends the clicks of the video delete, the price row and
 * the publish button to onViewClicked.
 */
public class PDFragment_ViewBinding implements Unbinder {
  private PDFragment target;

  /**
   * Kept so unbind removes the listeners from exactly the views that got them.
   */
  private View[] mClickViews;

  @UiThread
  public PDFragment_ViewBinding(final PDFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here rather than
    // later.
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.frag_pd_et_content, "field 'mEtContent'", EditText.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.frag_pd_rv, "field 'mRv'", RecyclerView.class);
    target.mIvVideo = Utils.findRequiredViewAsType(source, R.id.frag_pd_iv_video, "field 'mIvVideo'", ImageView.class);
    target.mIvVideoDelete = Utils.findRequiredViewAsType(source, R.id.frag_pd_iv_video_delete, "field 'mIvVideoDelete'", ImageView.class);
    target.mRlPrices = Utils.findRequiredViewAsType(source, R.id.frag_pd_rl_prices, "field 'mRlPrices'", RelativeLayout.class);
    target.mTvPrices = Utils.findRequiredViewAsType(source, R.id.frag_pd_tv_prices, "field 'mTvPrices'", TextView.class);
    target.mBtnPublish = Utils.findRequiredViewAsType(source, R.id.frag_pd_btn_publish, "field 'mBtnPublish'", Button.class);
    target.mCircleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mCircleProgress'", CircleProgressView.class);
    mClickViews = new View[]{target.mIvVideoDelete, target.mRlPrices, target.mBtnPublish};
    for (View view : mClickViews) {
      // All three share the same handler; onViewClicked tells them apart by view id, and the
      // debouncing drops a second click that arrives right after the first.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    PDFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are cleared before the fields so the views no longer call back into the fragment.
    for (View view : mClickViews) {
      view.setOnClickListener(null);
    }
    mClickViews = null;
    target.mEtContent = null;
    target.mRv = null;
    target.mIvVideo = null;
    target.mIvVideoDelete = null;
    target.mRlPrices = null;
    target.mTvPrices = null;
    target.mBtnPublish = null;
    target.mCircleProgress = null;
  }
}
