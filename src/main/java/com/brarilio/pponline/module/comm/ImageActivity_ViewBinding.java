/*
 * Binds ImageActivity's views in the Butter Knife style. The constructor looks up each required
 * view by resource id in the source view, casts it to the field's type and assigns it to the
 * target's field. For nine clickable views it also attaches a debouncing click listener that
 * forwards to target.onViewClicked. Those nine views are kept in private fields so that unbind can
 * detach their listeners. unbind clears every target field and listener, and it throws if called
 * again.
 */
package com.brarilio.pponline.module.comm;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.luck.picture.lib.photoview.PhotoView;
import com.brarilio.pponline.R;
import com.brarilio.pponline.views.CircleProgressView;
import com.brarilio.pponline.views.RewardLayout;

public class ImageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared marker.
   */
  private ImageActivity target;

  /**
   * Each of these nine fields holds the raw View that got a click listener. They are kept so
   * unbind can remove the listeners without going through the target's fields, which it has
   * already nulled by then.
   */
  private View ivBackView;

  private View ivMoreView;

  private View ivOptionView;

  private View ivSmallPorView;

  private View ivAddAttentionView;

  private View fabGiftView;

  private View fabMsgView;

  private View fabVideoView;

  private View tvRechargeView;

  /**
   * Binds against the activity's window decor view, so the layout must already be set on the
   * activity or the required lookups fail.
   */
  @UiThread
  public ImageActivity_ViewBinding(ImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up views inside source, which must contain the activity's layout. The target is final so
   * the anonymous listeners can capture it.
   */
  @UiThread
  public ImageActivity_ViewBinding(final ImageActivity target, View source) {
    this.target = target;

    // Reused as scratch for each clickable view: it is found untyped first so the same reference
    // can be stored, cast and given a listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException, using the quoted description, when the
    // id is missing or the view is of another type.
    target.mFlRoot = Utils.findRequiredViewAsType(source, R.id.act_image_fl_root, "field 'mFlRoot'", FrameLayout.class);
    target.mPv = Utils.findRequiredViewAsType(source, R.id.act_image_pv, "field 'mPv'", PhotoView.class);
    target.mCircleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mCircleProgress'", CircleProgressView.class);
    // The description names both the field and the handler method, so a missing view reports which
    // binding needed it.
    view = Utils.findRequiredView(source, R.id.act_image_iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.act_image_iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops clicks that arrive before the current one has been handled,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine listeners call the same method and pass the clicked view p0, which is how
        // onViewClicked can tell the sources apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_image_iv_more, "field 'mIvMore' and method 'onViewClicked'");
    target.mIvMore = Utils.castView(view, R.id.act_image_iv_more, "field 'mIvMore'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.act_image_vp, "field 'mViewPager'", ViewPager.class);
    target.mLlDotContainer = Utils.findRequiredViewAsType(source, R.id.act_image_ll_dot_container, "field 'mLlDotContainer'", LinearLayout.class);
    // Bound with findRequiredView and no cast, so no type check is applied beyond View.
    target.mTlTitleBar = Utils.findRequiredView(source, R.id.act_image_tl_title_bar, "field 'mTlTitleBar'");
    view = Utils.findRequiredView(source, R.id.act_image_iv_option, "field 'mIvOption' and method 'onViewClicked'");
    target.mIvOption = Utils.castView(view, R.id.act_image_iv_option, "field 'mIvOption'", ImageView.class);
    ivOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.act_image_tv_count, "field 'mTvCount'", TextView.class);
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.act_image_rl_content, "field 'mRlContent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.act_image_iv_small_por, "field 'mIvSmallPor' and method 'onViewClicked'");
    target.mIvSmallPor = Utils.castView(view, R.id.act_image_iv_small_por, "field 'mIvSmallPor'", ImageView.class);
    ivSmallPorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvBottomName = Utils.findRequiredViewAsType(source, R.id.act_image_tv_bottom_name, "field 'mTvBottomName'", TextView.class);
    target.mTvBottomHot = Utils.findRequiredViewAsType(source, R.id.act_image_tv_bottom_hot, "field 'mTvBottomHot'", TextView.class);
    target.mLlLeftBottomContainer = Utils.findRequiredViewAsType(source, R.id.act_image_ll_left_bottom_container, "field 'mLlLeftBottomContainer'", LinearLayout.class);
    target.mRlInfoContainer = Utils.findRequiredViewAsType(source, R.id.act_image_rl_info_container, "field 'mRlInfoContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.act_image_iv_add_attention, "field 'mIvAddAttention' and method 'onViewClicked'");
    target.mIvAddAttention = Utils.castView(view, R.id.act_image_iv_add_attention, "field 'mIvAddAttention'", ImageView.class);
    ivAddAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three floating buttons are cast to FloatingActionButton, so their layout ids must point
    // at views of that class.
    view = Utils.findRequiredView(source, R.id.act_image_fab_gift, "field 'mFabGift' and method 'onViewClicked'");
    target.mFabGift = Utils.castView(view, R.id.act_image_fab_gift, "field 'mFabGift'", FloatingActionButton.class);
    fabGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_image_fab_msg, "field 'mFabMsg' and method 'onViewClicked'");
    target.mFabMsg = Utils.castView(view, R.id.act_image_fab_msg, "field 'mFabMsg'", FloatingActionButton.class);
    fabMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_image_fab_video, "field 'mFabVideo' and method 'onViewClicked'");
    target.mFabVideo = Utils.castView(view, R.id.act_image_fab_video, "field 'mFabVideo'", FloatingActionButton.class);
    fabVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlRightBottomContainer = Utils.findRequiredViewAsType(source, R.id.act_image_ll_right_bottom_container, "field 'mLlRightBottomContainer'", LinearLayout.class);
    // Bound as a RecyclerView only; no adapter or layout manager is set here.
    target.mIrv = Utils.findRequiredViewAsType(source, R.id.act_image_irv, "field 'mIrv'", RecyclerView.class);
    target.mTvFreeCoin = Utils.findRequiredViewAsType(source, R.id.act_image_tv_free_coin, "field 'mTvFreeCoin'", TextView.class);
    // mTvRecharge is a TextView but still gets a click listener, which makes it the ninth
    // clickable binding.
    view = Utils.findRequiredView(source, R.id.act_image_tv_recharge, "field 'mTvRecharge' and method 'onViewClicked'");
    target.mTvRecharge = Utils.castView(view, R.id.act_image_tv_recharge, "field 'mTvRecharge'", TextView.class);
    tvRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlGiftContainer = Utils.findRequiredViewAsType(source, R.id.act_image_ll_gift_container, "field 'mLlGiftContainer'", LinearLayout.class);
    // This is the last lookup. If any earlier lookup throws, the constructor stops: later fields
    // stay unbound, and listeners already attached stay attached.
    target.mReward = Utils.findRequiredViewAsType(source, R.id.act_image_reward, "field 'mReward'", RewardLayout.class);
  }

  /**
   * Marked CallSuper, so a subclass that overrides unbind must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first so the field can be cleared before the views are released.
    ImageActivity target = this.target;
    // A second call finds target null and throws, so unbind can run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each view field on the activity so it no longer references the views after unbinding.
    target.mFlRoot = null;
    target.mPv = null;
    target.mCircleProgress = null;
    target.mIvBack = null;
    target.mIvMore = null;
    target.mViewPager = null;
    target.mLlDotContainer = null;
    target.mTlTitleBar = null;
    target.mIvOption = null;
    target.mTvCount = null;
    target.mRlContent = null;
    target.mIvSmallPor = null;
    target.mTvBottomName = null;
    target.mTvBottomHot = null;
    target.mLlLeftBottomContainer = null;
    target.mRlInfoContainer = null;
    target.mIvAddAttention = null;
    target.mFabGift = null;
    target.mFabMsg = null;
    target.mFabVideo = null;
    target.mLlRightBottomContainer = null;
    target.mIrv = null;
    target.mTvFreeCoin = null;
    target.mTvRecharge = null;
    target.mLlGiftContainer = null;
    target.mReward = null;

    // Removing the listeners drops the anonymous listener objects, each of which captures the
    // activity, before the view references are cleared.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    ivOptionView.setOnClickListener(null);
    ivOptionView = null;
    ivSmallPorView.setOnClickListener(null);
    ivSmallPorView = null;
    ivAddAttentionView.setOnClickListener(null);
    ivAddAttentionView = null;
    fabGiftView.setOnClickListener(null);
    fabGiftView = null;
    fabMsgView.setOnClickListener(null);
    fabMsgView = null;
    fabVideoView.setOnClickListener(null);
    fabVideoView = null;
    tvRechargeView.setOnClickListener(null);
    tvRechargeView = null;
  }
}
