/*
 * Draws a loading spinner. spin() flags the view as spinning, records the start time and
 * invalidates it. Each onDraw then advances the arc angle by the real time elapsed and posts the
 * next animation frame, so the rotation speed does not depend on the frame rate. stopSpinning()
 * clears the flag, so the next onDraw draws nothing and posts no further frame, which ends the
 * loop. The circle's bounds are worked out in onSizeChanged from cpv_size and the stroke width,
 * which are read once in the constructor.
 */
package com.brarilio.pponline.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.brarilio.pponline.R;

/**
 * The loading indicator of every screen: a spinning arc over a faint rim. spin() shows it and
 * starts the spin; stopSpinning() stops it and hides the view, so it draws nothing while idle.
 */
public class CircleProgressView extends View {

    /**
     * 0.36 degrees per millisecond is one full turn per second.
     */
    private static final float DEGREES_PER_MS = 0.36f;
    /**
     * The length of the spinning arc in degrees, drawn on top of the full-circle rim.
     */
    private static final float ARC_SWEEP = 100f;

    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private boolean mSpinning;
    private float mAngle;
    /**
     * The uptime of the previous frame, or of spin(), used to work out how far to turn.
     */
    private long mLastTime;
    /**
     * The wanted diameter in pixels, stroke included. The default of 40dp is 120px at density 3.
     */
    private int mSize;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);
        int arcColor = ta.getColor(R.styleable.CircleProgressView_cpv_arc_color, Color.parseColor("#FF5A8C"));
        int rimColor = ta.getColor(R.styleable.CircleProgressView_cpv_rim_color, Color.parseColor("#33FFFFFF"));
        // The same stroke width is used for the arc and the rim, 3dp by default.
        float width = ta.getDimension(R.styleable.CircleProgressView_cpv_arc_width, 3 * density);
        mSize = ta.getDimensionPixelSize(R.styleable.CircleProgressView_cpv_size, (int) (40 * density));
        ta.recycle();
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setStrokeWidth(width);
        mArcPaint.setColor(arcColor);
        mRimPaint.setStyle(Paint.Style.STROKE);
        mRimPaint.setStrokeWidth(width);
        mRimPaint.setColor(rimColor);
    }

    /** Shows the view and starts the spin. */
    public void spin() {
        mSpinning = true;
        // The clock is reset here so that the first frame after an idle period does not jump by
        // the whole idle time.
        mLastTime = SystemClock.uptimeMillis();
        setVisibility(VISIBLE);
        invalidate();
    }

    /** Stops the spin and hides the view. */
    public void stopSpinning() {
        mSpinning = false;
        // The view is made INVISIBLE, not GONE, so it keeps its place in the layout.
        setVisibility(INVISIBLE);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view asks for the diameter plus padding, and resolveSize fits that to the parent's
        // spec.
        setMeasuredDimension(resolveSize(mSize + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(mSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The circle is centred and sized to the smaller side, so a match_parent overlay still
        // shows a circle of cpv_size in its middle.
        float half = mArcPaint.getStrokeWidth() / 2;
        int cw = w - getPaddingLeft() - getPaddingRight();
        int ch = h - getPaddingTop() - getPaddingBottom();
        // The stroke width is taken off so the stroke stays inside the box. For example, mSize
        // 120px with a 9px stroke in a 1080x1920 view gives d = 111.
        float d = Math.min(Math.min(cw, ch), mSize) - 2 * half;
        float cx = getPaddingLeft() + cw / 2f, cy = getPaddingTop() + ch / 2f;
        mBounds.set(cx - d / 2, cy - d / 2, cx + d / 2, cy + d / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mSpinning) return;
        long now = SystemClock.uptimeMillis();
        // A 16 ms frame turns the arc by 5.76 degrees. The modulo keeps the angle under 360.
        mAngle = (mAngle + (now - mLastTime) * DEGREES_PER_MS) % 360;
        mLastTime = now;
        canvas.drawArc(mBounds, 0, 360, false, mRimPaint);
        // drawArc counts 0 degrees from three o'clock, so subtracting 90 makes angle 0 start at
        // twelve o'clock.
        canvas.drawArc(mBounds, mAngle - 90, ARC_SWEEP, false, mArcPaint);
        // A new frame is asked for only while spinning, because the early return above ends the
        // loop.
        postInvalidateOnAnimation();
    }
}
