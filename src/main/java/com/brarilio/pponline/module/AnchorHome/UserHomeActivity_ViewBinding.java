/*
 * Wires the views of a user home screen into fields of UserHomeActivity and sends taps on nine of
 * them to its single onViewClicked method. The constructor looks up each view by id under a source
 * view, casts it to the declared type and stores it on the target. The nine clickable views are
 * also kept in this object's own fields, so that unbind can later detach their listeners. The
 * constructor runs first, and unbind may then be called only once: it nulls every target field,
 * removes every listener and drops the saved references.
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

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarilio.pponline.R;
import com.brarilio.pponline.recycler.view.IRecyclerView;
import com.brarilio.pponline.views.CircleProgressView;
import com.brarilio.pponline.views.FlowLayout;

public class UserHomeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here marks the bindings as
   * released, which the check in unbind relies on.
   */
  private UserHomeActivity target;

  /**
   * Holds the back button so that unbind can clear its click listener; the other View fields below
   * do the same for the other eight clickable views.
   */
  private View view6c0;

  private View view6ba;

  private View view6be;

  private View view6c3;

  private View view6c6;

  private View view6bb;

  private View view6ab;

  private View view6b7;

  private View view6cd;

  @UiThread
  public UserHomeActivity_ViewBinding(UserHomeActivity target) {
    // Uses the activity window's decor view as the lookup root, so each id is searched across the
    // whole window content.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view must contain every id used below. Utils.findRequiredView throws an exception
   * naming the field when an id is missing, and castView throws when the view is not of the
   * expected class. A layout change that removes or retypes one of these views therefore fails
   * here at bind time rather than on later use.
   */
  @UiThread
  public UserHomeActivity_ViewBinding(final UserHomeActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is first looked up untyped, so the same reference
    // can be cast into the target field, saved for unbind and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.act_user_home_iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.act_user_home_iv_back, "field 'mIvBack'", ImageView.class);
    view6c0 = view;
    // DebouncingOnClickListener drops a click that follows another one too closely, so a quick
    // double tap reaches onViewClicked once. All nine views share this one handler, so the
    // activity must tell them apart by the id of p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A view that takes no clicks needs only the typed lookup; nothing is saved here for it,
    // because unbind only has to null the target field.
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedscrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.act_user_home_iv_more, "field 'mIvMore' and method 'onViewClicked'");
    target.mIvMore = Utils.castView(view, R.id.act_user_home_iv_more, "field 'mIvMore'", ImageView.class);
    view6ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_user_home_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.act_user_home_tv_name, "field 'mTvName'", TextView.class);
    target.mTvId = Utils.findRequiredViewAsType(source, R.id.act_user_home_tv_id, "field 'mTvId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_user_home_ll_add_attention, "field 'mLlAddAttention' and method 'onViewClicked'");
    target.mLlAddAttention = Utils.castView(view, R.id.act_user_home_ll_add_attention, "field 'mLlAddAttention'", LinearLayout.class);
    view6be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvNum1 = Utils.findRequiredViewAsType(source, R.id.act_user_home_tv_num1, "field 'mTvNum1'", TextView.class);
    target.mTvNum2 = Utils.findRequiredViewAsType(source, R.id.act_user_home_tv_num2, "field 'mTvNum2'", TextView.class);
    target.mIvPortrait = Utils.findRequiredViewAsType(source, R.id.act_user_home_iv_portrait, "field 'mIvPortrait'", ImageView.class);
    target.mTvPersonalSign = Utils.findRequiredViewAsType(source, R.id.act_user_home_tv_personal_sign, "field 'mTvPersonalSign'", TextView.class);
    target.mTvVipLevel = Utils.findRequiredViewAsType(source, R.id.act_user_home_tv_vip_level, "field 'mTvVipLevel'", TextView.class);
    target.mTvOnlineStatus = Utils.findRequiredViewAsType(source, R.id.act_user_home_tv_online_status, "field 'mTvOnlineStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_user_home_tv_data, "field 'mTvData' and method 'onViewClicked'");
    target.mTvData = Utils.castView(view, R.id.act_user_home_tv_data, "field 'mTvData'", TextView.class);
    view6c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_user_home_tv_dynamic, "field 'mTvDynamic' and method 'onViewClicked'");
    target.mTvDynamic = Utils.castView(view, R.id.act_user_home_tv_dynamic, "field 'mTvDynamic'", TextView.class);
    view6c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFlPersonInfo = Utils.findRequiredViewAsType(source, R.id.act_user_home_fl_person_info, "field 'mFlPersonInfo'", FlowLayout.class);
    target.mLlPersonInfoContainer = Utils.findRequiredViewAsType(source, R.id.act_user_home_ll_person_info_container, "field 'mLlPersonInfoContainer'", LinearLayout.class);
    target.mTvLabel1 = Utils.findRequiredViewAsType(source, R.id.act_user_home_tv_label1, "field 'mTvLabel1'", TextView.class);
    target.mTvLabel2 = Utils.findRequiredViewAsType(source, R.id.act_user_home_tv_label2, "field 'mTvLabel2'", TextView.class);
    target.mLlLabelContainer = Utils.findRequiredViewAsType(source, R.id.act_user_home_ll_label_container, "field 'mLlLabelContainer'", LinearLayout.class);
    target.mRvSendGift = Utils.findRequiredViewAsType(source, R.id.act_user_home_rv_send_gift, "field 'mRvSendGift'", RecyclerView.class);
    target.mTvSecretTips = Utils.findRequiredViewAsType(source, R.id.act_user_home_tv_secret_tips, "field 'mTvSecretTips'", TextView.class);
    target.mLlSendGiftContainer = Utils.findRequiredViewAsType(source, R.id.act_user_home_ll_send_gift_container, "field 'mLlSendGiftContainer'", LinearLayout.class);
    target.mIrvUserMoment = Utils.findRequiredViewAsType(source, R.id.act_user_home_irv_user_moment, "field 'mIrvUserMoment'", IRecyclerView.class);
    // The like, message and gift buttons and the video container follow the same pattern as the
    // back button, each with its own saved field and its own listener instance.
    view = Utils.findRequiredView(source, R.id.act_user_home_fab_like, "field 'mFabLike' and method 'onViewClicked'");
    target.mFabLike = Utils.castView(view, R.id.act_user_home_fab_like, "field 'mFabLike'", ImageView.class);
    view6bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_user_home_fab_msg, "field 'mFabMsg' and method 'onViewClicked'");
    target.mFabMsg = Utils.castView(view, R.id.act_user_home_fab_msg, "field 'mFabMsg'", ImageView.class);
    view6ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_user_home_fab_gift, "field 'mFabGift' and method 'onViewClicked'");
    target.mFabGift = Utils.castView(view, R.id.act_user_home_fab_gift, "field 'mFabGift'", ImageView.class);
    view6b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_user_home_ll_video, "field 'mLlVideo' and method 'onViewClicked'");
    target.mLlVideo = Utils.castView(view, R.id.act_user_home_ll_video, "field 'mLlVideo'", LinearLayout.class);
    view6cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are display-only and are bound with typed lookups, as above;
    // iv_user_empty and iv_user_emptydt keep their names as declared on the target.
    target.mCircleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mCircleProgress'", CircleProgressView.class);
    target.mIvAttention = Utils.findRequiredViewAsType(source, R.id.act_user_home_iv_attention, "field 'mIvAttention'", ImageView.class);
    target.iv_user_empty = Utils.findRequiredViewAsType(source, R.id.iv_user_empty, "field 'iv_user_empty'", ImageView.class);
    target.iv_user_emptydt = Utils.findRequiredViewAsType(source, R.id.iv_user_emptydt, "field 'iv_user_emptydt'", ImageView.class);
    target.mTvAttentionStatus = Utils.findRequiredViewAsType(source, R.id.act_user_home_tv_attention_status, "field 'mTvAttentionStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the resets below means a repeated call fails at the check above, even
    // if a later step throws.
    this.target = null;

    // Nulls each field the constructor assigned, one per lookup. Any code in the activity that
    // reads these fields after unbind will get null.
    target.mIvBack = null;
    target.mNestedScrollView = null;
    target.mIvMore = null;
    target.mTvTitle = null;
    target.mTvName = null;
    target.mTvId = null;
    target.mLlAddAttention = null;
    target.mTvNum1 = null;
    target.mTvNum2 = null;
    target.mIvPortrait = null;
    target.mTvPersonalSign = null;
    target.mTvVipLevel = null;
    target.mTvOnlineStatus = null;
    target.mTvData = null;
    target.mTvDynamic = null;
    target.mFlPersonInfo = null;
    target.mLlPersonInfoContainer = null;
    target.mTvLabel1 = null;
    target.mTvLabel2 = null;
    target.mLlLabelContainer = null;
    target.mRvSendGift = null;
    target.mTvSecretTips = null;
    target.mLlSendGiftContainer = null;
    target.mIrvUserMoment = null;
    target.mFabLike = null;
    target.mFabMsg = null;
    target.mFabGift = null;
    target.mLlVideo = null;
    target.mCircleProgress = null;
    target.mIvAttention = null;
    target.iv_user_empty = null;
    target.iv_user_emptydt = null;
    target.mTvAttentionStatus = null;

    // Each anonymous listener captures the final target parameter, so removing the listeners stops
    // the views from referencing the activity; each saved field is then nulled too.
    view6c0.setOnClickListener(null);
    view6c0 = null;
    view6ba.setOnClickListener(null);
    view6ba = null;
    view6be.setOnClickListener(null);
    view6be = null;
    view6c3.setOnClickListener(null);
    view6c3 = null;
    view6c6.setOnClickListener(null);
    view6c6 = null;
    view6bb.setOnClickListener(null);
    view6bb = null;
    view6ab.setOnClickListener(null);
    view6ab = null;
    view6b7.setOnClickListener(null);
    view6b7 = null;
    view6cd.setOnClickListener(null);
    view6cd = null;
  }
}
