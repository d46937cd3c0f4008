// Stand-in for com.github.mikephil.charting.formatter.IndexAxisValueFormatter (MPAndroidChart): the
// label of axis value v is the v-th given text (rounded to the nearest index), or "" outside them.
package com.github.mikephil.charting.formatter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class IndexAxisValueFormatter extends ValueFormatter {

    private final List<String> mValues;

    public IndexAxisValueFormatter(Collection<String> values) {
        mValues = values != null ? new ArrayList<>(values) : new ArrayList<>();
    }

    @Override
    public String getFormattedValue(float value) {
        int index = Math.round(value);
        return index >= 0 && index < mValues.size() ? mValues.get(index) : "";
    }
}
