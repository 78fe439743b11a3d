/*
 * Binds views from a PPMessageFragment layout to the fragment's fields and routes clicks on the
 * video icon, gift icon, recharge text and root layout to onViewClicked. The constructor looks up
 * every view at once and fails on the first missing or mistyped one. unbind later clears those
 * fields and detaches the four listeners, and it may run only once per binding.
 */
package com.brarilio.pponline.module.nim.module.p2p.frag;

import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarilio.pponline.R;
import com.brarilio.pponline.views.RewardLayout;
import com.netease.nim.uikit.business.session.helper.MsgBkImageView;

public class PPMessageFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it as the marker that the bindings are
   * still live.
   */
  private PPMessageFragment target;

  /**
   * The four clickable views are kept here, apart from the target's fields, so unbind can still
   * remove their listeners after those fields are set to null.
   */
  private View ivVideoClick;
  private View ivGiftClick;
  private View tvRechargeClick;
  private View rootClick;

  @UiThread
  public PPMessageFragment_ViewBinding(final PPMessageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent from source or the
    // view is not of the given class; the quoted text only shapes that error message.
    target.messageActivityBackground = Utils.findRequiredViewAsType(source, R.id.message_activity_background, "field 'mMessageActivityBackground'", MsgBkImageView.class);
    target.teamNotifyBarTipPanel = Utils.findRequiredViewAsType(source, R.id.team_notify_bar_panel, "field 'mTeamNotifyBarPanel'", FrameLayout.class);
    target.messageListView = Utils.findRequiredViewAsType(source, R.id.messageListView, "field 'mMessageListView'", RecyclerView.class);
    target.timerText = Utils.findRequiredViewAsType(source, R.id.timer, "field 'mTimer'", Chronometer.class);
    target.tvTimerTip = Utils.findRequiredViewAsType(source, R.id.timer_tip, "field 'mTimerTip'", TextView.class);
    target.timerTipContainer = Utils.findRequiredViewAsType(source, R.id.timer_tip_container, "field 'mTimerTipContainer'", LinearLayout.class);
    target.layoutPlayAudio = Utils.findRequiredViewAsType(source, R.id.layoutPlayAudio, "field 'mLayoutPlayAudio'", FrameLayout.class);
    target.messageListViewContainer = Utils.findRequiredViewAsType(source, R.id.message_activity_list_view_container, "field 'mMessageActivityListViewContainer'", FrameLayout.class);
    // Clickable views are first found as a plain View, so the same reference can be cast into the
    // field and also kept for later listener removal.
    view = Utils.findRequiredView(source, R.id.frag_ppmessage_iv_video, "field 'mIvVideo' and method 'onViewClicked'");
    target.mIvVideo = Utils.castView(view, R.id.frag_ppmessage_iv_video, "field 'mIvVideo'", ImageView.class);
    ivVideoClick = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
    // fast double tap reaches onViewClicked once. All four listeners call the same method, which
    // therefore has to tell them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_ppmessage_iv_gift, "field 'mIvGift' and method 'onViewClicked'");
    target.mIvGift = Utils.castView(view, R.id.frag_ppmessage_iv_gift, "field 'mIvGift'", ImageView.class);
    ivGiftClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.frag_ppmessage_et_input, "field 'mEtInput'", EditText.class);
    target.mIrvGift = Utils.findRequiredViewAsType(source, R.id.frag_ppmessage_irv_gift, "field 'mIrvGift'", RecyclerView.class);
    target.mTvFreeCoin = Utils.findRequiredViewAsType(source, R.id.frag_ppmessage_tv_free_coin, "field 'mTvFreeCoin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.frag_ppmessage_tv_recharge, "field 'mTvRecharge' and method 'onViewClicked'");
    target.mTvRecharge = Utils.castView(view, R.id.frag_ppmessage_tv_recharge, "field 'mTvRecharge'", TextView.class);
    tvRechargeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLlGiftContainer = Utils.findRequiredViewAsType(source, R.id.frag_ppmessage_ll_gift_container, "field 'mLlGiftContainer'", LinearLayout.class);
    target.mReward = Utils.findRequiredViewAsType(source, R.id.frag_pp_message_reward, "field 'mReward'", RewardLayout.class);
    // The root layout is stored without a cast, so any View type fits the field, and it also takes
    // clicks.
    view = Utils.findRequiredView(source, R.id.messageActivityLayout, "field 'rootView' and method 'onViewClicked'");
    target.rootView = view;
    rootClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PPMessageFragment target = this.target;
    // A second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field resets makes any later unbind fail at the check above.
    this.target = null;

    target.messageActivityBackground = null;
    target.teamNotifyBarTipPanel = null;
    target.messageListView = null;
    target.timerText = null;
    target.tvTimerTip = null;
    target.timerTipContainer = null;
    target.layoutPlayAudio = null;
    target.messageListViewContainer = null;
    target.mIvVideo = null;
    target.mIvGift = null;
    target.mEtInput = null;
    target.mIrvGift = null;
    target.mTvFreeCoin = null;
    target.mTvRecharge = null;
    target.mLlGiftContainer = null;
    target.mReward = null;
    target.rootView = null;

    // Listeners are removed through the kept references because the matching target fields were
    // nulled just above. Without this step, each view would keep holding the fragment through the
    // anonymous listener that captured it.
    ivVideoClick.setOnClickListener(null);
    ivVideoClick = null;
    ivGiftClick.setOnClickListener(null);
    ivGiftClick = null;
    tvRechargeClick.setOnClickListener(null);
    tvRechargeClick = null;
    rootClick.setOnClickListener(null);
    rootClick = null;
  }
}
