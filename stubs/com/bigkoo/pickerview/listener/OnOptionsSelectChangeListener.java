// Stand-in for Android-PickerView (com.bigkoo.pickerview), not served by the registry: called whenever a column of an options picker turns.
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
