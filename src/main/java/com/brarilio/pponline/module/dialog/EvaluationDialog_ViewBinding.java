/*
 * Connects the dialog's like, unlike, close and confirm views to EvaluationDialog.onViewClicked
 * through ButterKnife debouncing click listeners. Each view is kept so unbind can detach its
 * listener again. Views are looked up under the window's decor view unless another source view is
 * given, and a missing id makes findRequiredView throw with the "method 'onViewClicked'"
 * description in its message.
 */
package com.brarilio.pponline.module.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarilio.pponline.R;

public class EvaluationDialog_ViewBinding implements Unbinder {
  private EvaluationDialog target;

  private View fabUnlikeView;

  private View fabLikeView;

  private View closeView;

  private View confirmView;

  @UiThread
  public EvaluationDialog_ViewBinding(EvaluationDialog target) {
    // Uses the decor view as the search root, so the dialog's content must already be set, which
    // the EvaluationDialog constructor does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluationDialog_ViewBinding(final EvaluationDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dialog_evaluation_fab_unlike, "method 'onViewClicked'");
    fabUnlikeView = view;
    // DebouncingOnClickListener ignores clicks that arrive while one is still being handled, so a
    // quick double tap is not reported twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_evaluation_fab_like, "method 'onViewClicked'");
    fabLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_evaluation_iv_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_evaluation_tv_confirm, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners and references stops the views from holding on to the dialog after
    // unbinding.
    fabUnlikeView.setOnClickListener(null);
    fabUnlikeView = null;
    fabLikeView.setOnClickListener(null);
    fabLikeView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
