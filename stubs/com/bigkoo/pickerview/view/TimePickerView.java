// Stand-in for Android-PickerView (com.bigkoo.pickerview), not served by the registry: year/month/day (and hour/minute/second
// when set) columns kept inside the range, the day column following the month's length.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] mColumns = new NumberPicker[6];
    private final int[] mValues = new int[6];
    private boolean mLunar;

    public TimePickerView(PickerOptions options) {
        super(options);
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        for (int i = 0; i < 6; i++) mValues[i] = date.get(FIELDS[i]);
        normalize();
    }

    /** Hands the date the columns show to the listener (the app's own confirm button calls it). */
    public void returnData() {
        onSubmit(null);
    }

    /** Kept as the app's lunar switch sets it; the columns stay Gregorian (no lunar table in this stand-in). */
    public void setLunarCalendar(boolean lunar) {
        mLunar = lunar;
    }

    public boolean isLunarCalendar() {
        return mLunar;
    }

    @Override
    protected void addColumns(ViewGroup row) {
        for (int i = 0; i < 6; i++) {
            if (!mOptions.type[i]) continue;
            final boolean month = i == 1;
            final String label = mOptions.timeLabels[i];
            mColumns[i] = newColumn(row);
            mColumns[i].setFormatter(v -> (month ? v + 1 : v) + label);
            mColumns[i].setOnValueChangedListener((picker, oldVal, newVal) -> {
                readColumns();
                refresh();
            });
        }
    }

    @Override
    protected void refresh() {
        normalize();
        for (int i = 0; i < 6; i++) {
            NumberPicker p = mColumns[i];
            if (p == null) continue;
            int[] r = range(i);
            if (r[0] > p.getMaxValue()) {
                p.setMaxValue(r[1]);
                p.setMinValue(r[0]);
            } else {
                p.setMinValue(r[0]);
                p.setMaxValue(r[1]);
            }
            p.setValue(mValues[i]);
            p.setWrapSelectorWheel(false);
        }
    }

    @Override
    protected void onSubmit(View v) {
        readColumns();
        normalize();
        Calendar picked = Calendar.getInstance();
        picked.clear();
        picked.set(mValues[0], mValues[1], mValues[2], mValues[3], mValues[4], mValues[5]);
        if (mOptions.timeSelectListener != null) mOptions.timeSelectListener.onTimeSelect(picked.getTime(), v);
    }

    private void readColumns() {
        for (int i = 0; i < 6; i++) if (mColumns[i] != null) mValues[i] = mColumns[i].getValue();
    }

    /** Clamps each value, from the year down, into the range that the values before it allow. */
    private void normalize() {
        for (int i = 0; i < 6; i++) {
            int[] r = range(i);
            mValues[i] = Math.max(r[0], Math.min(r[1], mValues[i]));
        }
    }

    private int[] range(int i) {
        int min = 0, max;
        switch (i) {
            case 0:
                min = mOptions.startDate != null ? mOptions.startDate.get(Calendar.YEAR) : 1900;
                max = mOptions.endDate != null ? mOptions.endDate.get(Calendar.YEAR) : 2100;
                return new int[]{min, max};
            case 1:
                max = 11;
                break;
            case 2:
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(mValues[0], mValues[1], 1);
                min = 1;
                max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
                break;
            case 3:
                max = 23;
                break;
            default:
                max = 59;
        }
        if (samePrefix(mOptions.startDate, i)) min = Math.max(min, mOptions.startDate.get(FIELDS[i]));
        if (samePrefix(mOptions.endDate, i)) max = Math.min(max, mOptions.endDate.get(FIELDS[i]));
        return new int[]{min, max};
    }

    /** True when the values before column i are those of the bound, so the bound limits column i. */
    private boolean samePrefix(Calendar bound, int i) {
        if (bound == null) return false;
        for (int j = 0; j < i; j++) if (bound.get(FIELDS[j]) != mValues[j]) return false;
        return true;
    }
}
