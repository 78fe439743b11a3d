/*
 * Wires MineFragment's views into its fields and sends clicks on fifteen of them to one method,
 * onViewClicked, which tells them apart by the clicked view. Each view that gets a listener is
 * also kept in a field here. This lets unbind clear the listeners later without the fragment's own
 * fields, which it sets to null first. The constructor must run on the UI thread after the
 * fragment's layout is inflated, and unbind may be called only once per binding.
 */
package com.brarilio.pponline.module.main.fragment;

import android.view.View;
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

/**
 * Binds MineFragment's views and routes the clicks of its items to onViewClicked through debouncing
 * listeners; unbind releases them.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null, so a second unbind can be detected.
   */
  private MineFragment target;

  /**
   * Each of these fields holds a view that has a click listener, and each is set in the
   * constructor right after its listener is attached.
   */
  private View viewIvPortrait;

  private View viewTvInfo;

  private View viewTvDesc;

  private View viewFlRecharge;

  private View viewLlCertification;

  private View viewRlWelcome;

  private View viewLlVip;

  private View viewLlWallet;

  private View viewRlGreet;

  private View viewRlInvite;

  private View viewRlVideo;

  private View viewRlSetting;

  private View viewLlAttention;

  private View viewLlFans;

  private View viewLlName;

  /**
   * Looks up every view by id in source, which must be the inflated layout. An id that is missing,
   * or a view of the wrong type, makes the constructor throw before the fragment's field is set.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: found once, then cast into the fragment's field, saved here
    // and given its listener.
    View view;
    // Views without a listener are found and cast in one step and are not saved in this class.
    target.mCircleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mCircleProgress'", CircleProgressView.class);
    // The description string only appears in the exception message when the id is not found.
    view = Utils.findRequiredView(source, R.id.frag_mine_iv_portrait, "field 'mIvPortrait' and method 'onViewClicked'");
    target.mIvPortrait = Utils.castView(view, R.id.frag_mine_iv_portrait, "field 'mIvPortrait'", ImageView.class);
    viewIvPortrait = view;
    // Every clickable view gets its own DebouncingOnClickListener. It drops a click that comes
    // before the previous click has been handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_mine_tv_info, "field 'mTvInfo' and method 'onViewClicked'");
    target.mTvInfo = Utils.castView(view, R.id.frag_mine_tv_info, "field 'mTvInfo'", TextView.class);
    viewTvInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The name text and gender icon are display-only, so they are bound without a click listener.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.frag_mine_tv_name, "field 'mTvName'", TextView.class);
    target.iv_gender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'iv_gender'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.frag_mine_tv_desc, "field 'mTvDesc' and method 'onViewClicked'");
    target.mTvDesc = Utils.castView(view, R.id.frag_mine_tv_desc, "field 'mTvDesc'", TextView.class);
    viewTvDesc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The level and VIP icons, the counts and the certification text are bound for display only
    // and have no listener.
    target.mIvLevel = Utils.findRequiredViewAsType(source, R.id.frag_mine_iv_level, "field 'mIvLevel'", ImageView.class);
    target.mIvVip = Utils.findRequiredViewAsType(source, R.id.frag_mine_iv_vip_flag, "field 'mIvVip'", ImageView.class);
    target.mTvFans = Utils.findRequiredViewAsType(source, R.id.frag_mine_tv_fans, "field 'mTvFans'", TextView.class);
    target.mTvAttentions = Utils.findRequiredViewAsType(source, R.id.frag_mine_tv_attentions, "field 'mTvAttentions'", TextView.class);
    target.mTvCertification = Utils.findRequiredViewAsType(source, R.id.frag_mine_tv_certification, "field 'mTvCertification'", TextView.class);
    // Bound as a LinearLayout, so the layout must declare this id as a LinearLayout or a subclass,
    // or castView throws.
    view = Utils.findRequiredView(source, R.id.frag_mine_fl_recharge, "field 'mFlRecharge' and method 'onViewClicked'");
    target.mFlRecharge = Utils.castView(view, R.id.frag_mine_fl_recharge, "field 'mFlRecharge'", LinearLayout.class);
    viewFlRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Assigned without a cast, so the fragment's field takes the view as a plain View.
    view = Utils.findRequiredView(source, R.id.frag_mine_ll_certification, "field 'mLlCertification' and method 'onViewClicked'");
    target.mLlCertification = view;
    viewLlCertification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four bottom views get no listener; the fragment can change them but they don't take
    // clicks.
    target.mVCertificationBottom = Utils.findRequiredView(source, R.id.frag_mine_v_certification_bottom, "field 'mVCertificationBottom'");
    target.mVGreetBottom = Utils.findRequiredView(source, R.id.frag_mine_v_greet_bottom, "field 'mVGreetBottom'");
    target.mVVideoBottom = Utils.findRequiredView(source, R.id.frag_mine_v_video_bottom, "field 'mVVideoBottom'");
    target.mVVipBottom = Utils.findRequiredView(source, R.id.frag_mine_v_vip_bottom, "field 'mVVipBottom'");
    view = Utils.findRequiredView(source, R.id.frag_mine_rl_welcome, "field 'mRlWelcome' and method 'onViewClicked'");
    target.mRlWelcome = Utils.castView(view, R.id.frag_mine_rl_welcome, "field 'mRlWelcome'", RelativeLayout.class);
    viewRlWelcome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View, like the certification item.
    view = Utils.findRequiredView(source, R.id.frag_mine_ll_vip, "field 'mLlVip' and method 'onViewClicked'");
    target.mLlVip = view;
    viewLlVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View as well, and it gets the same debounced route to onViewClicked.
    view = Utils.findRequiredView(source, R.id.frag_mine_ll_wallet, "field 'mLlWallet' and method 'onViewClicked'");
    target.mLlWallet = view;
    viewLlWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_mine_rl_greet, "field 'mRlGreet' and method 'onViewClicked'");
    target.mRlGreet = Utils.castView(view, R.id.frag_mine_rl_greet, "field 'mRlGreet'", RelativeLayout.class);
    viewRlGreet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_mine_rl_invite, "field 'mRlInvite' and method 'onViewClicked'");
    target.mRlInvite = Utils.castView(view, R.id.frag_mine_rl_invite, "field 'mRlInvite'", RelativeLayout.class);
    viewRlInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_mine_rl_video, "field 'mRlVideo' and method 'onViewClicked'");
    target.mRlVideo = Utils.castView(view, R.id.frag_mine_rl_video, "field 'mRlVideo'", RelativeLayout.class);
    viewRlVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_mine_rl_setting, "field 'mRlSetting' and method 'onViewClicked'");
    target.mRlSetting = Utils.castView(view, R.id.frag_mine_rl_setting, "field 'mRlSetting'", RelativeLayout.class);
    viewRlSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The attention and fans items are LinearLayouts that take clicks, just like the name item
    // below.
    view = Utils.findRequiredView(source, R.id.frag_mine_ll_attention, "field 'mLlAttention' and method 'onViewClicked'");
    target.mLlAttention = Utils.castView(view, R.id.frag_mine_ll_attention, "field 'mLlAttention'", LinearLayout.class);
    viewLlAttention = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_mine_ll_fans, "field 'mLlFans' and method 'onViewClicked'");
    target.mLlFans = Utils.castView(view, R.id.frag_mine_ll_fans, "field 'mLlFans'", LinearLayout.class);
    viewLlFans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the last clickable view; the constructor ends once its listener is set.
    view = Utils.findRequiredView(source, R.id.frag_mine_ll_name, "field 'mLlName' and method 'onViewClicked'");
    target.mLlName = Utils.castView(view, R.id.frag_mine_ll_name, "field 'mLlName'", LinearLayout.class);
    viewLlName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases the fragment first, then the listeners. Call it at most once, after the fragment's
   * views are no longer used.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared, including the display-only views, which have
    // no saved copy here.
    target.mCircleProgress = null;
    target.mIvPortrait = null;
    target.mTvInfo = null;
    target.mTvName = null;
    target.iv_gender = null;
    target.mTvDesc = null;
    target.mIvLevel = null;
    target.mIvVip = null;
    target.mTvFans = null;
    target.mTvAttentions = null;
    target.mTvCertification = null;
    target.mFlRecharge = null;
    target.mLlCertification = null;
    target.mVCertificationBottom = null;
    target.mVGreetBottom = null;
    target.mVVideoBottom = null;
    target.mVVipBottom = null;
    target.mRlWelcome = null;
    target.mLlVip = null;
    target.mLlWallet = null;
    target.mRlGreet = null;
    target.mRlInvite = null;
    target.mRlVideo = null;
    target.mRlSetting = null;
    target.mLlAttention = null;
    target.mLlFans = null;
    target.mLlName = null;

    // Listeners are removed from the saved views so they no longer hold the target.
    viewIvPortrait.setOnClickListener(null);
    // Clearing the saved reference as well means this binding holds no view once unbind returns.
    viewIvPortrait = null;
    viewTvInfo.setOnClickListener(null);
    viewTvInfo = null;
    viewTvDesc.setOnClickListener(null);
    viewTvDesc = null;
    viewFlRecharge.setOnClickListener(null);
    viewFlRecharge = null;
    viewLlCertification.setOnClickListener(null);
    viewLlCertification = null;
    viewRlWelcome.setOnClickListener(null);
    viewRlWelcome = null;
    viewLlVip.setOnClickListener(null);
    viewLlVip = null;
    viewLlWallet.setOnClickListener(null);
    viewLlWallet = null;
    viewRlGreet.setOnClickListener(null);
    viewRlGreet = null;
    viewRlInvite.setOnClickListener(null);
    viewRlInvite = null;
    viewRlVideo.setOnClickListener(null);
    viewRlVideo = null;
    viewRlSetting.setOnClickListener(null);
    viewRlSetting = null;
    viewLlAttention.setOnClickListener(null);
    viewLlAttention = null;
    viewLlFans.setOnClickListener(null);
    viewLlFans = null;
    // Clearing the last saved view, mirroring the order in which the constructor attached them.
    viewLlName.setOnClickListener(null);
    viewLlName = null;
  }
}
