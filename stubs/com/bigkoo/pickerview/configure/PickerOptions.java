// Stand-in for Android-PickerView (com.bigkoo.pickerview), not served by the registry: the settings a builder collects for its picker.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public final Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnOptionsSelectChangeListener optionsSelectChangeListener;
    public OnTimeSelectListener timeSelectListener;
    public CustomListener customListener;
    public int layoutRes;

    public String textSubmit = "确定", textCancel = "取消", textTitle = "";
    public int colorSubmit = Color.BLACK, colorCancel = Color.BLACK, dividerColor = Color.LTGRAY;
    public int textSizeSubCal = 17, textSizeContent = 18;
    /** Options picker: a label after each item of the three columns, and whether each column wraps round. */
    public String[] optionLabels = {"", "", ""};
    public boolean[] cyclic = {false, false, false};

    /** Time picker: the start date, the range, which of year, month, day, hour, minute, second show, their labels. */
    public Calendar date, startDate, endDate;
    public boolean[] type = {true, true, true, false, false, false};
    public String[] timeLabels = {"", "", "", "", "", ""};
    public int[] textXOffset = new int[6];
    public float lineSpacingMultiplier = 1.6f;
    public boolean isCenterLabel = true;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
