/*
 * mBeans holds one optional photo per cell index. Every change (fill, remove, or a drag step)
 * edits that array and then calls bindAll, which rebuilds all six cells from it through Glide. A
 * long press starts a drag, setting mDragIndex and showing the floating mFloat copy. After that,
 * onInterceptTouchEvent and onTouchEvent route every touch to onDrag until the finger lifts.
 * onMeasure sizes the cells from the width as a three-by-three grid with gaps, and onLayout places
 * them by grid position.
 */
package com.brarilio.pponline.views.dragview;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.brarilio.pponline.manager.DataCenter;
import com.brarilio.pponline.module.bean.AnchorAuthentication.AuditInfoBean.PotosBean;
import com.brarilio.pponline.module.bean.DragBean;
import com.brarilio.pponline.rx.RxBus;

/**
 * The photo grid of the certification form: six square cells, the first twice as large (it holds
 * the cover). Tapping an empty cell posts "EVENT_GRAG_CLICK" with a DragBean (the cell, not a
 * replacement), and the screen's picker answers through fillItemImage. Tapping a photo offers to
 * view it ("EVENT_LOOK_IMAGE" with its bean), replace it ("EVENT_GRAG_CLICK" with modify set) or
 * remove it. Holding a photo lets it be dragged onto another photo's cell to reorder the set;
 * photos always fill the cells from the first one on.
 */
public class DraggableSquareView extends ViewGroup {

    /**
     * The event name is kept exactly as spelled, since subscribers match on this string.
     */
    public static final String EVENT_GRAG_CLICK = "EVENT_GRAG_CLICK";
    public static final String EVENT_LOOK_IMAGE = "EVENT_LOOK_IMAGE";
    private static final int COUNT = 6;

    /**
     * Photos are kept packed from index 0 with no gaps; fillItemImage, removal and drag moves each
     * preserve this.
     */
    private final PotosBean[] mBeans = new PotosBean[COUNT];
    /**
     * In each cell, child 0 is the "+" label and child 1 is the ImageView over it; bindAll and
     * startDrag depend on that order.
     */
    private final FrameLayout[] mCells = new FrameLayout[COUNT];
    /**
     * The floating copy is added after the cells, so it draws above them while a drag is under
     * way.
     */
    private final ImageView mFloat;
    private final int mGap;
    /**
     * This is the side of a small cell, worked out in onMeasure; it sizes the floating copy and
     * centres it under the finger.
     */
    private int mSmall;
    /** The cell of the photo being dragged, or -1. */
    private int mDragIndex = -1;

    public DraggableSquareView(Context context) {
        this(context, null);
    }

