/*
 * A CompoundButton styled by default with the platform radio-button attribute and announced to
 * accessibility services as a RadioButton. Because toggle is CompoundButton's, a tap flips the
 * checked state both ways. Unlike a stock RadioButton, a checked one can therefore be unchecked by
 * tapping it again.
 */
package com.brarilio.pponline.module.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.RadioButton;

public class LRadioButton extends CompoundButton {
    public LRadioButton(Context context) {
        this(context, null);
    }

    public LRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.radioButtonStyle);
    }

    public LRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public LRadioButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return RadioButton.class.getName();
    }

    @Override
    public void toggle() {
        super.toggle();
    }
}
