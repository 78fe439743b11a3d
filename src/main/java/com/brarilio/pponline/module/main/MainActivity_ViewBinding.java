/*
 * Binds MainActivity's body FrameLayout and CommonTabLayout fields by view id from a source view,
 * which defaults to the window's decor view. unbind clears both fields again.
 * findRequiredViewAsType fails when a view is missing or has another type.
 */
package com.brarilio.pponline.module.main;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarilio.pponline.R;
import com.brarilio.pponline.tablayout.CommonTabLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mFlBody = Utils.findRequiredViewAsType(source, R.id.act_main_fl_body, "field 'mFlBody'", FrameLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.act_main_tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlBody = null;
    target.mTabLayout = null;
  }
}
