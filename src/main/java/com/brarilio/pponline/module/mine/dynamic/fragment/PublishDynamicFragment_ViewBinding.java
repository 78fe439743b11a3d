/*
 * Fills the fragment's annotated fields with views from the inflated layout, and routes clicks on
 * the button, play icon and price row to onViewClicked. unbind undoes all of it, so it must run
 * only once, after the constructor.
 */
package com.brarilio.pponline.module.mine.dynamic.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.luck.picture.lib.photoview.PhotoView;
import com.brarilio.pponline.R;
import com.brarilio.pponline.views.CircleProgressView;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class PublishDynamicFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private PublishDynamicFragment target;

  /**
   * These views are kept so unbind can remove their listeners after the fragment's fields are
   * cleared.
   */
  private View mBtnView;
  private View mIvPlayView;
  private View mRlPricesView;

  @UiThread
  public PublishDynamicFragment_ViewBinding(final PublishDynamicFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or has another type; the quoted text goes into
    // the error message.
    target.mCircleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mCircleProgress'", CircleProgressView.class);
    view = Utils.findRequiredView(source, R.id.frag_publish_btn, "field 'mBtn' and method 'onViewClicked'");
    target.mBtn = Utils.castView(view, R.id.frag_publish_btn, "field 'mBtn'", Button.class);
    mBtnView = view;
    // The debouncing listener drops a click that comes right after another one before the main
    // thread runs its next posted task.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mGSYVideoPlayer = Utils.findRequiredViewAsType(source, R.id.frag_publish_video_player, "field 'mGSYVideoPlayer'", StandardGSYVideoPlayer.class);
    view = Utils.findRequiredView(source, R.id.frag_publish_iv_play, "field 'mIvPlay' and method 'onViewClicked'");
    target.mIvPlay = Utils.castView(view, R.id.frag_publish_iv_play, "field 'mIvPlay'", ImageView.class);
    mIvPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvPrices = Utils.findRequiredViewAsType(source, R.id.frag_publish_tv_prices, "field 'mTvPrices'", TextView.class);
    view = Utils.findRequiredView(source, R.id.frag_publish_rl_prices, "field 'mRlPrices' and method 'onViewClicked'");
    target.mRlPrices = Utils.castView(view, R.id.frag_publish_rl_prices, "field 'mRlPrices'", RelativeLayout.class);
    mRlPricesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvBig = Utils.findRequiredViewAsType(source, R.id.frag_publish_iv_big, "field 'mIvBig'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishDynamicFragment target = this.target;
    // A second call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Because these fields become null, the fragment's lifecycle methods check mGSYVideoPlayer
    // before using it.
    target.mCircleProgress = null;
    target.mBtn = null;
    target.mGSYVideoPlayer = null;
    target.mIvPlay = null;
    target.mTvPrices = null;
    target.mRlPrices = null;
    target.mIvBig = null;

    // Removing the listeners means the views no longer hold references to the fragment through
    // this binding.
    mBtnView.setOnClickListener(null);
    mBtnView = null;
    mIvPlayView.setOnClickListener(null);
    mIvPlayView = null;
    mRlPricesView.setOnClickListener(null);
    mRlPricesView = null;
  }
}
