/*
 * Banners live in two parallel lists, mViews and mBeans, where the same index always means the
 * same banner. put either merges a gift into a banner, adds a new banner, or appends the gift to
 * mWaiting. While any banner is shown, a single mChecker runnable re-posts itself every
 * CHECK_INTERVAL ms and compares each bean's last refresh time with its stay. A banner whose stay
 * is over is tagged, animated out, and later handed to kick. kick drops the banner from both
 * lists, renumbers the rest and feeds waiting gifts back through put until the column is full
 * again.
 */
package com.brarilio.pponline.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.brarilio.pponline.R;
import com.brarilio.pponline.module.bean.gift.GiftIdentify;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A column of gift banners. put(gift) shows a banner (rl_item_layout, by default
 * view_reward_item) for the gift's stay time, at most rl_max_banners at once; a gift that
 * checkUnique finds equal to one on show is merged into that banner as a combo (onUpdate) and
 * restarts its stay. A banner whose stay is over ends its combo (onComboEnd), leaves with the
 * adapter's outAnim and is then removed (onKickEnd). Gifts that find no free place wait in turn.
 */
public class RewardLayout extends LinearLayout {

    /**
     * The layout calls the adapter in a fixed order. For a new banner it calls generateBean, then
     * onInit, then addAnim. For a merge it calls checkUnique, then onUpdate. For a leaving banner
     * it calls onComboEnd and outAnim, and later onKickEnd.
     */
    public interface GiftAdapter<T extends GiftIdentify> {
        View onInit(View view, T gift);

        View onUpdate(View view, T oldGift, T newGift);

        void onKickEnd(T gift);

        void onComboEnd(T gift);

        void addAnim(View view);

        AnimationSet outAnim();

        boolean checkUnique(T oldGift, T newGift);

        T generateBean(T gift);
    }

    /**
     * Stays are only checked on this period, so a banner can outlast its stay by up to about 200
     * ms before its out animation even starts.
     */
    private static final long CHECK_INTERVAL = 200;

    private final int mItemLayout;
    private final int mMaxBanners;
    @SuppressWarnings("rawtypes")
    private GiftAdapter mAdapter;
    /** Banners on show, with the bean each one holds (the adapter's copy). */
    private final List<View> mViews = new ArrayList<>();
    /**
     * Each entry is the bean of the view at the same index in mViews; every add and remove touches
     * both lists together.
     */
    private final List<GiftIdentify> mBeans = new ArrayList<>();
    /**
     * Holds gifts exactly as they were passed to put, oldest first; they are copied through
     * generateBean only when they get a place.
     */
    private final LinkedList<GiftIdentify> mWaiting = new LinkedList<>();
    /**
     * Keeping one Runnable instance lets schedule and onDetachedFromWindow remove the pending
     * check by identity.
     */
    private final Runnable mChecker = this::checkStay;

    public RewardLayout(Context context) {
        this(context, null);
    }

