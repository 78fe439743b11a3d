/*
 * Binds a VideoPlayActivity to its layout by resource id, filling the activity's fields with the
 * player, buttons, labels, containers, reward layout and progress view. Eight of those views get
 * debouncing click listeners that all call the activity's onViewClicked with the clicked view.
 * These are the back, option, small portrait, add attention and recharge views plus the gift,
 * message and video floating buttons. The same eight are also kept here so unbind can strip their
 * listeners. Any failed lookup throws during construction, and unbind clears fields and listeners
 * once, throwing if called again.
 */
package com.brarilio.pponline.module.video;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brarilio.pponline.R;
import com.brarilio.pponline.module.video.player.EmptyPlayer;
import com.brarilio.pponline.views.CircleProgressView;
import com.brarilio.pponline.views.RewardLayout;

public class VideoPlayActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is nulled by unbind and checked there to reject a second call.
   */
  private VideoPlayActivity target;

  /**
   * This field and the seven View fields after it exist only so unbind can reach each clickable
   * view and clear its listener.
   */
  private View backView;

  private View optionView;

  private View smallPorView;

  private View addAttentionView;

  private View rechargeView;

  private View giftFabView;

  private View msgFabView;

  private View videoFabView;

  /**
   * Searches the whole window decor view, so the activity's content must already be set when this
   * runs, or the required lookups throw.
   */
  @UiThread
  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run top to bottom. If one view is missing or has the wrong class, the exception stops
   * binding there and later fields stay unset.
   */
  @UiThread
  public VideoPlayActivity_ViewBinding(final VideoPlayActivity target, View source) {
    this.target = target;

    View view;
    // The player must be the project's EmptyPlayer class. Any other class at this id fails the
    // cast check with the quoted field name in the message.
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.act_video_play_video_player, "field 'mVideoPlayer'", EmptyPlayer.class);
    view = Utils.findRequiredView(source, R.id.act_video_play_iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.act_video_play_iv_back, "field 'mIvBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Same pattern as the back button: look the view up as a View, cast it into the typed field,
    // cache it, then attach a listener that forwards to onViewClicked.
    view = Utils.findRequiredView(source, R.id.act_video_play_iv_option, "field 'mIvOption' and method 'onViewClicked'");
    target.mIvOption = Utils.castView(view, R.id.act_video_play_iv_option, "field 'mIvOption'", ImageView.class);
    optionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_video_play_iv_small_por, "field 'mIvSmallPor' and method 'onViewClicked'");
    target.mIvSmallPor = Utils.castView(view, R.id.act_video_play_iv_small_por, "field 'mIvSmallPor'", ImageView.class);
    smallPorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvBottomName = Utils.findRequiredViewAsType(source, R.id.act_video_play_tv_bottom_name, "field 'mTvBottomName'", TextView.class);
    target.mTvBottomHot = Utils.findRequiredViewAsType(source, R.id.act_video_play_tv_bottom_hot, "field 'mTvBottomHot'", TextView.class);
    target.mLlLeftBottomContainer = Utils.findRequiredViewAsType(source, R.id.act_video_play_ll_left_bottom_container, "field 'mLlLeftBottomContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.act_video_play_iv_add_attention, "field 'mIvAddAttention' and method 'onViewClicked'");
    target.mIvAddAttention = Utils.castView(view, R.id.act_video_play_iv_add_attention, "field 'mIvAddAttention'", ImageView.class);
    addAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The field name and the id differ, and the type here is the standard RecyclerView. Changing
    // the layout widget's class breaks this check.
    target.mIrvGift = Utils.findRequiredViewAsType(source, R.id.act_video_play_irv, "field 'mIrvGift'", RecyclerView.class);
    target.mTvFreeCoin = Utils.findRequiredViewAsType(source, R.id.act_video_play_tv_free_coin, "field 'mTvFreeCoin'", TextView.class);
    target.mLlDotContainer = Utils.findRequiredViewAsType(source, R.id.act_video_play_ll_dot_container, "field 'mLlDotContainer'", LinearLayout.class);
    // The recharge text view is clickable in this activity, so it is cached and given a listener
    // as well as being assigned.
    view = Utils.findRequiredView(source, R.id.act_video_play_tv_recharge, "field 'mTvRecharge' and method 'onViewClicked'");
    target.mTvRecharge = Utils.castView(view, R.id.act_video_play_tv_recharge, "field 'mTvRecharge'", TextView.class);
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mLlGiftContainer = Utils.findRequiredViewAsType(source, R.id.act_video_play_ll_gift_container, "field 'mLlGiftContainer'", LinearLayout.class);
    // Each floating button's listener captures target, which ties the button to the activity until
    // unbind detaches the listener.
    view = Utils.findRequiredView(source, R.id.act_video_play_fab_gift, "field 'mFabGift' and method 'onViewClicked'");
    target.mFabGift = Utils.castView(view, R.id.act_video_play_fab_gift, "field 'mFabGift'", FloatingActionButton.class);
    giftFabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_video_play_fab_msg, "field 'mFabMsg' and method 'onViewClicked'");
    target.mFabMsg = Utils.castView(view, R.id.act_video_play_fab_msg, "field 'mFabMsg'", FloatingActionButton.class);
    msgFabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_video_play_fab_video, "field 'mFabVideo' and method 'onViewClicked'");
    target.mFabVideo = Utils.castView(view, R.id.act_video_play_fab_video, "field 'mFabVideo'", FloatingActionButton.class);
    videoFabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mLlRightBottomContainer = Utils.findRequiredViewAsType(source, R.id.act_video_play_ll_right_bottom_container, "field 'mLlRightBottomContainer'", LinearLayout.class);
    target.mFlFirstLayout = Utils.findRequiredViewAsType(source, R.id.act_video_play_fl_first_layout, "field 'mFlFirstLayout'", FrameLayout.class);
    // This id lacks the act_video_play_ prefix but must still be found under source, or binding
    // throws.
    target.mCircleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mCircleProgress'", CircleProgressView.class);
    target.mReward = Utils.findRequiredViewAsType(source, R.id.act_video_play_reward, "field 'mReward'", RewardLayout.class);
    target.mRlInfoContainer = Utils.findRequiredViewAsType(source, R.id.act_video_play_rl_info_container, "field 'mRlInfoContainer'", RelativeLayout.class);
  }

  /**
   * Must not run twice, because the second call hits the null target and throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    VideoPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so the guard above catches any repeated call before fields are touched.
    this.target = null;

    // After this point the activity's view fields read as null, so code running after unbind must
    // not use them.
    target.mVideoPlayer = null;
    target.mIvBack = null;
    target.mIvOption = null;
    target.mIvSmallPor = null;
    target.mTvBottomName = null;
    target.mTvBottomHot = null;
    target.mLlLeftBottomContainer = null;
    target.mIvAddAttention = null;
    target.mIrvGift = null;
    target.mTvFreeCoin = null;
    target.mLlDotContainer = null;
    target.mTvRecharge = null;
    target.mLlGiftContainer = null;
    target.mFabGift = null;
    target.mFabMsg = null;
    target.mFabVideo = null;
    target.mLlRightBottomContainer = null;
    target.mFlFirstLayout = null;
    target.mCircleProgress = null;
    target.mReward = null;
    target.mRlInfoContainer = null;

    // Listeners are cleared view by view, and each cached reference is dropped afterwards. This
    // releases the activity reference held by each anonymous listener.
    backView.setOnClickListener(null);
    backView = null;
    optionView.setOnClickListener(null);
    optionView = null;
    smallPorView.setOnClickListener(null);
    smallPorView = null;
    addAttentionView.setOnClickListener(null);
    addAttentionView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    giftFabView.setOnClickListener(null);
    giftFabView = null;
    msgFabView.setOnClickListener(null);
    msgFabView = null;
    videoFabView.setOnClickListener(null);
    videoFabView = null;
  }
}
