/*
 * Binds the report screen's views into ReportActivity fields and sends clicks on four of them to
 * its onViewClicked. unbind undoes all of this. The constructor looks up each view by id in the
 * source view tree, and Utils raises an error if a view is missing or has the wrong type. Each
 * clickable view is also kept in its own field so unbind can later detach its listener. unbind may
 * run only once: a second call throws because target has already been cleared.
 */
package com.brarilio.pponline.module.report;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarilio.pponline.R;
import com.brarilio.pponline.views.CircleProgressView;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  /**
   * Holds the add image view only so unbind can remove its click listener; the next three fields
   * do the same for the confirm button, the back image and the more image.
   */
  private View view2131296589;

  private View view2131296587;

  private View view2131296590;

  private View view2131296591;

  /**
   * Uses the activity window's decor view as the search root, so every view in the content layout
   * can be found.
   */
  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Views are bound in the order written. The first view that is missing from source stops binding
   * with an exception, and every field after it stays unset.
   */
  @UiThread
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    target.mRv = Utils.findRequiredViewAsType(source, R.id.act_report_rv, "field 'mRv'", RecyclerView.class);
    target.mEt = Utils.findRequiredViewAsType(source, R.id.act_report_et, "field 'mEt'", EditText.class);
    target.mTvWordsCount = Utils.findRequiredViewAsType(source, R.id.act_report_tv_words_count, "field 'mTvWordsCount'", TextView.class);
    // Clickable views are fetched once untyped and then cast, so the same instance is both stored
    // in the field and given the listener.
    view = Utils.findRequiredView(source, R.id.act_report_iv_add, "field 'mIvAdd' and method 'onViewClicked'");
    target.mIvAdd = Utils.castView(view, R.id.act_report_iv_add, "field 'mIvAdd'", ImageView.class);
    view2131296589 = view;
    // The debouncing listener ignores repeat taps that arrive before the current one has been
    // handled. All four clickable views share onViewClicked, which must tell them apart by the
    // view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.act_report_ll_container, "field 'mLlContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.act_report_btn_conform, "field 'mBtnConform' and method 'onViewClicked'");
    target.mBtnConform = Utils.castView(view, R.id.act_report_btn_conform, "field 'mBtnConform'", Button.class);
    view2131296587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mCircleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mCircleProgress'", CircleProgressView.class);
    view = Utils.findRequiredView(source, R.id.act_report_iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.act_report_iv_back, "field 'mIvBack'", ImageView.class);
    view2131296590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_report_tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_report_iv_more, "field 'mIvMore' and method 'onViewClicked'");
    target.mIvMore = Utils.castView(view, R.id.act_report_iv_more, "field 'mIvMore'", ImageView.class);
    view2131296591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears target before anything else, so a repeated call reaches the exception instead of
   * nulling the fields again; then every bound field is nulled so the activity keeps no view
   * references.
   */
  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mEt = null;
    target.mTvWordsCount = null;
    target.mIvAdd = null;
    target.mLlContainer = null;
    target.mBtnConform = null;
    target.mCircleProgress = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mIvMore = null;

    // Each anonymous listener captures target, so the listeners are removed before the views are
    // dropped; otherwise a view would keep the activity reachable.
    view2131296589.setOnClickListener(null);
    view2131296589 = null;
    view2131296587.setOnClickListener(null);
    view2131296587 = null;
    view2131296590.setOnClickListener(null);
    view2131296590 = null;
    view2131296591.setOnClickListener(null);
    view2131296591 = null;
  }
}
