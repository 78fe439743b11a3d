/*
 * Callback the list uses to ask its owner for more rows at the end of the list.
 */
package com.brarilio.pponline.recycler.event;

import android.view.View;

/**
 * Called when the last row of an IRecyclerView comes into view while scrolling; gets the
 * load-more footer.
 */
public interface OnLoadMoreListener {
    void onLoadMore(View loadMoreView);
}
