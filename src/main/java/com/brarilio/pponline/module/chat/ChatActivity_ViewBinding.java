/*
 * Binds ChatActivity's view fields to the views found under a root view, and gives five of them a
 * click listener that passes each click to target.onViewClicked. A lookup fails with an error
 * naming the field if its id is not under the root. The constructor must run before unbind, and
 * unbind may run only once. unbind clears the activity's fields and removes the listeners it set.
 */
package com.brarilio.pponline.module.chat;

import android.view.View;
import android.widget.EditText;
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
import com.brarilio.pponline.recycler.view.IRecyclerView;
import com.brarilio.pponline.views.CircleProgressView;
import com.brarilio.pponline.views.RewardLayout;

public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so null means the bindings were already cleared and a second unbind
   * throws.
   */
  private ChatActivity target;

  /**
   * This and the next four View fields each keep one clicked view, so unbind can remove its
   * listener after the target's fields are gone. The names are used as they stand.
   */
  private View view2131230968;

  private View view2131231130;

  private View view2131231092;

  private View view2131230974;

  private View view2131230976;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // Searches the activity's decor view, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view. findRequiredView returns a plain View,
    // which is kept for unbind, and castView then gives the typed field.
    View view;
    target.mIrvGift = Utils.findRequiredViewAsType(source, R.id.act_chat_irv_gift, "field 'mIrvGift'", RecyclerView.class);
    target.mTvFreeCoin = Utils.findRequiredViewAsType(source, R.id.act_chat_tv_free_coin, "field 'mTvFreeCoin'", TextView.class);
    target.mLlDotContainer = Utils.findRequiredViewAsType(source, R.id.act_chat_ll_dot_container, "field 'mLlDotContainer'", LinearLayout.class);
    // The description names both the field and the method, so a missing view gives an error that
    // mentions both.
    view = Utils.findRequiredView(source, R.id.act_chat_tv_recharge, "field 'mTvRecharge' and method 'onViewClicked'");
    target.mTvRecharge = Utils.castView(view, R.id.act_chat_tv_recharge, "field 'mTvRecharge'", TextView.class);
    view2131231130 = view;
    // DebouncingOnClickListener drops rapid repeat clicks. All five listeners call the same
    // onViewClicked, which has to tell the views apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlGiftContainer = Utils.findRequiredViewAsType(source, R.id.act_chat_ll_gift_container, "field 'mLlGiftContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.act_chat_iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.act_chat_iv_back, "field 'mIvBack'", ImageView.class);
    view2131230968 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_chat_tv_title, "field 'mTvTitle'", TextView.class);
    // The message list itself also gets a click listener, like the buttons.
    view = Utils.findRequiredView(source, R.id.act_chat_irv, "field 'mIrv' and method 'onViewClicked'");
    target.mIrv = Utils.castView(view, R.id.act_chat_irv, "field 'mIrv'", IRecyclerView.class);
    view2131231092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_chat_iv_video, "field 'mIvVideo' and method 'onViewClicked'");
    target.mIvVideo = Utils.castView(view, R.id.act_chat_iv_video, "field 'mIvVideo'", ImageView.class);
    view2131230974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_chat_iv_gift, "field 'mIvGift' and method 'onViewClicked'");
    target.mIvGift = Utils.castView(view, R.id.act_chat_iv_gift, "field 'mIvGift'", ImageView.class);
    view2131230976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.act_chat_et_input, "field 'mEtInput'", EditText.class);
    target.mReward = Utils.findRequiredViewAsType(source, R.id.act_chat_reward, "field 'mReward'", RewardLayout.class);
    target.mCircleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mCircleProgress'", CircleProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target locally so the field can be cleared first, before the activity's fields
    // are reset.
    ChatActivity target = this.target;
    // Guards against a double unbind, since the listener fields below would be null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the activity from holding its views after unbinding.
    target.mIrvGift = null;
    target.mTvFreeCoin = null;
    target.mLlDotContainer = null;
    target.mTvRecharge = null;
    target.mLlGiftContainer = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mIrv = null;
    target.mIvVideo = null;
    target.mIvGift = null;
    target.mEtInput = null;
    target.mReward = null;
    target.mCircleProgress = null;

    // Each anonymous listener captured target. Removing the listener breaks the link from the view
    // back to the activity.
    view2131231130.setOnClickListener(null);
    view2131231130 = null;
    view2131230968.setOnClickListener(null);
    view2131230968 = null;
    view2131231092.setOnClickListener(null);
    view2131231092 = null;
    view2131230974.setOnClickListener(null);
    view2131230974 = null;
    view2131230976.setOnClickListener(null);
    view2131230976 = null;
  }
}
