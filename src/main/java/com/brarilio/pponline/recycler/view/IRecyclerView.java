/*
 * Wraps the caller's adapter so the list gets a pull-to-refresh header, an extra header slot and a
 * load-more footer around the data. Touch handling grows the refresh header while the list is at
 * its top. On release the header either enters the refreshing state or collapses. setRefreshing is
 * the single path that holds the header open or shuts it, and it notifies the refresh listener.
 * onScrolled watches for the last adapter position and fires the load-more listener, and
 * mLoadMoreFired keeps that to one call until something re-arms it. The three special rows are
 * single view instances owned by this class and moved into whichever holder the wrapper creates.
 */
package com.brarilio.pponline.recycler.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.brarilio.pponline.recycler.event.OnLoadMoreListener;
import com.brarilio.pponline.recycler.event.OnRefreshListener;

/**
 * A RecyclerView with pull-to-refresh and load-more. The adapter it is given is wrapped: the rows
 * are the refresh header, a header container, the data, then the load-more footer. So a data row
 * sits at its data index + {@link #HEADER_COUNT}, which the adapters' click code takes off.
 *
 * Refresh: pulling down at the top opens the header; let go past its height and the list starts
 * refreshing (as does setRefreshing(true)), which calls the OnRefreshListener; setRefreshing(false)
 * closes it. Load more: while it is enabled the footer shows a spinner, and when the last row comes
 * into view during a scroll the OnLoadMoreListener is called once, until the data changes or
 * load-more is set again.
 */
public class IRecyclerView extends RecyclerView {
    /**
     * Must match the positions that getItemViewType reserves for the two header rows, 0 and 1.
     */
    public static final int HEADER_COUNT = 2;
    /**
     * The special types sit at the bottom of the int range, and an inner adapter must not use
     * these three values: onCreateViewHolder would take such a row for a special one.
     */
    private static final int TYPE_REFRESH = Integer.MIN_VALUE, TYPE_HEADER = TYPE_REFRESH + 1, TYPE_FOOTER = TYPE_REFRESH + 2;

    private final FrameLayout mRefreshHeader, mLoadMoreFooter;
    private final LinearLayout mHeaderContainer;
    private final ProgressBar mLoadMoreSpinner;
    /**
     * Fixed at construction from the screen density: 64 dp is both the open height while
     * refreshing and the release threshold, and 48 dp is the footer height while load-more is on.
     */
    private final int mRefreshHeight, mFooterHeight;
    /**
     * Current open height of the refresh header in pixels, 0 when closed; the view itself never
     * goes below 1 px.
     */
    private int mHeaderHeight;
    /**
     * mLoadMoreFired blocks repeat load-more calls. It is cleared by setLoadMoreEnabled, by
     * setRefreshing, and by the inner adapter reporting a full change or an insertion.
     */
    private boolean mRefreshEnabled, mRefreshing, mLoadMoreEnabled, mLoadMoreFired;
    /**
     * Raw Y of the previous touch event, or -1 when no gesture is tracked, so the first move then
     * gives no delta.
     */
    private float mLastY = -1;
    private OnRefreshListener mOnRefreshListener;
    private OnLoadMoreListener mOnLoadMoreListener;

