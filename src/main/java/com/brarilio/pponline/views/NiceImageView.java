/*
 * Draws an ImageView's content inside a clip path, either a circle or a rounded rectangle, and
 * then strokes an optional border on top. Shape and border settings come from XML attributes, read
 * once in the constructor. The clip path and the border box are rebuilt on every size change.
 * onDraw clips only around the image drawing, so the border is drawn unclipped.
 */
package com.brarilio.pponline.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.brarilio.pponline.R;

/**
 * An ImageView clipped to a circle (niv_is_circle) or to rounded corners (niv_corner_radius), with
 * an optional border (niv_border_width, niv_border_color).
 */
public class NiceImageView extends AppCompatImageView {

    private boolean mCircle;
    /**
     * Used only when the circle flag is off. A value of 0 means no clipping at all.
     */
    private float mRadius;
    /**
     * 0 means no border is drawn. The default colour is opaque white.
     */
    private float mBorderWidth;
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mClip = new Path();
    private final RectF mBorderRect = new RectF();

    public NiceImageView(Context context) {
        this(context, null);
    }

    public NiceImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NiceImageView);
        mCircle = ta.getBoolean(R.styleable.NiceImageView_niv_is_circle, false);
        mRadius = ta.getDimension(R.styleable.NiceImageView_niv_corner_radius, 0);
        mBorderWidth = ta.getDimension(R.styleable.NiceImageView_niv_border_width, 0);
        mBorderPaint.setColor(ta.getColor(R.styleable.NiceImageView_niv_border_color, 0xFFFFFFFF));
        ta.recycle();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mClip.reset();
        if (mCircle) {
            // The circle sits in the centre with a radius of half the shorter side. For example, a
            // 200x120 view gets a radius of 60.
            mClip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        } else {
            mClip.addRoundRect(new RectF(0, 0, w, h), mRadius, mRadius, Path.Direction.CW);
        }
        float half = mBorderWidth / 2;
        // The box is inset by half the stroke width so that the whole border falls inside the
        // view.
        mBorderRect.set(half, half, w - half, h - half);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping is skipped for a plain square image.
        boolean clip = mCircle || mRadius > 0;
        if (clip) {
            canvas.save();
            canvas.clipPath(mClip);
        }
        super.onDraw(canvas);
        // The clip is removed before the border is drawn, so the outer half of the stroke is not
        // cut off.
        if (clip) canvas.restore();
        if (mBorderWidth > 0) {
            if (mCircle) {
                // The radius is reduced by half the stroke width to keep the ring inside the view.
                // For example, a 120px view with a 4px border gets a radius of 58.
                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f - mBorderWidth / 2, mBorderPaint);
            } else {
                canvas.drawRoundRect(mBorderRect, mRadius, mRadius, mBorderPaint);
            }
        }
    }
}
