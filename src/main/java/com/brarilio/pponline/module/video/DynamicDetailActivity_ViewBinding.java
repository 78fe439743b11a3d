/*
 * Looks up each view of the dynamic detail screen in the given root, stores it in the activity's
 * fields, and sends taps on the back and more icons to onViewClicked. unbind undoes all of this
 * once: it clears the fields and detaches the two click listeners it kept.
 */
package com.brarilio.pponline.module.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarilio.pponline.R;
import com.brarilio.pponline.module.video.player.EmptyPlayer;
import com.brarilio.pponline.views.CircleProgressView;

public class DynamicDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private DynamicDetailActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View viewBack;

  private View viewMore;

  @UiThread
  public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target) {
    // With only an activity given, the search root is its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicDetailActivity_ViewBinding(final DynamicDetailActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong type throws IllegalStateException naming the field, so a layout
    // mismatch fails as soon as the binding is made.
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.act_dynamic_detail_player, "field 'mVideoPlayer'", EmptyPlayer.class);
    view = Utils.findRequiredView(source, R.id.act_dynamic_detail_iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.act_dynamic_detail_iv_back, "field 'mIvBack'", ImageView.class);
    viewBack = view;
    // The debouncing listener ignores further taps until the main thread has posted back after the
    // first, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_dynamic_detail_tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_dynamic_detail_iv_more, "field 'mIvMore' and method 'onViewClicked'");
    target.mIvMore = Utils.castView(view, R.id.act_dynamic_detail_iv_more, "field 'mIvMore'", ImageView.class);
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCircleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mCircleProgress'", CircleProgressView.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.act_dynamic_detail_vp, "field 'mVp'", ViewPager.class);
    target.mIvSmallLock = Utils.findRequiredViewAsType(source, R.id.act_dynamic_detail_iv_small_lock, "field 'mIvSmallLock'", ImageView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.act_dynamic_detail_tv_content, "field 'mTvContent'", TextView.class);
    target.mTvLikes = Utils.findRequiredViewAsType(source, R.id.act_dynamic_detail_tv_likes, "field 'mTvLikes'", TextView.class);
    // The container is bound as a plain View, so no cast is made.
    target.mLlContainer = Utils.findRequiredView(source, R.id.act_dynamic_detail_ll_container, "field 'mLlContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicDetailActivity target = this.target;
    // Calling unbind a second time throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoPlayer = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mIvMore = null;
    target.mCircleProgress = null;
    target.mVp = null;
    target.mIvSmallLock = null;
    target.mTvContent = null;
    target.mTvLikes = null;
    target.mLlContainer = null;

    // The listeners are removed so the views no longer hold references back to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
  }
}
