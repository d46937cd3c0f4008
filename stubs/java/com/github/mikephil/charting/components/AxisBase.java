// Stand-in for com.github.mikephil.charting.components.AxisBase (MPAndroidChart): an axis' range (the
// minimum and maximum set, else 0 to the largest value) and label formatter. No tick labels are
// drawn, so label steps (granularity) are taken and dropped.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase {

    protected ValueFormatter mAxisValueFormatter = new ValueFormatter() {
    };
    protected boolean mCustomAxisMax = false;
    protected float mAxisMinimum = 0f;
    protected float mAxisMaximum = 0f;

    public void setValueFormatter(ValueFormatter formatter) {
        mAxisValueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return mAxisValueFormatter;
    }

    public void setGranularity(float granularity) {
    }

    public void setGranularityEnabled(boolean enabled) {
    }

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    /** The maximum set, else the largest value on the axis. */
    public float getAxisMaximum(float largest) {
        return mCustomAxisMax ? mAxisMaximum : largest;
    }
}
