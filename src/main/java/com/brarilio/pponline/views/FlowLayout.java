/*
 * Arranges its children in rows and starts a new row when the next child would not fit the width
 * between the paddings. onMeasure does the row breaking. It stores each row's children and height
 * in two parallel lists and sums them into the measured size. onLayout then places the children
 * from those lists, so it depends on the row breaks of the most recent measure pass. With auto
 * space on, each row but the last gets equal gaps sized so that its last child ends at the right
 * padding. Children always get MarginLayoutParams, and both passes cast to that type and count the
 * margins.
 */
package com.brarilio.pponline.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.brarilio.pponline.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children out left to right and wraps to a new row when a row is full. With auto space
 * on (the default) the room left over in each full row is shared out between its children's gaps,
 * so the rows line up at both edges; with it off the gaps stay itemSpacing wide.
 */
public class FlowLayout extends ViewGroup {

    /**
     * The horizontal gap between neighbours (itemSpacing). It is also the gap whenever auto space
     * does not apply.
     */
    private int mHSpacing;
    /**
     * The vertical gap between rows (lineSpacing). It is never added after the last row.
     */
    private int mVSpacing;
    private boolean mAutoSpace = true;
    /** Children of each row, filled by onMeasure and used by onLayout. */
    private final List<List<View>> mRows = new ArrayList<>();
    /**
     * The height of each row, margins included, at the same index as its entry in mRows.
     */
    private final List<Integer> mRowHeights = new ArrayList<>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // The spacing attributes are the Material library's own FlowLayout ones (app:itemSpacing,
        // app:lineSpacing), which are merged into this app's R.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        mHSpacing = ta.getDimensionPixelSize(R.styleable.FlowLayout_itemSpacing, (int) (10 * density));
        mVSpacing = ta.getDimensionPixelSize(R.styleable.FlowLayout_lineSpacing, (int) (10 * density));
        ta.recycle();
    }

    /**
     * A layout pass is requested only when the setting actually changes.
     */
    public void setAutoSpace(boolean autoSpace) {
        if (mAutoSpace != autoSpace) {
            mAutoSpace = autoSpace;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Under UNSPECIFIED the width is unbounded, no row ever breaks, and all children form one
        // row.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int maxRowWidth = widthSize - getPaddingLeft() - getPaddingRight();
        // The lists are rebuilt on every measure, so onLayout always sees the rows of the last
        // pass.
        mRows.clear();
        mRowHeights.clear();
        List<View> row = new ArrayList<>();
        int rowWidth = 0, rowHeight = 0, usedWidth = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // Each child is measured against the whole width spec, so a single child may be as
            // wide as the layout.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A gap is counted only before a child that is not first in its row.
            int needed = row.isEmpty() ? cw : rowWidth + mHSpacing + cw;
            // A break never leaves a row empty, so a child wider than the row gets a row to
            // itself. For example, with maxRowWidth 300, spacing 10 and three 100px children: 100,
            // then 210, then 320 > 300, so the third child starts row two.
            if (bounded && !row.isEmpty() && needed > maxRowWidth) {
                mRows.add(row);
                mRowHeights.add(rowHeight);
                usedWidth = Math.max(usedWidth, rowWidth);
                // Row spacing is added after each closed row. The final row, added below, has
                // none.
                height += rowHeight + mVSpacing;
                row = new ArrayList<>();
                rowWidth = cw;
                rowHeight = ch;
            } else {
                rowWidth = needed;
                rowHeight = Math.max(rowHeight, ch);
            }
            row.add(child);
        }
        if (!row.isEmpty()) {
            mRows.add(row);
            mRowHeights.add(rowHeight);
            usedWidth = Math.max(usedWidth, rowWidth);
            height += rowHeight;
        }
        // The width used is that of the widest row, before any stretching that onLayout applies.
        int w = usedWidth + getPaddingLeft() + getPaddingRight();
        int h = height + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(w, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(h, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The laid-out width is used here, and it can differ from the width that measure saw.
        int maxRowWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        for (int i = 0; i < mRows.size(); i++) {
            List<View> row = mRows.get(i);
            int contentWidth = 0;
            for (View child : row) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                contentWidth += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            // The gap is a float so that the leftover room can be shared out in fractions.
            float gap = mHSpacing;
            // The last row is not stretched, so a short last row keeps the plain spacing.
            if (mAutoSpace && row.size() > 1 && i < mRows.size() - 1) {
                // For example, with maxRowWidth 300 and two 100px children, the gap is 100/1 =
                // 100, and the second child spans 200 to 300, flush with the right padding.
                gap = (maxRowWidth - contentWidth) / (float) (row.size() - 1);
            }
            float left = getPaddingLeft();
            for (View child : row) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                // The running left edge stays a float and is truncated only per child, so rounding
                // does not add up along a row.
                int cl = (int) left + lp.leftMargin;
                int ct = top + lp.topMargin;
                child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + gap;
            }
            // Every row moves down by its own height, even when one child is taller than the
            // others.
            top += mRowHeights.get(i) + mVSpacing;
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // onMeasure and onLayout cast to MarginLayoutParams, so every way of creating params
        // returns that type.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false for other types makes addView convert them through
        // generateLayoutParams(LayoutParams).
        return p instanceof MarginLayoutParams;
    }
}
