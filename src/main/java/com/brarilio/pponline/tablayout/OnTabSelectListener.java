package com.brarilio.pponline.tablayout;

/**
 * Told when a tab of a CommonTabLayout is tapped: onTabSelect for another tab, onTabReselect for
 * the current one.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
