/*
 * Binds LeaderboardActivity's layout. Seven clickable views are found, stored in the target's
 * fields and given listeners that all call onViewClicked. They are also kept here so unbind can
 * remove those listeners; the other views are only assigned. onViewClicked must tell the views
 * apart by the View it receives.
 */
package com.brarilio.pponline.module.leaderboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarilio.pponline.R;
import com.brarilio.pponline.recycler.view.IRecyclerView;
import com.brarilio.pponline.views.CircleProgressView;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds LeaderboardActivity's views and routes the back, period and podium clicks to onViewClicked
 * through debouncing listeners; unbind releases them.
 */
public class LeaderboardActivity_ViewBinding implements Unbinder {
  private LeaderboardActivity target;

  /**
   * Each saved view is one whose listener unbind must clear. The target's fields are nulled first,
   * so these are the only remaining references.
   */
  private View viewIvBack;

  private View viewTvDay;

  private View viewTvWeek;

  private View viewTvMonth;

  private View viewIvFirst;

  private View viewIvSecond;

  private View viewIvThird;

  /**
   * Binds against the window's decor view, so it must run after setContentView.
   */
  @UiThread
  public LeaderboardActivity_ViewBinding(LeaderboardActivity target) {
    // Delegates with the decor view as the search root, which covers all of the window's views.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes the view tree to search; the target is final so the listeners can capture it.
   */
  @UiThread
  public LeaderboardActivity_ViewBinding(final LeaderboardActivity target, View source) {
    // The target is stored so unbind can find the fields to clear; it also serves as the
    // already-unbound marker.
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string names the field and
    // the method in that error.
    view = Utils.findRequiredView(source, R.id.act_leaderboard_iv_back, "field 'mIvBack' and method 'onViewClicked'");
    // castView throws if the view is not an ImageView, so a layout type change fails at binding
    // time.
    target.mIvBack = Utils.castView(view, R.id.act_leaderboard_iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener drops clicks on any such listener until the main thread runs the
    // re-enable it posts after a click, so a double tap can't run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three period tabs share onViewClicked with the back button; which one was hit is known
    // only from the View passed in.
    view = Utils.findRequiredView(source, R.id.act_leaderboard_tv_day, "field 'mTvDay' and method 'onViewClicked'");
    target.mTvDay = Utils.castView(view, R.id.act_leaderboard_tv_day, "field 'mTvDay'", TextView.class);
    viewTvDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_leaderboard_tv_week, "field 'mTvWeek' and method 'onViewClicked'");
    target.mTvWeek = Utils.castView(view, R.id.act_leaderboard_tv_week, "field 'mTvWeek'", TextView.class);
    viewTvWeek = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_leaderboard_tv_month, "field 'mTvMonth' and method 'onViewClicked'");
    target.mTvMonth = Utils.castView(view, R.id.act_leaderboard_tv_month, "field 'mTvMonth'", TextView.class);
    viewTvMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Podium containers and name labels get no listeners, only a field assignment.
    target.mRlLeft = Utils.findRequiredViewAsType(source, R.id.act_leaderboard_rl_left, "field 'mRlLeft'", RelativeLayout.class);
    // Only the podium images, not their containers or names, react to taps.
    view = Utils.findRequiredView(source, R.id.act_leaderboard_iv_first, "field 'mIvFirst' and method 'onViewClicked'");
    target.mIvFirst = Utils.castView(view, R.id.act_leaderboard_iv_first, "field 'mIvFirst'", ImageView.class);
    viewIvFirst = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvFirstName = Utils.findRequiredViewAsType(source, R.id.act_leaderboard_tv_first_name, "field 'mTvFirstName'", TextView.class);
    target.mRlMiddle = Utils.findRequiredViewAsType(source, R.id.act_leaderboard_rl_middle, "field 'mRlMiddle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.act_leaderboard_iv_second, "field 'mIvSecond' and method 'onViewClicked'");
    target.mIvSecond = Utils.castView(view, R.id.act_leaderboard_iv_second, "field 'mIvSecond'", ImageView.class);
    viewIvSecond = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvSecondName = Utils.findRequiredViewAsType(source, R.id.act_leaderboard_tv_second_name, "field 'mTvSecondName'", TextView.class);
    target.mRlRight = Utils.findRequiredViewAsType(source, R.id.act_leaderboard_rl_right, "field 'mRlRight'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.act_leaderboard_iv_third, "field 'mIvThird' and method 'onViewClicked'");
    target.mIvThird = Utils.castView(view, R.id.act_leaderboard_iv_third, "field 'mIvThird'", ImageView.class);
    viewIvThird = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvThirdName = Utils.findRequiredViewAsType(source, R.id.act_leaderboard_tv_third_name, "field 'mTvThirdName'", TextView.class);
    // The last four views are assigned without listeners.
    target.mTl = Utils.findRequiredViewAsType(source, R.id.act_leaderboard_tl, "field 'mTl'", TabLayout.class);
    target.mIrv = Utils.findRequiredViewAsType(source, R.id.act_leaderboard_irv, "field 'mIrv'", IRecyclerView.class);
    target.mCircleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mCircleProgress'", CircleProgressView.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.act_leader_board_card, "field 'mCardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaderboardActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so an exception in the steps below
    // still leaves the binding marked as released.
    this.target = null;

    // Every field the constructor set is nulled, so code in the activity that runs after unbind
    // must check for null.
    target.mIvBack = null;
    target.mTvDay = null;
    target.mTvWeek = null;
    target.mTvMonth = null;
    target.mRlLeft = null;
    target.mIvFirst = null;
    target.mTvFirstName = null;
    target.mRlMiddle = null;
    target.mIvSecond = null;
    target.mTvSecondName = null;
    target.mRlRight = null;
    target.mIvThird = null;
    target.mTvThirdName = null;
    target.mTl = null;
    target.mIrv = null;
    target.mCircleProgress = null;
    target.mCardView = null;

    // Listeners are removed from the saved views so they no longer hold the target.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    // Each listener is detached before its saved view reference is dropped, since afterwards there
    // is no handle to remove it by.
    viewTvDay.setOnClickListener(null);
    viewTvDay = null;
    viewTvWeek.setOnClickListener(null);
    viewTvWeek = null;
    viewTvMonth.setOnClickListener(null);
    viewTvMonth = null;
    viewIvFirst.setOnClickListener(null);
    viewIvFirst = null;
    viewIvSecond.setOnClickListener(null);
    viewIvSecond = null;
    viewIvThird.setOnClickListener(null);
    viewIvThird = null;
  }
}
