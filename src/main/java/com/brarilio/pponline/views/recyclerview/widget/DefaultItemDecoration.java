/*
 * getItemOffsets reserves a strip on each item's right and bottom edge. onDraw then paints those
 * strips for every attached child, using edges that include the child's margins and translation.
 * Because the offsets only go right and down, the first row has no line above it and the first
 * column none to its left.
 */
package com.brarilio.pponline.views.recyclerview.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider lines of one colour around the items of any layout manager: each item is given
 * dividerWidth pixels on its right and dividerHeight pixels below, painted in the colour, which
 * makes a grid of lines in a grid layout.
 */
public class DefaultItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mWidth;
    private final int mHeight;

    public DefaultItemDecoration(int color, int dividerWidth, int dividerHeight) {
        mPaint.setColor(color);
        mWidth = dividerWidth;
        mHeight = dividerHeight;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The sizes are in pixels, as given; a zero width or height leaves no room and draws
        // nothing on that side.
        outRect.set(0, 0, mWidth, mHeight);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding the translation keeps the lines moving with items during item animations.
            int left = child.getLeft() - lp.leftMargin + Math.round(child.getTranslationX());
            int top = child.getTop() - lp.topMargin + Math.round(child.getTranslationY());
            int right = child.getRight() + lp.rightMargin + Math.round(child.getTranslationX());
            int bottom = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
            // The right strip runs down to bottom plus mHeight, which also fills the corner where
            // the two strips meet.
            c.drawRect(right, top, right + mWidth, bottom + mHeight, mPaint);
            // The bottom strip spans only the item's own width, since the corner is already
            // covered.
            c.drawRect(left, bottom, right, bottom + mHeight, mPaint);
        }
    }
}
