/*
 * Looks up LoginFragment's three views in the inflated layout and stores them in its fields;
 * unbind clears them again. No click listeners are set here; the fragment attaches its own in
 * initView.
 */
package com.brarilio.pponline.module.account.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarilio.pponline.R;
import com.brarilio.pponline.views.CircleProgressView;

/**
 * Binds LoginFragment's views by id; every view is required.
 */
public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  @UiThread
  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if an id is missing or the view has another type, so a layout
    // change fails at binding time.
    target.mBtnWx = Utils.findRequiredViewAsType(source, R.id.frag_login_btn_wx, "field 'mBtnWx'", Button.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.frag_login_tv_phone, "field 'mTvPhone'", TextView.class);
    target.mCircleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mCircleProgress'", CircleProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind throws rather than clearing an already-released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mBtnWx = null;
    target.mTvPhone = null;
    target.mCircleProgress = null;
  }
}
