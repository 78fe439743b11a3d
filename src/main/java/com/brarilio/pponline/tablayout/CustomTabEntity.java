/*
 * Supplies a tab's title text and its two drawable resource ids.
 */
package com.brarilio.pponline.tablayout;

/**
 * One tab of a CommonTabLayout: its title and the icons for the selected and unselected states.
 */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
