// Stand-in for com.github.mikephil.charting.data.DataSet (MPAndroidChart): the entries of one series,
// its colours (taken in turn, entry by entry) and value formatter. Its label is the legend's, and no
// legend is drawn.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class DataSet<T extends Entry> {

    protected final List<T> mEntries;
    protected List<Integer> mColors = Collections.singletonList(Color.BLACK);
    protected ValueFormatter mValueFormatter = new ValueFormatter() {
    };

    protected DataSet(List<T> entries, String label) {
        mEntries = entries != null ? entries : new ArrayList<>();
    }

    public int getEntryCount() {
        return mEntries.size();
    }

    public T getEntryForIndex(int index) {
        return mEntries.get(index);
    }

    public void setColor(int color) {
        mColors = Collections.singletonList(color);
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return mValueFormatter;
    }
}
