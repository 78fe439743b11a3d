/*
 * Finds PhoneLoginFragment's six views in the inflated layout and assigns them to its fields;
 * unbind nulls them so the fragment no longer holds the view tree. Click handling is set up by the
 * fragment itself.
 */
package com.brarilio.pponline.module.account.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarilio.pponline.R;
import com.brarilio.pponline.views.CircleProgressView;

/**
 * Binds PhoneLoginFragment's views by id; every view is required.
 */
public class PhoneLoginFragment_ViewBinding implements Unbinder {
  private PhoneLoginFragment target;

  @UiThread
  public PhoneLoginFragment_ViewBinding(PhoneLoginFragment target, View source) {
    this.target = target;
    // Each lookup throws if the id is absent or the view is of another type, so the binding fails
    // as a whole rather than leaving a field null.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.frag_phone_login_iv_back, "field 'mIvBack'", ImageView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.frag_phone_login_et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.frag_phone_login_et_code, "field 'mEtCode'", EditText.class);
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.frag_phone_login_tv_code, "field 'mTvCode'", TextView.class);
    target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.frag_phone_login_btn_login, "field 'mBtnLogin'", Button.class);
    target.mCircleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mCircleProgress'", CircleProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneLoginFragment target = this.target;
    // Calling unbind twice throws; the target reference is dropped before its fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mIvBack = null;
    target.mEtPhone = null;
    target.mEtCode = null;
    target.mTvCode = null;
    target.mBtnLogin = null;
    target.mCircleProgress = null;
  }
}
