/*
 * Connects IdCardActivity's annotated fields to views in its layout by id. It sends taps on the
 * back icon, confirm button and the three photo rows to onViewClicked, which switches on the view
 * id. Construction must happen after the layout is set, because every lookup is required and fails
 * when a view is missing. unbind reverses the work once: it nulls the fields and detaches the
 * listeners.
 */
package com.brarilio.pponline.module.mine.info;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarilio.pponline.R;
import com.brarilio.pponline.views.CircleProgressView;

public class IdCardActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and that also serves as the guard against a second unbind.
   */
  private IdCardActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View ivBackClick;
  private View btnClick;
  private View llTopClick;
  private View llMiddleClick;
  private View llBottomClick;

  @UiThread
  public IdCardActivity_ViewBinding(IdCardActivity target) {
    // Uses the window's decor view as the root, so the lookup searches the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdCardActivity_ViewBinding(final IdCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is absent, and castView checks
    // the view type. The same view is both stored in the field and given a listener.
    view = Utils.findRequiredView(source, R.id.act_id_card_iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.act_id_card_iv_back, "field 'mIvBack'", ImageView.class);
    ivBackClick = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, on top of the
    // ClickUtil check inside onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and type-checked in one call.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_id_card_tv_title, "field 'mTvTitle'", TextView.class);
    target.mRlActionBar = Utils.findRequiredViewAsType(source, R.id.act_id_card_rl_action_bar, "field 'mRlActionBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.act_id_card_btn, "field 'mBtn' and method 'onViewClicked'");
    target.mBtn = Utils.castView(view, R.id.act_id_card_btn, "field 'mBtn'", Button.class);
    btnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvTop = Utils.findRequiredViewAsType(source, R.id.act_id_card_iv_top, "field 'mIvTop'", ImageView.class);
    target.mTvTitleTop = Utils.findRequiredViewAsType(source, R.id.act_id_card_tv_title_top, "field 'mTvTitleTop'", TextView.class);
    target.mTvTipsTop = Utils.findRequiredViewAsType(source, R.id.act_id_card_tv_tips_top, "field 'mTvTipsTop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_id_card_ll_top, "field 'mLlTop' and method 'onViewClicked'");
    target.mLlTop = Utils.castView(view, R.id.act_id_card_ll_top, "field 'mLlTop'", LinearLayout.class);
    llTopClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvMiddle = Utils.findRequiredViewAsType(source, R.id.act_id_card_iv_middle, "field 'mIvMiddle'", ImageView.class);
    target.mTvTitleMiddle = Utils.findRequiredViewAsType(source, R.id.act_id_card_tv_title_middle, "field 'mTvTitleMiddle'", TextView.class);
    target.mTvTipsMiddle = Utils.findRequiredViewAsType(source, R.id.act_id_card_tv_tips_middle, "field 'mTvTipsMiddle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_id_card_ll_middle, "field 'mLlMiddle' and method 'onViewClicked'");
    target.mLlMiddle = Utils.castView(view, R.id.act_id_card_ll_middle, "field 'mLlMiddle'", LinearLayout.class);
    llMiddleClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvBottom = Utils.findRequiredViewAsType(source, R.id.act_id_card_iv_bottom, "field 'mIvBottom'", ImageView.class);
    target.mTvTitleBottom = Utils.findRequiredViewAsType(source, R.id.act_id_card_tv_title_bottom, "field 'mTvTitleBottom'", TextView.class);
    target.mTvTipsBottom = Utils.findRequiredViewAsType(source, R.id.act_id_card_tv_tips_bottom, "field 'mTvTipsBottom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_id_card_ll_bottom, "field 'mLlBottom' and method 'onViewClicked'");
    target.mLlBottom = Utils.castView(view, R.id.act_id_card_ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    llBottomClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCircleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mCircleProgress'", CircleProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdCardActivity target = this.target;
    // Calling unbind twice throws here instead of clearing already-nulled references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding; any later use of
    // them fails.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mRlActionBar = null;
    target.mBtn = null;
    target.mIvTop = null;
    target.mTvTitleTop = null;
    target.mTvTipsTop = null;
    target.mLlTop = null;
    target.mIvMiddle = null;
    target.mTvTitleMiddle = null;
    target.mTvTipsMiddle = null;
    target.mLlMiddle = null;
    target.mIvBottom = null;
    target.mTvTitleBottom = null;
    target.mTvTipsBottom = null;
    target.mLlBottom = null;
    target.mCircleProgress = null;

    // Removing the listeners stops these views from calling back into an activity that is no
    // longer bound.
    ivBackClick.setOnClickListener(null);
    ivBackClick = null;
    btnClick.setOnClickListener(null);
    btnClick = null;
    llTopClick.setOnClickListener(null);
    llTopClick = null;
    llMiddleClick.setOnClickListener(null);
    llMiddleClick = null;
    llBottomClick.setOnClickListener(null);
    llBottomClick = null;
  }
}
