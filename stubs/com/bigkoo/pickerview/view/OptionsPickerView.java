// Stand-in for Android-PickerView (com.bigkoo.pickerview), not served by the registry: one to three option columns, either
// independent (setNPicker) or with the second depending on the first (setPicker with two levels).
package com.bigkoo.pickerview.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private List<T> mItems1, mItems2, mItems3;
    private List<List<T>> mLinked2;
    private final NumberPicker[] mColumns = new NumberPicker[3];
    private int[] mSelected;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> items) {
        setNPicker(items, null, null);
    }

    public void setPicker(List<T> items1, List<List<T>> items2) {
        mItems1 = items1;
        mLinked2 = items2;
        mItems2 = mItems3 = null;
        refresh();
    }

    public void setNPicker(List<T> items1, List<T> items2, List<T> items3) {
        mItems1 = items1;
        mLinked2 = null;
        mItems2 = items2;
        mItems3 = items3;
        refresh();
    }

    /** Selects the given items, as turning the wheels to them would (kept until the columns exist). */
    public void setSelectOptions(int option1, int option2, int option3) {
        mSelected = new int[]{option1, option2, option3};
        refresh();
    }

    @Override
    protected void addColumns(ViewGroup row) {
        for (int i = 0; i < 3; i++) {
            final int column = i;
            mColumns[i] = newColumn(row);
            mColumns[i].setOnValueChangedListener((picker, oldVal, newVal) -> {
                if (column == 0 && mLinked2 != null) fill(1, level2());
                if (mOptions.optionsSelectChangeListener != null)
                    mOptions.optionsSelectChangeListener.onOptionsSelectChanged(value(0), value(1), value(2));
            });
        }
    }

    @Override
    protected void refresh() {
        if (mColumns[0] == null) return;
        fill(0, mItems1);
        fill(1, mLinked2 != null ? level2() : mItems2);
        fill(2, mItems3);
        mSelected = null;
    }

    @Override
    protected void onSubmit(View v) {
        // Refreshing first keeps the second column in step with the first even if it was set without turning.
        refresh();
        if (mItems1 == null || mItems1.isEmpty() || mOptions.optionsSelectListener == null) return;
        mOptions.optionsSelectListener.onOptionsSelect(value(0), value(1), value(2), v);
    }

    private List<T> level2() {
        int o1 = value(0);
        return o1 < mLinked2.size() ? mLinked2.get(o1) : null;
    }

    private int value(int i) {
        return mColumns[i].getVisibility() == View.VISIBLE ? mColumns[i].getValue() : 0;
    }

    private void fill(int i, List<T> items) {
        NumberPicker p = mColumns[i];
        if (items == null || items.isEmpty()) {
            p.setVisibility(View.GONE);
            return;
        }
        String[] shown = new String[items.size()];
        // Items are shown through toString(). The library instead shows getPickerViewText() for
        // items that implement its IPickerViewData.
        for (int k = 0; k < shown.length; k++) shown[k] = items.get(k) + mOptions.optionLabels[i];
        int selected = Math.max(0, Math.min(mSelected != null ? mSelected[i] : p.getValue(), shown.length - 1));
        p.setDisplayedValues(null);
        p.setMinValue(0);
        p.setMaxValue(shown.length - 1);
        p.setDisplayedValues(shown);
        p.setValue(selected);
        p.setWrapSelectorWheel(mOptions.cyclic[i]);
        p.setVisibility(View.VISIBLE);
    }
}
