/*
 * Connects InputActivity's annotated fields to the views in its layout and sends taps on the back
 * icon and the confirm button to onViewClicked. The constructor looks up each id with required
 * lookups, which throw when a view is missing or has the wrong type. It also keeps the two
 * clickable views so that unbind can detach their listeners. unbind clears every bound field and
 * listener and may run only once per binding.
 */
package com.brarilio.pponline.module.mine.info;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarilio.pponline.R;

public class InputActivity_ViewBinding implements Unbinder {
  private InputActivity target;

  private View ivBackView;
  private View btnConformView;

  @UiThread
  public InputActivity_ViewBinding(InputActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputActivity_ViewBinding(final InputActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.act_input_iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.act_input_iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // Both listeners route through doClick on a debouncing listener, which drops rapid repeat taps
    // before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_input_tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.act_input_et_name, "field 'mEtName'", EditText.class);
    target.mLlName = Utils.findRequiredViewAsType(source, R.id.act_input_ll_name, "field 'mLlName'", LinearLayout.class);
    target.mEtSignatureDesc = Utils.findRequiredViewAsType(source, R.id.act_input_et_signature_desc, "field 'mEtSignatureDesc'", EditText.class);
    target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.act_input_rl_container, "field 'mRlContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.act_input_btn_conform, "field 'mBtnConform' and method 'onViewClicked'");
    target.mBtnConform = Utils.castView(view, R.id.act_input_btn_conform, "field 'mBtnConform'", Button.class);
    btnConformView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mEtName = null;
    target.mLlName = null;
    target.mEtSignatureDesc = null;
    target.mRlContainer = null;
    target.mBtnConform = null;

    // Detaching the listeners removes the last references from these views back to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnConformView.setOnClickListener(null);
    btnConformView = null;
  }
}
