/*
 * Looks up the chat activity's views by resource id, stores them in fields of a PPAVChatActivity,
 * and sends clicks on five of them to target.onViewClicked. The constructor binds everything at
 * once. unbind undoes the binding by nulling each bound field and detaching the five listeners.
 * unbind may run only once per binding, because it clears target and then refuses a second call.
 */
package com.brarilio.pponline.module.nim.module.av;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brarilio.pponline.R;
import com.brarilio.pponline.views.NiceImageView;
import com.brarilio.pponline.views.RewardLayout;

public class PPAVChatActivity_ViewBinding implements Unbinder {
    /**
     * unbind nulls this and checks it first, so it doubles as the bound/unbound flag.
     */
    private PPAVChatActivity target;

    /**
     * Each of these five fields holds a clickable view, so unbind can detach its listener after
     * the target's fields are cleared.
     */
    private View fabGift2View;

    private View rechargeView;

    private View status1View;

    private View status2View;

    private View beatifuView;

    @UiThread
    public PPAVChatActivity_ViewBinding(PPAVChatActivity target) {
        // Searches the activity's whole window through its decor view. A listed id that is not yet
        // present makes the lookup throw, so this must run once the layout is set.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source is the root that every id is looked up under. target is final because the click
     * listeners capture it.
     */
    @UiThread
    public PPAVChatActivity_ViewBinding(final PPAVChatActivity target,
                                        View source) {
        this.target = target;

        // Finds the view by id and casts it. The quoted text appears only in the exception thrown
        // when the view is missing or of the wrong type.
        target.mTvPrices = Utils.findRequiredViewAsType(source, R.id.act_av_chat_tv_prices, "field 'mTvPrices'", TextView.class);
        target.mTvStatusTip = Utils.findRequiredViewAsType(source, R.id.act_av_chat_tv_status_tip, "field 'mTvStatusTip'", TextView.class);
        target.mTvVoiceName = Utils.findRequiredViewAsType(source, R.id.act_av_chat_tv_voice_name, "field 'mTvVoiceName'", TextView.class);
        target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.act_av_chat_tv_location, "field 'mTvLocation'", TextView.class);
        target.mIvIngPor = Utils.findRequiredViewAsType(source, R.id.act_av_chat_iv_ing_por, "field 'mIvIngPor'", NiceImageView.class);
        target.mRlStartContainer = Utils.findRequiredViewAsType(source, R.id.act_av_chat_rl_start_container, "field 'mRlStartContainer'", RelativeLayout.class);
        target.mLargeSizePreview = Utils.findRequiredViewAsType(source, R.id.large_size_preview, "field 'mLargeSizePreview'", LinearLayout.class);
        // Bound as a plain View, so no type is checked.
        target.mTouchZone = Utils.findRequiredView(source, R.id.touch_zone, "field 'mTouchZone'");
        target.mNotificationLayout = Utils.findRequiredViewAsType(source, R.id.notificationLayout, "field 'mNotificationLayout'", TextView.class);
        target.mSmallSizePreview = Utils.findRequiredViewAsType(source, R.id.small_size_preview, "field 'mSmallSizePreview'", LinearLayout.class);
        target.mSmallSizePreviewCoverImg = Utils.findRequiredViewAsType(source, R.id.smallSizePreviewCoverImg, "field 'mSmallSizePreviewCoverImg'", ImageView.class);
        target.mSmallSizePreviewLayout = Utils.findRequiredViewAsType(source, R.id.small_size_preview_layout, "field 'mSmallSizePreviewLayout'", FrameLayout.class);
        // Lookup and cast are split here because the raw View is also kept in a field and given a
        // listener.
        View view = Utils.findRequiredView(source, R.id.act_av_chat_fab_gift_2, "field 'mFabGift2' and method 'onViewClicked'");
        target.mFabGift2 = Utils.castView(view, R.id.act_av_chat_fab_gift_2, "field 'mFabGift2'", FloatingActionButton.class);
        fabGift2View = view;
        // ButterKnife's debouncing listener shares one enabled flag across all its instances and
        // re-enables it on the next main-thread post, so a quick second tap on any of these views
        // is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All five clickable views call this same method, which must tell them apart by
                // v's id.
                target.onViewClicked(v);
            }
        });
        // Non-click views go straight into target with no local copy, since unbind only needs to
        // null the field.
        target.mIrvGift = Utils.findRequiredViewAsType(source, R.id.act_av_chat_irv_gift, "field 'mIrvGift'", RecyclerView.class);
        target.mTvFreeCoin = Utils.findRequiredViewAsType(source, R.id.act_av_chat_tv_free_coin, "field 'mTvFreeCoin'", TextView.class);
        // view is reused here; the previous view is already saved in fabGift2View.
        view = Utils.findRequiredView(source, R.id.act_av_chat_tv_recharge, "field 'mTvRecharge' and method 'onViewClicked'");
        target.mTvRecharge = Utils.castView(view, R.id.act_av_chat_tv_recharge, "field 'mTvRecharge'", TextView.class);
        rechargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLlGiftContainer = Utils.findRequiredViewAsType(source, R.id.act_av_chat_ll_gift_container, "field 'mLlGiftContainer'", LinearLayout.class);
        target.mRlIngContainer = Utils.findRequiredViewAsType(source, R.id.act_av_chat_rl_ing_container, "field 'mRlIngContainer'", RelativeLayout.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.act_av_chat_tv_connect_video_time, "field 'mTvTime'", Chronometer.class);
        target.mIvStatus1 = Utils.findRequiredViewAsType(source, R.id.act_av_chat_iv_status_1, "field 'mIvStatus1'", ImageView.class);
        target.mTvStatus1 = Utils.findRequiredViewAsType(source, R.id.act_av_chat_tv_status_1, "field 'mTvStatus1'", TextView.class);
        view = Utils.findRequiredView(source, R.id.act_av_chat_ll_status_1, "field 'mLlStatus1' and method 'onViewClicked'");
        target.mLlStatus1 = Utils.castView(view, R.id.act_av_chat_ll_status_1, "field 'mLlStatus1'", LinearLayout.class);
        status1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIvStatus2 = Utils.findRequiredViewAsType(source, R.id.act_av_chat_iv_status_2, "field 'mIvStatus2'", ImageView.class);
        target.mTvStatus2 = Utils.findRequiredViewAsType(source, R.id.act_av_chat_tv_status_2, "field 'mTvStatus2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.act_av_chat_ll_status_2, "field 'mLlStatus2' and method 'onViewClicked'");
        target.mLlStatus2 = Utils.castView(view, R.id.act_av_chat_ll_status_2, "field 'mLlStatus2'", LinearLayout.class);
        status2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // surfaceRoot, mLlStatusContainer and mFaceUnity are bound as plain Views with no type
        // check, like mTouchZone.
        target.surfaceRoot = Utils.findRequiredView(source, R.id.avchat_surface_layout, "field 'surfaceRoot'");
        target.mReward = Utils.findRequiredViewAsType(source, R.id.act_av_chat_reward, "field 'mReward'", RewardLayout.class);
        target.mLlStatusContainer = Utils.findRequiredView(source, R.id.act_av_chat_ll_status_container, "field 'mLlStatusContainer'");
        target.mFaceUnity = Utils.findRequiredView(source, R.id.avchat_video_face_unity, "field 'mFaceUnity'");
        // The fifth clickable view follows the same find, cast, store and listen sequence as the
        // gift button.
        view = Utils.findRequiredView(source, R.id.iv_beatifu, "field 'mBeatifu' and method 'onViewClicked'");
        target.mBeatifu = Utils.castView(view, R.id.iv_beatifu, "field 'mBeatifu'", ImageView.class);
        beatifuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * CallSuper requires any overriding subclass to call this.
     */
    @Override
    @CallSuper
    public void unbind() {
        PPAVChatActivity target = this.target;
        // A second call throws here instead of reaching fields that are already cleared. The
        // target field is nulled before the clearing so that this check catches any repeat.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field makes the activity stop referencing these views.
        target.mTvPrices = null;
        target.mTvStatusTip = null;
        target.mTvVoiceName = null;
        target.mTvLocation = null;
        target.mIvIngPor = null;
        target.mRlStartContainer = null;
        target.mLargeSizePreview = null;
        target.mTouchZone = null;
        target.mNotificationLayout = null;
        target.mSmallSizePreview = null;
        target.mSmallSizePreviewCoverImg = null;
        target.mSmallSizePreviewLayout = null;
        target.mFabGift2 = null;
        target.mIrvGift = null;
        target.mTvFreeCoin = null;
        target.mTvRecharge = null;
        target.mLlGiftContainer = null;
        target.mRlIngContainer = null;
        target.mTvTime = null;
        target.mIvStatus1 = null;
        target.mTvStatus1 = null;
        target.mLlStatus1 = null;
        target.mIvStatus2 = null;
        target.mTvStatus2 = null;
        target.mLlStatus2 = null;
        target.surfaceRoot = null;
        target.mReward = null;
        target.mLlStatusContainer = null;
        target.mFaceUnity = null;
        target.mBeatifu = null;

        // Each listener captures target, so clearing the listeners stops the views from keeping
        // the activity reachable.
        fabGift2View.setOnClickListener(null);
        fabGift2View = null;
        rechargeView.setOnClickListener(null);
        rechargeView = null;
        status1View.setOnClickListener(null);
        status1View = null;
        status2View.setOnClickListener(null);
        status2View = null;
        beatifuView.setOnClickListener(null);
        beatifuView = null;
    }
}
