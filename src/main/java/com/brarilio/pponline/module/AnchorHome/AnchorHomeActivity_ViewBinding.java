/*
 * Binds the views of an anchor home screen layout to fields on an AnchorHomeActivity and sends
 * clicks from thirteen of those views to the activity's single onViewClicked method. The
 * constructor looks up each view under a root view, casts it to the field's type, and for
 * clickable views also stores the view in a private field and attaches a debouncing listener.
 * unbind reverses this: it nulls every bound field, then detaches and forgets each listener view.
 * It must run at most once after construction, because a second call finds the target already
 * cleared and throws.
 */
package com.brarilio.pponline.module.AnchorHome;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarilio.pponline.R;
import com.brarilio.pponline.recycler.view.IRecyclerView;
import com.brarilio.pponline.views.CircleProgressView;
import com.brarilio.pponline.views.FlowLayout;
import com.brarilio.pponline.views.RewardLayout;

/**
 * Implements the ButterKnife Unbinder contract, so whoever created this object holds it and calls
 * unbind once the activity's views are no longer in use.
 */
public class AnchorHomeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as cleared and
   * makes any later unbind call fail.
   */
  private AnchorHomeActivity target;

  /**
   * Each private View field holds one view that received a click listener, so unbind can remove
   * that listener later; views without listeners get no such field.
   */
  private View view2131230836;

  private View view2131230828;

  private View view2131231046;

  private View view2131231053;

  private View view2131230831;

  private View view2131230829;

  private View view2131230861;

  private View view2131230859;

  private View view2131230832;

  private View view2131230857;

  private View view2131231054;

  private View view2131230830;

  private View view2131230833;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * activity window rather than one subtree.
   */
  @UiThread
  public AnchorHomeActivity_ViewBinding(AnchorHomeActivity target) {
    // Delegates to the two-argument constructor with the activity as both the field owner and the
    // source of the root view.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Does all lookups in one pass on the UI thread; if any required view is missing or has the
   * wrong type, the constructor throws and the fields already set stay assigned.
   */
  @UiThread
  public AnchorHomeActivity_ViewBinding(final AnchorHomeActivity target, View source) {
    this.target = target;

    // Reused scratch variable that carries each clickable view from lookup to cast, to storage in
    // its private field, and then to listener attachment.
    View view;
    // findRequiredViewAsType finds the view and casts it in one call; the quoted text only feeds
    // the library's error message when the view is absent or of another type.
    target.mVp = Utils.findRequiredViewAsType(source, R.id.act_anchor_home_vp, "field 'mVp'", ViewPager.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.act_anchor_home_nsv, "field 'mNestedScrollView'", NestedScrollView.class);
    // Clickable views are found first as plain Views and cast afterwards, because the uncast
    // reference is still needed for the stored field and the listener.
    view = Utils.findRequiredView(source, R.id.act_anchor_home_iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.act_anchor_home_iv_back, "field 'mIvBack'", ImageView.class);
    // Keeps the view so unbind can clear its listener even after the activity's field has been
    // nulled.
    view2131230836 = view;
    // The debouncing listener drops a repeat click that arrives before it resets, so a quick
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same method with the clicked view, so the activity has to tell
        // the buttons apart from the view it receives, for example by its id.
        target.onViewClicked(p0);
      }
    });
    target.mLlDotContainer = Utils.findRequiredViewAsType(source, R.id.act_anchor_home_ll_dot_container, "field 'mLlDotContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.act_anchor_home_iv_add_attention, "field 'mIvAddAttention' and method 'onViewClicked'");
    target.mIvAddAttention = Utils.castView(view, R.id.act_anchor_home_iv_add_attention, "field 'mIvAddAttention'", ImageView.class);
    view2131230828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.act_anchor_home_tv_name, "field 'mTvName'", TextView.class);
    target.mTvId = Utils.findRequiredViewAsType(source, R.id.act_anchor_home_tv_id, "field 'mTvId'", TextView.class);
    target.mTvAttentionStatus = Utils.findRequiredViewAsType(source, R.id.act_anchor_home_tv_attention_status, "field 'mTvAttentionStatus'", TextView.class);
    target.mTvAttentionNums = Utils.findRequiredViewAsType(source, R.id.act_anchor_home_tv_attention_nums, "field 'mTvAttentionNums'", TextView.class);
    target.mTvFansNums = Utils.findRequiredViewAsType(source, R.id.act_anchor_home_tv_fans_nums, "field 'mTvFansNums'", TextView.class);
    target.mTvPrices = Utils.findRequiredViewAsType(source, R.id.act_anchor_home_tv_prices, "field 'mTvPrices'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.act_anchor_home_tv_desc, "field 'mTvDesc'", TextView.class);
    target.mTvFavorableRate = Utils.findRequiredViewAsType(source, R.id.act_anchor_home_tv_favorable_rate, "field 'mTvFavorableRate'", TextView.class);
    target.mTvConnectionRate = Utils.findRequiredViewAsType(source, R.id.act_anchor_home_tv_connection_rate, "field 'mTvConnectionRate'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.act_anchor_home_tv_status, "field 'mTvStatus'", TextView.class);
    // Same find, cast, store and listen sequence as the back button; the text views for data and
    // dynamic are clickable like tabs.
    view = Utils.findRequiredView(source, R.id.act_anchor_home_tv_data, "field 'mTvData' and method 'onViewClicked'");
    target.mTvData = Utils.castView(view, R.id.act_anchor_home_tv_data, "field 'mTvData'", TextView.class);
    view2131231046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_anchor_home_tv_dynamic, "field 'mTvDynamic' and method 'onViewClicked'");
    target.mTvDynamic = Utils.castView(view, R.id.act_anchor_home_tv_dynamic, "field 'mTvDynamic'", TextView.class);
    view2131231053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIrvDynamic = Utils.findRequiredViewAsType(source, R.id.act_anchor_home_irv_dynamic, "field 'mIrvDynamic'", IRecyclerView.class);
    // The field name reads FrameLayout-style, but the cast target here is LinearLayout, so the
    // layout must declare this id as a LinearLayout or a subclass of it.
    view = Utils.findRequiredView(source, R.id.act_anchor_home_fl_anchor_image, "field 'mFlAnchorImage' and method 'onViewClicked'");
    target.mFlAnchorImage = Utils.castView(view, R.id.act_anchor_home_fl_anchor_image, "field 'mFlAnchorImage'", LinearLayout.class);
    view2131230831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field is cast to the project's FlowLayout, so the layout element with this id must be
    // that class or a subclass.
    view = Utils.findRequiredView(source, R.id.act_anchor_home_ll_user_image, "field 'mFlUserImage' and method 'onViewClicked'");
    target.mFlUserImage = Utils.castView(view, R.id.act_anchor_home_ll_user_image, "field 'mFlUserImage'", FlowLayout.class);
    view2131230829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mHeight = Utils.findRequiredViewAsType(source, R.id.act_anchor_home_height, "field 'mHeight'", TextView.class);
    target.mWeight = Utils.findRequiredViewAsType(source, R.id.act_anchor_home_weight, "field 'mWeight'", TextView.class);
    target.mIrvGiftList = Utils.findRequiredViewAsType(source, R.id.act_anchor_home_gift_irv, "field 'mIrvGiftList'", RecyclerView.class);
    target.mIrvUserEvaluation = Utils.findRequiredViewAsType(source, R.id.act_anchor_home_irv_user_evaluation, "field 'mIrvUserEvaluation'", IRecyclerView.class);
    target.mLlDataContainer = Utils.findRequiredViewAsType(source, R.id.act_anchor_home_ll_data_container, "field 'mLlDataContainer'", LinearLayout.class);
    // The bottom root is stored without a cast, so any View subclass in the layout satisfies it;
    // it is both a field and a click target.
    view = Utils.findRequiredView(source, R.id.act_anchor_home_ll_bottom_root, "field 'mBottomRoot' and method 'onViewClicked'");
    target.mBottomRoot = view;
    view2131230861 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_anchor_home_fab_like, "field 'mFabLike' and method 'onViewClicked'");
    target.mFabLike = Utils.castView(view, R.id.act_anchor_home_fab_like, "field 'mFabLike'", ImageView.class);
    view2131230859 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_anchor_home_fab_msg, "field 'mFabMsg' and method 'onViewClicked'");
    target.mFabMsg = Utils.castView(view, R.id.act_anchor_home_fab_msg, "field 'mFabMsg'", ImageView.class);
    view2131230832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_anchor_home_fab_gift, "field 'mFabGift' and method 'onViewClicked'");
    target.mFabGift = Utils.castView(view, R.id.act_anchor_home_fab_gift, "field 'mFabGift'", ImageView.class);
    view2131230857 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_anchor_home_ll_video, "field 'mLlVideo' and method 'onViewClicked'");
    target.mLlVideo = Utils.castView(view, R.id.act_anchor_home_ll_video, "field 'mLlVideo'", LinearLayout.class);
    view2131231054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up as a plain View with no type check, so the layout may use any view class for this
    // container.
    target.mUserImageContainer = Utils.findRequiredView(source, R.id.act_anchor_home_ll_user_image_container, "field 'mUserImageContainer'");
    target.mGiftParentContainer = Utils.findRequiredViewAsType(source, R.id.act_anchor_home_ll_gift_parent_container, "field 'mGiftParentContainer'", LinearLayout.class);
    target.mUserEvaluationContainer = Utils.findRequiredView(source, R.id.act_anchor_home_ll_user_evaluation_container, "field 'mUserEvaluationContainer'");
    // Unlike most ids here, this one has no act_anchor_home prefix; the lookup still searches the
    // same root, so the id only has to exist somewhere under it.
    target.mCircleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mCircleProgress'", CircleProgressView.class);
    target.mIrvGift = Utils.findRequiredViewAsType(source, R.id.act_anchor_home_irv_gift, "field 'mIrvGift'", RecyclerView.class);
    target.mTvFreeCoin = Utils.findRequiredViewAsType(source, R.id.act_anchor_home_tv_free_coin, "field 'mTvFreeCoin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_anchor_home_tv_recharge, "field 'mTvRecharge' and method 'onViewClicked'");
    target.mTvRecharge = Utils.castView(view, R.id.act_anchor_home_tv_recharge, "field 'mTvRecharge'", TextView.class);
    view2131230830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlBottomGiftContainer = Utils.findRequiredViewAsType(source, R.id.act_anchor_home_ll_bottom_gift_container, "field 'mLlBottomGiftContainer'", LinearLayout.class);
    target.mReward = Utils.findRequiredViewAsType(source, R.id.act_anchor_home_reward, "field 'mReward'", RewardLayout.class);
    // Like the user image and evaluation containers, this one and the tips view are bound as plain
    // Views and are never cast.
    target.mVAttentionContainer = Utils.findRequiredView(source, R.id.act_anchor_home_ll_attention_container, "field 'mVAttentionContainer'");
    target.mTvTips = Utils.findRequiredView(source, R.id.act_anchor_home_tv_secret_tips, "field 'mTvTips'");
    target.mFlPersonInfo = Utils.findRequiredViewAsType(source, R.id.act_anchor_home_person_info, "field 'mFlPersonInfo'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.act_anchor_home_iv_option, "field 'mIvOption' and method 'onViewClicked'");
    target.mIvOption = Utils.castView(view, R.id.act_anchor_home_iv_option, "field 'mIvOption'", ImageView.class);
    view2131230833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three empty-state image ids also lack the screen prefix, and each still has to be
    // present, because findRequiredViewAsType throws when it finds no match.
    target.mIvEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'mIvEmpty'", ImageView.class);
    target.mIvUserEmpty = Utils.findRequiredViewAsType(source, R.id.iv_user_empty, "field 'mIvUserEmpty'", ImageView.class);
    target.mIvLiwuEmpty = Utils.findRequiredViewAsType(source, R.id.iv_liwu_empty, "field 'mIvLiwuEmpty'", ImageView.class);
  }

  /**
   * CallSuper means any subclass that overrides unbind must call this version, or the fields and
   * listeners stay bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local before the field is nulled, so the clearing below can
    // still reach the activity.
    AnchorHomeActivity target = this.target;
    // A second unbind finds target null and throws here before touching any view, which is what
    // enforces the single-call rule.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first makes the object unusable at once, even if a later line throws.
    this.target = null;

    // Nulling every bound field drops the activity's references to the views, so code that touches
    // a view after unbind fails with a NullPointerException instead of working on a detached view.
    target.mVp = null;
    target.mNestedScrollView = null;
    target.mIvBack = null;
    target.mLlDotContainer = null;
    target.mIvAddAttention = null;
    target.mTvName = null;
    target.mTvId = null;
    target.mTvAttentionStatus = null;
    target.mTvAttentionNums = null;
    target.mTvFansNums = null;
    target.mTvPrices = null;
    target.mTvDesc = null;
    target.mTvFavorableRate = null;
    target.mTvConnectionRate = null;
    target.mTvStatus = null;
    target.mTvData = null;
    target.mTvDynamic = null;
    target.mIrvDynamic = null;
    target.mFlAnchorImage = null;
    target.mFlUserImage = null;
    target.mHeight = null;
    target.mWeight = null;
    target.mIrvGiftList = null;
    target.mIrvUserEvaluation = null;
    target.mLlDataContainer = null;
    target.mBottomRoot = null;
    target.mFabLike = null;
    target.mFabMsg = null;
    target.mFabGift = null;
    target.mLlVideo = null;
    target.mUserImageContainer = null;
    target.mGiftParentContainer = null;
    target.mUserEvaluationContainer = null;
    target.mCircleProgress = null;
    target.mIrvGift = null;
    target.mTvFreeCoin = null;
    target.mTvRecharge = null;
    target.mLlBottomGiftContainer = null;
    target.mReward = null;
    target.mVAttentionContainer = null;
    target.mTvTips = null;
    target.mFlPersonInfo = null;
    target.mIvOption = null;
    target.mIvEmpty = null;
    target.mIvUserEmpty = null;
    target.mIvLiwuEmpty = null;

    // Each listener is an anonymous class that captures the activity, so removing it stops a view
    // that outlives this binding from keeping the activity alive or calling onViewClicked after
    // unbind.
    view2131230836.setOnClickListener(null);
    // The stored reference is then dropped so this binding no longer holds the view either; the
    // other twelve listener views are cleared in the same two steps.
    view2131230836 = null;
    view2131230828.setOnClickListener(null);
    view2131230828 = null;
    view2131231046.setOnClickListener(null);
    view2131231046 = null;
    view2131231053.setOnClickListener(null);
    view2131231053 = null;
    view2131230831.setOnClickListener(null);
    view2131230831 = null;
    view2131230829.setOnClickListener(null);
    view2131230829 = null;
    view2131230861.setOnClickListener(null);
    view2131230861 = null;
    view2131230859.setOnClickListener(null);
    view2131230859 = null;
    view2131230832.setOnClickListener(null);
    view2131230832 = null;
    view2131230857.setOnClickListener(null);
    view2131230857 = null;
    view2131231054.setOnClickListener(null);
    view2131231054 = null;
    view2131230830.setOnClickListener(null);
    view2131230830 = null;
    view2131230833.setOnClickListener(null);
    view2131230833 = null;
  }
}