    public RewardLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RewardLayout);
        mItemLayout = ta.getResourceId(R.styleable.RewardLayout_rl_item_layout, R.layout.view_reward_item);
        // Clamped to at least 1, so a zero or negative attribute still allows one banner and the
        // waiting queue can always drain.
        mMaxBanners = Math.max(1, ta.getInt(R.styleable.RewardLayout_rl_max_banners, 3));
        ta.recycle();
    }

    public <T extends GiftIdentify> void setGiftAdapter(GiftAdapter<T> adapter) {
        mAdapter = adapter;
    }

    /** Shows the gift, merges it into the banner of an equal one, or queues it. */
    @SuppressWarnings("unchecked")
    public void put(GiftIdentify gift) {
        if (mAdapter == null || gift == null) return;
        for (int i = 0; i < mBeans.size(); i++) {
            GiftIdentify shown = mBeans.get(i);
            // A tagged banner is already leaving, so a gift equal to it is not merged but gets a
            // new banner or waits.
            if (mViews.get(i).getTag() == null && mAdapter.checkUnique(shown, gift)) {
                mAdapter.onUpdate(mViews.get(i), shown, gift);
                // The stored copy, not the incoming gift, is refreshed; this restarts its stay, so
                // a stream of combos keeps one banner up indefinitely.
                shown.setTheLatestRefreshTime(SystemClock.uptimeMillis());
                return;
            }
        }
        // The queue takes the gift even if an equal gift is already waiting; equal gifts are only
        // merged later, when kick passes them through put again.
        if (mViews.size() >= mMaxBanners) {
            mWaiting.add(gift);
            return;
        }
        // The layout keeps the adapter's copy, not the caller's object; a null copy drops the gift
        // without showing or queuing it.
        GiftIdentify bean = (GiftIdentify) mAdapter.generateBean(gift);
        if (bean == null) return;
        View view = LayoutInflater.from(getContext()).inflate(mItemLayout, this, false);
        // onInit may hand back a different view, and that returned view is the one stored and
        // added.
        view = mAdapter.onInit(view, bean);
        // The current index is the banner's position in the column; kick keeps it in step when
        // banners above it leave.
        bean.setTheCurrentIndex(mViews.size());
        bean.setTheLatestRefreshTime(SystemClock.uptimeMillis());
        mViews.add(view);
        mBeans.add(bean);
        addView(view);
        mAdapter.addAnim(view);
        // Restarts the timer, so the first check for this banner comes CHECK_INTERVAL ms after the
        // latest put.
        schedule();
    }

    private void schedule() {
        // Removing first keeps at most one check pending, however often put calls schedule.
        removeCallbacks(mChecker);
        postDelayed(mChecker, CHECK_INTERVAL);
    }

    /** Sends off every banner whose stay is over; runs while any banner is on show. */
    @SuppressWarnings("unchecked")
    private void checkStay() {
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < mViews.size(); i++) {
            View view = mViews.get(i);
            GiftIdentify bean = mBeans.get(i);
            // For example, with a stay of 3000 and a last refresh at 10000, a check at 12900 skips
            // the banner (2900 < 3000), and one at 13000 or later sends it off.
            if (view.getTag() != null || now - bean.getTheLatestRefreshTime() < bean.getTheGiftStay()) continue;
            // The tag marks a banner on its way out, so no combo joins it any more.
            view.setTag(Boolean.TRUE);
            mAdapter.onComboEnd(bean);
            AnimationSet out = mAdapter.outAnim();
            long duration = 0;
            if (out != null) {
                // Fill-after holds the banner at the animation's end state until kick removes it,
                // so it does not flash back into place.
                out.setFillAfter(true);
                view.startAnimation(out);
                // With no out animation the duration stays 0, so kick runs on the next pass of the
                // message queue.
                duration = out.computeDurationHint();
            }
            // Until kick runs, the banner stays in mViews and still counts against mMaxBanners.
            postDelayed(() -> kick(view, bean), duration);
        }
        // Polling stops once the column is empty; the next put that adds a banner starts it again.
        if (!mViews.isEmpty()) schedule();
    }

    @SuppressWarnings("unchecked")
    private void kick(View view, GiftIdentify bean) {
        // A banner that is already gone gives -1, and the call ends without touching the lists or
        // the adapter.
        int index = mViews.indexOf(view);
        if (index < 0) return;
        view.clearAnimation();
        removeView(view);
        mViews.remove(index);
        mBeans.remove(index);
        // For example, removing index 0 of three banners moves the other two from 1 and 2 to 0 and
        // 1.
        for (int i = 0; i < mBeans.size(); i++) mBeans.get(i).setTheCurrentIndex(i);
        // The adapter hears of the removal only after both lists are consistent again.
        mAdapter.onKickEnd(bean);
        // Waiting gifts take the free place; put merges them when an equal one is still on show.
        while (!mWaiting.isEmpty() && mViews.size() < mMaxBanners) put(mWaiting.poll());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the polling stops; banners and waiting gifts stay in place while detached.
        removeCallbacks(mChecker);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Stays are measured on uptime, so banners that ran out while detached leave at the first
        // check after reattaching.
        if (!mViews.isEmpty()) schedule();
    }
}
