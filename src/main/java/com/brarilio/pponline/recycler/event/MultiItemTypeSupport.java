/*
 * Lets one adapter show items of several kinds by mapping each item to a type and each type to a
 * layout.
 */
package com.brarilio.pponline.recycler.event;

/**
 * Tells a MultiItemRecycleViewAdapter the view type of each item and the layout of each type.
 */
public interface MultiItemTypeSupport<T> {
    int getLayoutId(int itemType);

    int getItemViewType(int position, T t);
}
