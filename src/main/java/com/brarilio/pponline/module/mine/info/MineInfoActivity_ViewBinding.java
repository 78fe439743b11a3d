/*
 * Wires MineInfoActivity's widget fields to views in its layout and routes clicks on four of them
 * to the activity's onViewClicked. The constructor looks up each required id, casts it and assigns
 * it straight into the activity's fields, so those fields must be visible from this package. The
 * instance keeps the activity and the four clickable views until unbind. unbind then clears every
 * field and detaches the listeners, and it may run only once.
 */
package com.brarilio.pponline.module.mine.info;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarilio.pponline.R;
import com.brarilio.pponline.views.CircleProgressView;

/**
 * Function: 用户信息页面ViewBinding
 */
public class MineInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how unbind detects that it has
   * already run.
   */
  private MineInfoActivity target;

  /**
   * The four clickable views are held here so unbind can detach their listeners after the
   * activity's own fields are cleared.
   */
  private View viewIvBack;
  private View viewIvPortrait;
  private View viewLlBirthday;
  private View viewBtnConfirm;

  @UiThread
  public MineInfoActivity_ViewBinding(MineInfoActivity target) {
    // Searching the window's decor view covers the activity's whole content tree, so the layout
    // must already be set or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineInfoActivity_ViewBinding(final MineInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException quoting this description when the id is
    // absent, so a layout missing any bound id fails at bind time.
    view =
        Utils.findRequiredView(source, R.id.act_mine_info_iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack =
        Utils.castView(view, R.id.act_mine_info_iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    // Every listener captures the final target and forwards to the one onViewClicked, which must
    // tell views apart by id. DebouncingOnClickListener drops further clicks until it re-enables,
    // so a fast double tap fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one step; a widget of the wrong type in
    // the layout fails here, naming the field.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_mine_info_tv_title, "field 'mTvTitle'", TextView.class);
    view =
        Utils.findRequiredView(source, R.id.act_mine_info_iv_portrait, "field 'mIvPortrait' and method 'onViewClicked'");
    target.mIvPortrait =
        Utils.castView(view, R.id.act_mine_info_iv_portrait, "field 'mIvPortrait'", ImageView.class);
    viewIvPortrait = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.act_mine_info_et_name, "field 'mEtName'", EditText.class);
    target.mTvGender = Utils.findRequiredViewAsType(source, R.id.act_mine_info_tv_gender, "field 'mTvGender'", TextView.class);
    view =
        Utils.findRequiredView(source, R.id.act_mine_info_ll_birthday, "field 'mLlBirthday' and method 'onViewClicked'");
    target.mLlBirthday =
        Utils.castView(view, R.id.act_mine_info_ll_birthday, "field 'mLlBirthday'", LinearLayout.class);
    viewLlBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtDesc = Utils.findRequiredViewAsType(source, R.id.act_mine_info_et_desc, "field 'mEtDesc'", EditText.class);
    target.mCircleProgress =
        Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mCircleProgress'", CircleProgressView.class);
    target.mTvBirth = Utils.findRequiredViewAsType(source, R.id.act_mine_info_tv_birth, "field 'mTvBirth'", TextView.class);
    view =
        Utils.findRequiredView(source, R.id.act_mine_info_btn_confirm, "field 'mBtnConfirm' and method 'onViewClicked'");
    target.mBtnConfirm =
        Utils.castView(view, R.id.act_mine_info_btn_confirm, "field 'mBtnConfirm'", Button.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvNameLength =
        Utils.findRequiredViewAsType(source, R.id.act_mine_info_tv_name_length, "field 'mTvNameLength'",
        TextView.class);
    target.mTvDescLength =
        Utils.findRequiredViewAsType(source, R.id.act_mine_info_tv_desc_length, "field 'mTvDescLength'",
        TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineInfoActivity target = this.target;
    // A repeat call throws instead of passing silently, because target was nulled the first time.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clearing the activity's references lets it be collected even if the views outlive it.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mIvPortrait = null;
    target.mEtName = null;
    target.mTvGender = null;
    target.mLlBirthday = null;
    target.mEtDesc = null;
    target.mCircleProgress = null;
    target.mTvBirth = null;
    target.mBtnConfirm = null;
    target.mTvNameLength = null;
    target.mTvDescLength = null;

    // Each listener holds the activity, so it is removed; these fields are non-null here because
    // the constructor set all four.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvPortrait.setOnClickListener(null);
    viewIvPortrait = null;
    viewLlBirthday.setOnClickListener(null);
    viewLlBirthday = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
  }
}
