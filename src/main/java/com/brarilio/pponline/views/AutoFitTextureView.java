/*
 * Measures a TextureView so that it keeps the ratio set by setAspectRatio, as large as fits inside
 * the space its parent offers. With no ratio set (either part 0), it takes the whole offered size.
 */
package com.brarilio.pponline.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import androidx.annotation.Nullable;

/**
 * A TextureView for a camera preview that keeps the width:height ratio given by setAspectRatio,
 * fitting the largest such box into the space it is offered.
 */
public class AutoFitTextureView extends TextureView {

    /**
     * A ratio part of 0 means no ratio, and the view fills the offered size.
     */
    private int mRatioWidth;
    private int mRatioHeight;

    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(int width, int height) {
        // Zero is accepted here. It turns ratio fitting off.
        if (width < 0 || height < 0) throw new IllegalArgumentException("Size cannot be negative.");
        mRatioWidth = width;
        mRatioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent call runs first, and the setMeasuredDimension calls below then replace its
        // result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (mRatioWidth == 0 || mRatioHeight == 0) {
            setMeasuredDimension(width, height);
        } else if (width < (long) height * mRatioWidth / mRatioHeight) {
            setMeasuredDimension(width, (int) ((long) width * mRatioHeight / mRatioWidth));
        } else {
            // Here the height is the tight side. For example, offered 1920x1080 with ratio 4:3,
            // the width becomes 1080*4/3 = 1440.
            setMeasuredDimension((int) ((long) height * mRatioWidth / mRatioHeight), height);
        }
    }
}
