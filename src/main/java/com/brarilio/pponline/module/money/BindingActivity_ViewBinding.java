/*
 * Connects BindingActivity's annotated fields and click handler to the views in its layout, and
 * undoes that on unbind. The constructor finds each required view by id, casts it to the field
 * type, and gives the back and confirm views a debouncing listener that forwards to onViewClicked.
 * Those two views are kept in fields so unbind can detach their listeners.
 */
package com.brarilio.pponline.module.money;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarilio.pponline.R;
import com.brarilio.pponline.views.CircleProgressView;

public class BindingActivity_ViewBinding implements Unbinder {
  private BindingActivity target;

  private View viewIvBack;

  private View viewBtnConform;

  @UiThread
  public BindingActivity_ViewBinding(BindingActivity target) {
    // With no source view given, lookups start at the window's decor view, so the layout must
    // already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindingActivity_ViewBinding(final BindingActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method and appears in the exception thrown when
    // the id is missing or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.act_binding_iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.act_binding_iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.act_binding_et_account, "field 'mEtAccount'", EditText.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.act_binding_et_name, "field 'mEtName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.act_binding_btn_conform, "field 'mBtnConform' and method 'onViewClicked'");
    target.mBtnConform = Utils.castView(view, R.id.act_binding_btn_conform, "field 'mBtnConform'", Button.class);
    viewBtnConform = view;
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
    BindingActivity target = this.target;
    // A second unbind throws because target is cleared by the first; afterwards all of the
    // activity's bound fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mEtAccount = null;
    target.mEtName = null;
    target.mBtnConform = null;
    target.mCircleProgress = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnConform.setOnClickListener(null);
    viewBtnConform = null;
  }
}
