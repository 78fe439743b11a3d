/*
 * Binds a VideoOnlineActivity to its inflated layout. The constructor looks up each required view
 * by resource id and stores it in the matching activity field. It also attaches a debouncing click
 * listener to the five clickable views, and each listener forwards to the activity's
 * onViewClicked. Those five views are also cached in this object's own fields so unbind can detach
 * their listeners later. Construction must happen after the layout exists, because a missing id or
 * a wrong widget type throws at once. unbind may succeed only once, and after it every bound field
 * on the activity is null.
 */
package com.brarilio.pponline.module.video;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brarilio.pponline.R;
import com.brarilio.pponline.recycler.view.IRecyclerView;
import com.brarilio.pponline.views.CircleProgressView;

public class VideoOnlineActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the bound views. unbind sets this to null, which is how a second
   * unbind call is detected.
   */
  private VideoOnlineActivity target;

  /**
   * Held only so unbind can remove the back button's click listener. The other four View fields
   * below do the same job for their own views.
   */
  private View backView;

  private View addAttentionView;

  private View statusLayout1View;

  private View statusLayout2View;

  private View giftFabView;

  /**
   * Uses the window's decor view as the search root, so every id must exist somewhere in the
   * activity's full view tree. Calling this before the content view is set makes the required
   * lookups fail.
   */
  @UiThread
  public VideoOnlineActivity_ViewBinding(VideoOnlineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any given root view. Lookups run in the order written, so the first missing or
   * mistyped view throws and leaves the later fields of target unassigned.
   */
  @UiThread
  public VideoOnlineActivity_ViewBinding(final VideoOnlineActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is used only in the exception ButterKnife raises if the id is absent
    // or the view is not an ImageView.
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.act_video_online_iv_bg, "field 'mIvBg'", ImageView.class);
    // A clickable view is fetched as a plain View first and then cast. One lookup therefore serves
    // both the typed field and the listener attached below.
    view = Utils.findRequiredView(source, R.id.act_video_online_iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.act_video_online_iv_back, "field 'mIvBack'", ImageView.class);
    backView = view;
    // The anonymous listener captures target, so this view keeps a reference to the activity until
    // unbind removes the listener. The debouncing base class ignores a rapid repeat click until
    // the main thread has handled the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All five clickable views call the same onViewClicked with the clicked view as argument,
        // so that one handler has to tell the buttons apart.
        target.onViewClicked(clickedView);
      }
    });
    target.mIvSmallPor = Utils.findRequiredViewAsType(source, R.id.act_video_online_iv_small_por, "field 'mIvSmallPor'", ImageView.class);
    target.mTvBottomName = Utils.findRequiredViewAsType(source, R.id.act_video_online_tv_bottom_name, "field 'mTvBottomName'", TextView.class);
    target.mTvBottomHot = Utils.findRequiredViewAsType(source, R.id.act_video_online_tv_bottom_hot, "field 'mTvBottomHot'", TextView.class);
    target.mLlLeftBottomContainer = Utils.findRequiredViewAsType(source, R.id.act_video_online_ll_left_bottom_container, "field 'mLlLeftBottomContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.act_video_online_iv_add_attention, "field 'mIvAddAttention' and method 'onViewClicked'");
    target.mIvAddAttention = Utils.castView(view, R.id.act_video_online_iv_add_attention, "field 'mIvAddAttention'", ImageView.class);
    addAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The view must be the project's IRecyclerView class, not a plain RecyclerView. A layout using
    // another widget class fails the type check here.
    target.mIrv = Utils.findRequiredViewAsType(source, R.id.act_video_online_irv, "field 'mIrv'", IRecyclerView.class);
    target.mTvFreeCoin = Utils.findRequiredViewAsType(source, R.id.act_video_online_tv_free_coin, "field 'mTvFreeCoin'", TextView.class);
    target.mLlDotContainer = Utils.findRequiredViewAsType(source, R.id.act_video_online_ll_dot_container, "field 'mLlDotContainer'", LinearLayout.class);
    target.mTvRecharge = Utils.findRequiredViewAsType(source, R.id.act_video_online_tv_recharge, "field 'mTvRecharge'", TextView.class);
    target.mLlGiftContainer = Utils.findRequiredViewAsType(source, R.id.act_video_online_ll_gift_container, "field 'mLlGiftContainer'", LinearLayout.class);
    target.mFlFirstLayout = Utils.findRequiredViewAsType(source, R.id.act_video_online_fl_first_layout, "field 'mFlFirstLayout'", FrameLayout.class);
    target.mTvPrices = Utils.findRequiredViewAsType(source, R.id.act_video_online_tv_prices, "field 'mTvPrices'", TextView.class);
    target.mTvConnectTime = Utils.findRequiredViewAsType(source, R.id.act_video_online_tv_connect_time, "field 'mTvConnectTime'", TextView.class);
    target.mTvVoiceName = Utils.findRequiredViewAsType(source, R.id.act_video_online_tv_voice_name, "field 'mTvVoiceName'", TextView.class);
    target.mIvIngPor = Utils.findRequiredViewAsType(source, R.id.act_video_online_iv_ing_por, "field 'mIvIngPor'", ImageView.class);
    target.mFlSecondLayout = Utils.findRequiredViewAsType(source, R.id.act_video_online_fl_second_layout, "field 'mFlSecondLayout'", FrameLayout.class);
    target.mTvConnectVideoTime = Utils.findRequiredViewAsType(source, R.id.act_video_online_tv_connect_video_time, "field 'mTvConnectVideoTime'", TextView.class);
    target.mIvStatus1 = Utils.findRequiredViewAsType(source, R.id.act_video_online_iv_status_1, "field 'mIvStatus1'", ImageView.class);
    target.mTvStatus1 = Utils.findRequiredViewAsType(source, R.id.act_video_online_tv_status_1, "field 'mTvStatus1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_video_online_ll_status_1, "field 'mLlStatus1' and method 'onViewClicked'");
    target.mLlStatus1 = Utils.castView(view, R.id.act_video_online_ll_status_1, "field 'mLlStatus1'", LinearLayout.class);
    statusLayout1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mIvStatus2 = Utils.findRequiredViewAsType(source, R.id.act_video_online_iv_status_2, "field 'mIvStatus2'", ImageView.class);
    target.mTvStatus2 = Utils.findRequiredViewAsType(source, R.id.act_video_online_tv_status_2, "field 'mTvStatus2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_video_online_ll_status_2, "field 'mLlStatus2' and method 'onViewClicked'");
    target.mLlStatus2 = Utils.castView(view, R.id.act_video_online_ll_status_2, "field 'mLlStatus2'", LinearLayout.class);
    statusLayout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mLlStatusContainer = Utils.findRequiredViewAsType(source, R.id.act_video_online_ll_status_container, "field 'mLlStatusContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.act_video_online_fab_gift_2, "field 'mFabGift2' and method 'onViewClicked'");
    target.mFabGift2 = Utils.castView(view, R.id.act_video_online_fab_gift_2, "field 'mFabGift2'", FloatingActionButton.class);
    giftFabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Unlike its neighbours, this id has no act_video_online_ prefix. It is still searched for
    // under source, so it must belong to this activity's view tree.
    target.mCircleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mCircleProgress'", CircleProgressView.class);
    target.mSfContainer = Utils.findRequiredViewAsType(source, R.id.act_video_online_fl_sf_container, "field 'mSfContainer'", FrameLayout.class);
  }

  /**
   * Throws IllegalStateException on any call after the first successful one.
   */
  @Override
  @CallSuper
  public void unbind() {
    VideoOnlineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeat call fails at the check above instead of running
    // the nulling steps twice.
    this.target = null;

    // Dropping these references lets the views be collected even while the activity object lives
    // on. Any later read of these fields returns null.
    target.mIvBg = null;
    target.mIvBack = null;
    target.mIvSmallPor = null;
    target.mTvBottomName = null;
    target.mTvBottomHot = null;
    target.mLlLeftBottomContainer = null;
    target.mIvAddAttention = null;
    target.mIrv = null;
    target.mTvFreeCoin = null;
    target.mLlDotContainer = null;
    target.mTvRecharge = null;
    target.mLlGiftContainer = null;
    target.mFlFirstLayout = null;
    target.mTvPrices = null;
    target.mTvConnectTime = null;
    target.mTvVoiceName = null;
    target.mIvIngPor = null;
    target.mFlSecondLayout = null;
    target.mTvConnectVideoTime = null;
    target.mIvStatus1 = null;
    target.mTvStatus1 = null;
    target.mLlStatus1 = null;
    target.mIvStatus2 = null;
    target.mTvStatus2 = null;
    target.mLlStatus2 = null;
    target.mLlStatusContainer = null;
    target.mFabGift2 = null;
    target.mCircleProgress = null;
    target.mSfContainer = null;

    // Removing each listener breaks the view-to-activity link held by the anonymous listener. The
    // cached View is then nulled too.
    backView.setOnClickListener(null);
    backView = null;
    addAttentionView.setOnClickListener(null);
    addAttentionView = null;
    statusLayout1View.setOnClickListener(null);
    statusLayout1View = null;
    statusLayout2View.setOnClickListener(null);
    statusLayout2View = null;
    giftFabView.setOnClickListener(null);
    giftFabView = null;
  }
}
