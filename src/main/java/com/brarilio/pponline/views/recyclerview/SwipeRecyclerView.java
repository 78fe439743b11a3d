/*
 * After each forward scroll, and each time scrolling settles, checkLoadMore looks at whether the
 * list can scroll further along its layout manager's axis. It calls the listener when it cannot.
 * mLoadingAt records the item count at that call, so further checks stay quiet until the count
 * changes or setAutoLoadMore resets it.
 */
package com.brarilio.pponline.views.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that asks for the next page: with auto load-more on, reaching the end of the list
 * calls the LoadMoreListener once per list size (a new call comes only after items were added).
 */
public class SwipeRecyclerView extends RecyclerView {

    public interface LoadMoreListener {
        void onLoadMore();
    }

    private LoadMoreListener mLoadMoreListener;
    private boolean mAutoLoadMore;
    /** The item count at the last load-more call; -1 when none is pending. */
    private int mLoadingAt = -1;

    public SwipeRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
        // Resetting lets the next check fire even when the item count has not changed since the
        // last call.
        mLoadingAt = -1;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Only scrolls toward the end trigger a check; scrolling back never does.
        if (dy > 0 || dx > 0) checkLoadMore();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // The check on settling also covers a fling that ends at the bottom without a later
        // onScrolled call.
        if (state == SCROLL_STATE_IDLE) checkLoadMore();
    }

    private void checkLoadMore() {
        Adapter<?> adapter = getAdapter();
        if (!mAutoLoadMore || mLoadMoreListener == null || adapter == null) return;
        int count = adapter.getItemCount();
        // For example, with 20 items at the end, the listener is called and mLoadingAt becomes 20.
        // Later checks do nothing until the count becomes 23, or something else.
        if (count == 0 || count == mLoadingAt) return;
        // Horizontal layout managers test the right or bottom edge along x; all others, including
        // a null manager, test along y.
        boolean atEnd = getLayoutManager() != null && getLayoutManager().canScrollHorizontally()
                ? !canScrollHorizontally(1) : !canScrollVertically(1);
        if (atEnd) {
            mLoadingAt = count;
            mLoadMoreListener.onLoadMore();
        }
    }
}