    public DraggableSquareView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mGap = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < COUNT; i++) {
            // The index is captured per cell for the click and long-click lambdas.
            final int index = i;
            FrameLayout cell = new FrameLayout(context);
            cell.setBackgroundColor(Color.parseColor("#F2F2F2"));
            TextView plus = new TextView(context);
            plus.setText("+");
            plus.setTextSize(30);
            plus.setTextColor(Color.parseColor("#BBBBBB"));
            cell.addView(plus, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            ImageView iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The image fills the cell over the label, so the "+" shows only while the image has
            // no drawable.
            cell.addView(iv, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            cell.setOnClickListener(v -> onCellClick(index));
            // Returning startDrag's result means a long press on an empty cell is not consumed.
            cell.setOnLongClickListener(v -> startDrag(index));
            mCells[i] = cell;
            addView(cell);
        }
        mFloat = new ImageView(context);
        mFloat.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mFloat.setAlpha(0.8f);
        mFloat.setVisibility(GONE);
        addView(mFloat);
    }

    /**
     * Puts a photo in: with modify it replaces the photo of the cell at index; otherwise it goes
     * to the first empty cell (to index when none is empty).
     */
    public void fillItemImage(int index, PotosBean bean, boolean modify) {
        // An index outside 0..5 is ignored.
        if (index < 0 || index >= COUNT) return;
        int target = index;
        // For example, with cells 0 to 2 full and modify false, the photo goes to cell 3. With
        // modify set on an empty cell, it also goes to the first empty cell. With every cell full
        // and modify false, it replaces the photo at index.
        if (!modify || mBeans[index] == null) {
            for (int i = 0; i < COUNT; i++) {
                if (mBeans[i] == null) {
                    target = i;
                    break;
                }
            }
        }
        mBeans[target] = bean;
        bindAll();
    }

    /** The photos in cell order; empty cells are null. */
    public PotosBean[] getImgBean() {
        // The array is cloned, so callers cannot change the cell order; the beans in it are the
        // same objects.
        return mBeans.clone();
    }

    private void onCellClick(int index) {
        if (mBeans[index] == null) {
            postPick(index, false);
            return;
        }
        new AlertDialog.Builder(getContext())
                .setItems(new String[]{"查看大图", "更换", "删除"}, (dialog, which) -> {
                    if (which == 0) {
                        // The bean is read from mBeans when the choice is made, not when the
                        // dialog opened.
                        RxBus.getInstance().post(EVENT_LOOK_IMAGE, mBeans[index]);
                    } else if (which == 1) {
                        postPick(index, true);
                    } else {
                        // Removal shifts later photos one cell forward. For example, removing cell
                        // 1 copies cells 2 to 5 into 1 to 4, then clears cell 5.
                        System.arraycopy(mBeans, index + 1, mBeans, index, COUNT - index - 1);
                        mBeans[COUNT - 1] = null;
                        bindAll();
                    }
                }).show();
    }

    private void postPick(int index, boolean modify) {
        DragBean bean = new DragBean();
        // The cell index travels in state, so the picker's answer can name the cell back to
        // fillItemImage.
        bean.state = index;
        bean.modify = modify;
        RxBus.getInstance().post(EVENT_GRAG_CLICK, bean);
    }

    private boolean startDrag(int index) {
        if (mBeans[index] == null) return false;
        mDragIndex = index;
        // The floating copy reuses the cell's current drawable, so nothing is loaded again.
        mFloat.setImageDrawable(((ImageView) mCells[index].getChildAt(1)).getDrawable());
        mFloat.setVisibility(VISIBLE);
        // The copy sits exactly over the cell until the first move recentres it under the finger.
        mFloat.setTranslationX(mCells[index].getLeft());
        mFloat.setTranslationY(mCells[index].getTop());
        // This keeps an enclosing scrolling parent from taking the gesture while the photo is
        // dragged.
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        bindAll();
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With no drag under way, touches pass through to the cells' own click handling.
        if (mDragIndex < 0) return false;
        // The events after the long press come here first; the cell itself gets a cancel.
        onDrag(ev);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Outside a drag, the view group's default handling applies.
        if (mDragIndex < 0) return super.onTouchEvent(ev);
        onDrag(ev);
        return true;
    }

    private void onDrag(MotionEvent ev) {
        float x = ev.getX(), y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Half the small side is subtracted so the floating copy's centre follows the
                // finger.
                mFloat.setTranslationX(x - mSmall / 2f);
                mFloat.setTranslationY(y - mSmall / 2f);
                int over = cellAt(x, y);
                // A photo can only land on a cell that holds a photo, so no gap opens in the set.
                if (over >= 0 && over != mDragIndex && mBeans[over] != null) {
                    PotosBean moving = mBeans[mDragIndex];
                    // Moving forward shifts the photos in between back by one. For example,
                    // dragging 1 onto 4 copies 2 to 4 into 1 to 3, then puts the moving photo at
                    // 4.
                    if (mDragIndex < over) {
                        System.arraycopy(mBeans, mDragIndex + 1, mBeans, mDragIndex, over - mDragIndex);
                    } else {
                        // Moving backward shifts them forward by one. For example, dragging 4 onto
                        // 1 copies 1 to 3 into 2 to 4, then puts the moving photo at 1.
                        System.arraycopy(mBeans, over, mBeans, over + 1, mDragIndex - over);
                    }
                    mBeans[over] = moving;
                    // The index follows the photo, so the next move compares against its new cell
                    // and does not swap it back.
                    mDragIndex = over;
                    bindAll();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Both lifting the finger and a cancel end the drag, restoring full alpha and
                // hiding the copy.
                mDragIndex = -1;
                mFloat.setVisibility(GONE);
                mFloat.setImageDrawable(null);
                bindAll();
                break;
            default:
                break;
        }
    }

    /**
     * Hit tests use the cells' layout bounds; a point in a gap or on the padding gives -1.
     */
    private int cellAt(float x, float y) {
        for (int i = 0; i < COUNT; i++) {
            View c = mCells[i];
            if (x >= c.getLeft() && x < c.getRight() && y >= c.getTop() && y < c.getBottom()) return i;
        }
        return -1;
    }

    private void bindAll() {
        // With no login result the domain stays null, and icons are loaded as they are.
        String domain = null;
        if (DataCenter.getInstance().getLoginResultBean() != null) {
            domain = DataCenter.getInstance().getLoginResultBean().domain;
        }
        for (int i = 0; i < COUNT; i++) {
            ImageView iv = (ImageView) mCells[i].getChildAt(1);
            PotosBean bean = mBeans[i];
            // The cell being dragged is dimmed to 0.3 so its photo shows as lifted.
            mCells[i].setAlpha(i == mDragIndex ? 0.3f : 1f);
            if (bean == null || TextUtils.isEmpty(bean.icon)) {
                // Clearing cancels any pending Glide load, so an emptied cell is not filled in
                // later by an earlier request.
                Glide.with(getContext()).clear(iv);
                iv.setImageDrawable(null);
            } else {
                // Photos picked on the device (origin 1) are local paths; the others are server
                // keys under the login domain.
                boolean local = bean.origin != null && bean.origin == 1;
                // The domain and icon are joined by plain concatenation, with no separator added.
                String url = local || domain == null ? bean.icon : domain + bean.icon;
                Glide.with(getContext()).load(url).into(iv);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no width given by the parent, the view falls back to 300 dp.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = (int) (300 * getResources().getDisplayMetrics().density);
        }
        int inner = width - getPaddingLeft() - getPaddingRight();
        // For example, an inner width of 300 with a gap of 4 gives small (300 - 8) / 3 = 97 and
        // big 198, and a height of 198 + 4 + 97 = 299 plus padding.
        mSmall = Math.max(0, (inner - 2 * mGap) / 3);
        int big = 2 * mSmall + mGap;
        for (int i = 0; i < COUNT; i++) {
            int size = i == 0 ? big : mSmall;
            int spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
            mCells[i].measure(spec, spec);
        }
        int small = MeasureSpec.makeMeasureSpec(mSmall, MeasureSpec.EXACTLY);
        // The floating copy is measured at the size of a small cell.
        mFloat.measure(small, small);
        setMeasuredDimension(width, big + mGap + mSmall + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int step = mSmall + mGap;
        int left = getPaddingLeft(), top = getPaddingTop();
        // Cell 0 fills the top-left 2x2 block; 1 and 2 stand on its right, 3 to 5 along the bottom.
        int[][] at = {{0, 0}, {2, 0}, {2, 1}, {0, 2}, {1, 2}, {2, 2}};
        for (int i = 0; i < COUNT; i++) {
            // Positions are counted in steps of one small cell plus a gap. For example, cell 4 at
            // {1, 2} lands at left + step, top + 2 * step.
            int cl = left + at[i][0] * step, ct = top + at[i][1] * step;
            mCells[i].layout(cl, ct, cl + mCells[i].getMeasuredWidth(), ct + mCells[i].getMeasuredHeight());
        }
        // The copy is laid out at the origin and moved only through its translation.
        mFloat.layout(0, 0, mSmall, mSmall);
    }
}
