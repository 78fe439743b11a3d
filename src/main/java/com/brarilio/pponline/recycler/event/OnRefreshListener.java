/*
 * Callback fired once each time the list moves into the refreshing state.
 */
package com.brarilio.pponline.recycler.event;

/**
 * Called when an IRecyclerView starts refreshing (pulled down, or setRefreshing(true)).
 */
public interface OnRefreshListener {
    void onRefresh();
}
