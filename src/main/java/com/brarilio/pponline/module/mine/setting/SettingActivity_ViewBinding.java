/*
 * Finds each bound view of SettingActivity under a source view, type-checks it and stores it in
 * the activity's field. Seven clickable views also get a debouncing listener that forwards to
 * onViewClicked, and each is kept in its own field so unbind can detach it. Every lookup is
 * required and throws when the id is absent, so construction must come after the layout is set.
 * unbind clears the activity's fields and listeners and may run only once.
 */
package com.brarilio.pponline.module.mine.setting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarilio.pponline.R;
import com.brarilio.pponline.views.CircleProgressView;
import com.brarilio.pponline.views.ToggleButton;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value also marks the bindings as already cleared.
   */
  private SettingActivity target;

  /**
   * Each of these fields holds one clickable view so unbind can remove the listener attached to
   * it.
   */
  private View view2131296605;

  private View view2131296604;

  private View view2131296608;

  private View view2131296612;

  private View view2131296614;

  private View view2131296611;

  private View view2131297553;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field and method, so a missing view reports exactly which binding
    // failed; castView then checks that the view has the expected type.
    view = Utils.findRequiredView(source, R.id.act_setting_iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.act_setting_iv_back, "field 'mIvBack'", ImageView.class);
    view2131296605 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not open two dialogs or start an action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_setting_btn_logout, "field 'mBtnLogout' and method 'onViewClicked'");
    target.mBtnLogout = Utils.castView(view, R.id.act_setting_btn_logout, "field 'mBtnLogout'", Button.class);
    view2131296604 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and type-checked in a single call.
    target.mToggle = Utils.findRequiredViewAsType(source, R.id.act_setting_toggle, "field 'mToggle'", ToggleButton.class);
    target.mTogglePrivacy = Utils.findRequiredViewAsType(source, R.id.act_setting_toggle_privacy, "field 'mTogglePrivacy'", ToggleButton.class);
    target.mTvPrices = Utils.findRequiredViewAsType(source, R.id.act_setting_tv_prices, "field 'mTvPrices'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_setting_rl_prices, "field 'mRlPrices' and method 'onViewClicked'");
    target.mRlPrices = Utils.castView(view, R.id.act_setting_rl_prices, "field 'mRlPrices'", RelativeLayout.class);
    view2131296608 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Stored as a plain View, so no cast is needed.
    target.mVPrices = Utils.findRequiredView(source, R.id.act_setting_v_prices, "field 'mVPrices'");
    target.mTvUpdate = Utils.findRequiredViewAsType(source, R.id.act_setting_tv_update, "field 'mTvUpdate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_setting_tv_help, "field 'mTvHelp' and method 'onViewClicked'");
    target.mTvHelp = Utils.castView(view, R.id.act_setting_tv_help, "field 'mTvHelp'", TextView.class);
    view2131296612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_setting_tv_protocol, "field 'mTvProtocol' and method 'onViewClicked'");
    target.mTvProtocol = Utils.castView(view, R.id.act_setting_tv_protocol, "field 'mTvProtocol'", TextView.class);
    view2131296614 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_setting_tv_clear_cache, "field 'mTvClearCache' and method 'onViewClicked'");
    target.mTvClearCache = Utils.castView(view, R.id.act_setting_tv_clear_cache, "field 'mTvClearCache'", TextView.class);
    view2131296611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCircleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mCircleProgress'", CircleProgressView.class);
    target.mLlPrivacyContainer = Utils.findRequiredViewAsType(source, R.id.act_setting_ll_privacy_container, "field 'mLlPrivacyContainer'", LinearLayout.class);
    target.mVPrivacy = Utils.findRequiredView(source, R.id.act_setting_v_privacy, "field 'mVPrivacy'");
    target.mTvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_versionName, "field 'mTvVersionName'", TextView.class);
    // The update row follows the same pattern as the other clickable views.
    view = Utils.findRequiredView(source, R.id.ll_update, "field 'll_update' and method 'onViewClicked'");
    target.ll_update = Utils.castView(view, R.id.ll_update, "field 'll_update'", RelativeLayout.class);
    view2131297553 = view;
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
    // A local copy keeps the activity reachable after the field is cleared on the next lines.
    SettingActivity target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields removes the activity's references to the views.
    target.mIvBack = null;
    target.mBtnLogout = null;
    target.mToggle = null;
    target.mTogglePrivacy = null;
    target.mTvPrices = null;
    target.mRlPrices = null;
    target.mVPrices = null;
    target.mTvUpdate = null;
    target.mTvHelp = null;
    target.mTvProtocol = null;
    target.mTvClearCache = null;
    target.mCircleProgress = null;
    target.mLlPrivacyContainer = null;
    target.mVPrivacy = null;
    target.mTvVersionName = null;
    target.ll_update = null;

    // Detaching the listeners means the views no longer reach the activity through their click
    // handlers.
    view2131296605.setOnClickListener(null);
    view2131296605 = null;
    view2131296604.setOnClickListener(null);
    view2131296604 = null;
    view2131296608.setOnClickListener(null);
    view2131296608 = null;
    view2131296612.setOnClickListener(null);
    view2131296612 = null;
    view2131296614.setOnClickListener(null);
    view2131296614 = null;
    view2131296611.setOnClickListener(null);
    view2131296611 = null;
    view2131297553.setOnClickListener(null);
    view2131297553 = null;
  }
}