    public IRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public IRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        mRefreshHeight = (int) (64 * density);
        int spinner = (int) (32 * density);
        mRefreshHeader = new FrameLayout(context);
        mRefreshHeader.addView(new ProgressBar(context), new FrameLayout.LayoutParams(spinner, spinner, Gravity.CENTER));
        mHeaderContainer = new LinearLayout(context);
        mHeaderContainer.setOrientation(LinearLayout.VERTICAL);
        // Gives the header container some height even when it holds no views.
        mHeaderContainer.setMinimumHeight(1);
        mFooterHeight = (int) (48 * density);
        mLoadMoreFooter = new FrameLayout(context);
        mLoadMoreSpinner = new ProgressBar(context);
        mLoadMoreFooter.addView(mLoadMoreSpinner, new FrameLayout.LayoutParams(spinner, spinner, Gravity.CENTER));
        // The list starts with the footer row present but collapsed to no height, its spinner
        // hidden.
        setLoadMoreEnabled(false);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // Every adapter is wrapped, so getAdapter() returns the wrapper, whose count includes the
        // three extra rows; null passes through unwrapped.
        super.setAdapter(adapter == null ? null : new WrapperAdapter(adapter));
    }

    public void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
        // Re-arms load-more, so a list that has just been enabled can fire again.
        mLoadMoreFired = false;
        mLoadMoreSpinner.setVisibility(enabled ? VISIBLE : GONE);
        // With the spinner gone and no minimum height, the footer row shrinks to nothing.
        mLoadMoreFooter.setMinimumHeight(enabled ? mFooterHeight : 0);
        mLoadMoreFooter.requestLayout();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        // Every call re-arms load-more, so paging can start again after a refresh.
        mLoadMoreFired = false;
        // Repeating the current state calls no listener; a repeated false still snaps shut a
        // header that a drag left open.
        if (refreshing == mRefreshing) {
            if (!refreshing) setHeaderHeight(0);
            return;
        }
        mRefreshing = refreshing;
        setHeaderHeight(refreshing ? mRefreshHeight : 0);
        if (refreshing) {
            // Jumps to the top so the opened header is on screen; only a real change from false to
            // true reaches the listener.
            scrollToPosition(0);
            if (mOnRefreshListener != null) mOnRefreshListener.onRefresh();
        }
    }

    /**
     * The header rows are at least 1 px high even when closed: a row of no height at the top is
     * recycled by the layout manager, and the list could then neither tell it is at the top nor
     * open the header.
     */
    private void setHeaderHeight(int height) {
        // An upward drag can give a negative sum, which is clamped to 0.
        mHeaderHeight = Math.max(0, height);
        ViewGroup.LayoutParams lp = mRefreshHeader.getLayoutParams();
        // Layout params exist only once the wrapper's onCreateViewHolder has set them. Before that
        // only mHeaderHeight changes, and onCreateViewHolder reads it.
        if (lp != null) {
            lp.height = Math.max(1, mHeaderHeight);
            mRefreshHeader.setLayoutParams(lp);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Also records the down position here, because when a child takes ACTION_DOWN,
        // onTouchEvent never sees it. Without this the first intercepted move would measure from a
        // stale point.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) mLastY = e.getRawY();
        return super.onInterceptTouchEvent(e);
    }

    /** Pulling down at the top opens the refresh header by half the finger's travel. */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Pulls are ignored while refreshing or without an adapter; the event still reaches
        // RecyclerView unless a move is consumed below.
        if (mRefreshEnabled && !mRefreshing && getAdapter() != null) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mLastY = e.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Example: two moves 40 px apart grow the header by 20 px. dy is 0 when no
                    // start point was recorded.
                    float y = e.getRawY(), dy = mLastY < 0 ? 0 : y - mLastY;
                    mLastY = y;
                    // The header changes only while it is already open, or when the finger moves
                    // down and the list cannot scroll further up; once open, upward moves shrink
                    // it too.
                    if (mHeaderHeight > 0 || (dy > 0 && !canScrollVertically(-1))) {
                        setHeaderHeight(mHeaderHeight + (int) (dy / 2));
                        // While the header is open the move is consumed so the list does not
                        // scroll at the same time; a header dragged back to 0 lets the event
                        // through.
                        if (mHeaderHeight > 0) return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mLastY = -1;
                    // Releasing at mRefreshHeight or more (about 128 dp of finger travel, since
                    // the header grows at half speed) starts a refresh held at exactly that
                    // height; a shorter pull snaps shut.
                    if (mHeaderHeight >= mRefreshHeight) {
                        setRefreshing(true);
                    } else if (mHeaderHeight > 0) {
                        setHeaderHeight(0);
                    }
                    break;
            }
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Only forward scrolls count, so a layout pass reporting 0,0 or a scroll back up never
        // triggers load-more.
        if (!mLoadMoreEnabled || mLoadMoreFired || mOnLoadMoreListener == null || (dx <= 0 && dy <= 0)) return;
        int last = NO_POSITION;
        // Takes the highest adapter position among attached children, because in a staggered grid
        // the last child is not always the last position.
        for (int i = 0; i < getChildCount(); i++) {
            last = Math.max(last, getChildAdapterPosition(getChildAt(i)));
        }
        // Compares against the wrapper's count, so the footer must be attached. Example: 10 data
        // rows make 13 rows, and the call fires once position 12 is on screen.
        if (getAdapter() != null && last >= getAdapter().getItemCount() - 1) {
            mLoadMoreFired = true;
            mOnLoadMoreListener.onLoadMore(mLoadMoreFooter);
        }
    }

    /** Puts the two header rows before the data and the footer after it. */
    private class WrapperAdapter extends Adapter<ViewHolder> {
        private final Adapter mInner;

        @SuppressWarnings("unchecked")
        WrapperAdapter(Adapter inner) {
            mInner = inner;
            // Forwards every inner change shifted by HEADER_COUNT, so the special rows keep
            // positions 0, 1 and last.
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    // A full reset or new rows re-arm load-more, so the next request can follow
                    // once data arrives; changes and removals do not re-arm it.
                    mLoadMoreFired = false;
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + HEADER_COUNT, count);
                }

                @Override
                public void onItemRangeChanged(int start, int count, @Nullable Object payload) {
                    notifyItemRangeChanged(start + HEADER_COUNT, count, payload);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    mLoadMoreFired = false;
                    notifyItemRangeInserted(start + HEADER_COUNT, count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + HEADER_COUNT, count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    // The adapter API can only move one item, so a move of several falls back to a
                    // full refresh, which does not re-arm load-more.
                    if (count == 1) notifyItemMoved(from + HEADER_COUNT, to + HEADER_COUNT);
                    else notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Always two header rows plus one footer, so an empty inner adapter still yields three
            // rows.
            return mInner.getItemCount() + HEADER_COUNT + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return TYPE_REFRESH;
            if (position == 1) return TYPE_HEADER;
            // Checked after the header positions, so with an empty inner adapter position 2 is the
            // footer.
            if (position == getItemCount() - 1) return TYPE_FOOTER;
            return mInner.getItemViewType(position - HEADER_COUNT);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each special type always gets the same view instance; every other type is created by
            // the inner adapter.
            View row = viewType == TYPE_REFRESH ? mRefreshHeader : viewType == TYPE_HEADER ? mHeaderContainer
                    : viewType == TYPE_FOOTER ? mLoadMoreFooter : null;
            if (row == null) return mInner.onCreateViewHolder(parent, viewType);
            // A view can have only one parent, so a recreated holder first detaches the shared
            // view from wherever it was.
            if (row.getParent() instanceof ViewGroup) ((ViewGroup) row.getParent()).removeView(row);
            // The refresh header starts at its current open height, never below 1 px; the other
            // two rows size to their content.
            int height = row == mRefreshHeader ? Math.max(1, mHeaderHeight) : ViewGroup.LayoutParams.WRAP_CONTENT;
            ViewGroup.LayoutParams lp;
            // In a staggered grid the special rows span all columns instead of taking one cell.
            if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager.LayoutParams slp = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                slp.setFullSpan(true);
                lp = slp;
            } else {
                lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            }
            row.setLayoutParams(lp);
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new ViewHolder(row) {
            };
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            int type = getItemViewType(position);
            // Special rows have nothing to bind; data rows are passed to the inner adapter at
            // their data index.
            if (type != TYPE_REFRESH && type != TYPE_HEADER && type != TYPE_FOOTER) {
                mInner.onBindViewHolder(holder, position - HEADER_COUNT);
            }
        }
    }
}
