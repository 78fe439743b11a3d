/*
 * Butter Knife binding that finds LabelActivity's views by id in the given root, assigns its six
 * fields and routes clicks on the back arrow, title and confirm button to onViewClicked through
 * debouncing listeners. The three clickable views are kept so unbind can detach their listeners
 * after nulling the fields. unbind works once; a second call throws IllegalStateException.
 */
package com.brarilio.pponline.module.label;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarilio.pponline.R;
import com.brarilio.pponline.views.CircleProgressView;
import com.brarilio.pponline.views.FlowLayout;

public class LabelActivity_ViewBinding implements Unbinder {
  private LabelActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners.
   */
  private View view2131296529;

  private View view2131296531;

  private View view2131296533;

  @UiThread
  public LabelActivity_ViewBinding(LabelActivity target) {
    // Uses the decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LabelActivity_ViewBinding(final LabelActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails when the id is missing from the layout, with a message naming the
    // field and handler it was for.
    view = Utils.findRequiredView(source, R.id.act_label_iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.act_label_iv_back, "field 'mIvBack'", ImageView.class);
    view2131296531 = view;
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // handled, so a quick double tap on back or confirm reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_label_tv_title, "field 'mTvTitle' and method 'onViewClicked'");
    target.mTvTitle = Utils.castView(view, R.id.act_label_tv_title, "field 'mTvTitle'", TextView.class);
    view2131296533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.act_label_fl_container, "field 'mFlContainer'", FlowLayout.class);
    target.mTvDialog = Utils.findRequiredViewAsType(source, R.id.act_label_tv_dialog, "field 'mTvDialog'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_label_btn_conform, "field 'mBtnConform' and method 'onViewClicked'");
    target.mBtnConform = Utils.castView(view, R.id.act_label_btn_conform, "field 'mBtnConform'", Button.class);
    view2131296529 = view;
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
    LabelActivity target = this.target;
    // Guards against unbinding twice: target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mFlContainer = null;
    target.mTvDialog = null;
    target.mBtnConform = null;
    target.mCircleProgress = null;

    // Listeners are removed after the fields are nulled, then the view references are dropped as
    // well.
    view2131296531.setOnClickListener(null);
    view2131296531 = null;
    view2131296533.setOnClickListener(null);
    view2131296533 = null;
    view2131296529.setOnClickListener(null);
    view2131296529 = null;
  }
}
