/*
 * Receives taps and long presses on a row, along with the row's data item and its index.
 */
package com.brarilio.pponline.recycler.event;

import android.view.View;
import android.view.ViewGroup;

/**
 * Row clicks of a MultiItemRecycleViewAdapter: the list, the row's view, its item and its index.
 */
public interface OnItemClickListener<T> {
    void onItemClick(ViewGroup parent, View view, T t, int position);

    boolean onItemLongClick(ViewGroup parent, View view, T t, int position);
}
