/*
 * One-method callback that a NiceSpinner calls with itself, the chosen row's view, that row's
 * position and its id.
 */
package com.brarilio.pponline.views.NiceSpinner;

import android.view.View;

/**
 * Told when the user picks an entry from a NiceSpinner's list.
 */
public interface OnSpinnerItemSelectedListener {
    void onItemSelected(NiceSpinner spinner, View view, int position, long id);
}
