/*
 * The view keeps two values: mOn, the logical state, which changes at once, and mFraction, which
 * trails it through a 200 ms ValueAnimator when toggled while attached. onDraw paints everything
 * from mFraction alone. The track colour is blended between the off and on colours, and the
 * thumb's centre is interpolated between the track's two ends. Sizing defaults to 50 by 30 dp.
 */
package com.brarilio.pponline.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.brarilio.pponline.R;

/**
 * A switch: a rounded track with a round thumb that slides to the right when on. A tap calls
 * toggle(), which flips the state and tells the OnToggleChanged listener; setting a click listener
 * of one's own replaces that (the settings screen does so and calls toggle() itself).
 * setToggleOn()/setToggleOff() only set the state, without telling the listener.
 */
public class ToggleButton extends View {

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    /**
     * This is the state reported to the listener; it may differ from what is drawn while an
     * animation runs.
     */
    private boolean mOn;
    /** 0 = off, 1 = on; animated between the two. */
    private float mFraction;
    private ValueAnimator mAnimator;
    private OnToggleChanged mListener;
    private final int mOnColor;
    private final int mOffColor;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ToggleButton);
        // These are the fallback colours when the layout sets neither attribute.
        mOnColor = ta.getColor(R.styleable.ToggleButton_tb_on_color, Color.parseColor("#FF5A8C"));
        mOffColor = ta.getColor(R.styleable.ToggleButton_tb_off_color, Color.parseColor("#DDDDDD"));
        ta.recycle();
        // Calling super keeps the tap-to-toggle wiring as the view's ordinary click listener,
        // which is why any later setOnClickListener call replaces it.
        super.setOnClickListener(v -> toggle());
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        mListener = listener;
    }

    public void setToggleOn() {
        // The state is set without animation, and the listener is not called.
        setState(true, false);
    }

    public void setToggleOff() {
        setState(false, false);
    }

    /** Flips the state and tells the listener. */
    public void toggle() {
        setState(!mOn, true);
        // The listener runs after setState, so it reads the already flipped value.
        if (mListener != null) mListener.onToggle(mOn);
    }

    private void setState(boolean on, boolean animate) {
        mOn = on;
        // Cancelling first stops an older animation from writing mFraction after the new state is
        // set.
        if (mAnimator != null) mAnimator.cancel();
        float target = on ? 1f : 0f;
        // The animation starts from the current mFraction, so a second tap mid-slide reverses from
        // where the thumb is. When not attached, the view jumps straight to the target.
        if (animate && isAttachedToWindow()) {
            mAnimator = ValueAnimator.ofFloat(mFraction, target).setDuration(200);
            mAnimator.addUpdateListener(a -> {
                mFraction = (float) a.getAnimatedValue();
                invalidate();
            });
            mAnimator.start();
        } else {
            mFraction = target;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize gives 50 by 30 dp unless the parent's spec forces a size or caps it lower.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The corner radius is half the inner height, which makes the track's ends full
        // semicircles.
        float left = getPaddingLeft(), top = getPaddingTop(), r = h / 2;
        mRect.set(left, top, left + w, top + h);
        mPaint.setColor(blend(mOffColor, mOnColor, mFraction));
        canvas.drawRoundRect(mRect, r, r, mPaint);
        // The thumb's radius is the track radius less 8% of the height, leaving a rim of track
        // colour around it.
        float inset = h * 0.08f;
        // For example, with w 100 and h 60, r is 30, and cx moves from left+30 to left+70; at a
        // fraction of 0.5 it sits at left+50.
        float cx = left + r + (w - 2 * r) * mFraction;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + r, r - inset, mPaint);
    }

    private static int blend(int from, int to, float f) {
        // Each channel is interpolated linearly and truncated. For example, a red of 0xDD (221)
        // going to 0xFF (255) at f 0.5 gives 238.
        return Color.argb((int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * f),
                (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * f),
                (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * f),
                (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f));
    }
}
