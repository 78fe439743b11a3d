/*
 * Binds the views of SelectUserInfiActivity. The constructor looks up each view id under the given
 * root and assigns it to the matching activity field, and unbind sets all those fields back to
 * null. Utils.findRequiredViewAsType fails with the quoted field name when a view is missing or
 * has the wrong type. The target field doubles as the bound flag, so a binding can be cleared only
 * once.
 */
package com.brarilio.pponline.module.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarilio.pponline.R;
import com.brarilio.pponline.views.CircleProgressView;

public class SelectUserInfiActivity_ViewBinding implements Unbinder {
  private SelectUserInfiActivity target;

  @UiThread
  public SelectUserInfiActivity_ViewBinding(SelectUserInfiActivity target) {
    // Without an explicit root, the whole window's decor view is searched, so this must run after
    // the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectUserInfiActivity_ViewBinding(SelectUserInfiActivity target, View source) {
    this.target = target;

    target.mIvPphoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mIvPphoto'", ImageView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mLlPBoy = Utils.findRequiredViewAsType(source, R.id.ll_boy, "field 'mLlPBoy'", LinearLayout.class);
    target.mLlPGirl = Utils.findRequiredViewAsType(source, R.id.ll_girl, "field 'mLlPGirl'", LinearLayout.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    target.iv_select_boy = Utils.findRequiredViewAsType(source, R.id.iv_select_boy, "field 'iv_select_boy'", ImageView.class);
    target.iv_select_girl = Utils.findRequiredViewAsType(source, R.id.iv_select_girl, "field 'iv_select_girl'", ImageView.class);
    target.tv_boy = Utils.findRequiredViewAsType(source, R.id.tv_boy, "field 'tv_boy'", TextView.class);
    target.tv_girl = Utils.findRequiredViewAsType(source, R.id.tv_girl, "field 'tv_girl'", TextView.class);
    target.mCircleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mCircleProgress'", CircleProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectUserInfiActivity target = this.target;
    // A second unbind throws, because target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding stops holding the activity even though
    // the view fields are then cleared through a local copy.
    this.target = null;

    target.mIvPphoto = null;
    target.mEtName = null;
    target.mLlPBoy = null;
    target.mLlPGirl = null;
    target.mBtnSubmit = null;
    target.iv_select_boy = null;
    target.iv_select_girl = null;
    target.tv_boy = null;
    target.tv_girl = null;
    target.mCircleProgress = null;
  }
}
