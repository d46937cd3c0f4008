/*
 * Formats line chart point and axis labels as whole numbers in Bengali digits, using one shared
 * "#" pattern.
 */
package com.fenvitix.mmc.helper;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

public class MyLineChartValueFormatter extends ValueFormatter {
    /**
     * The "#" pattern rounds to an integer, so 12.7 becomes "13" before digit conversion.
     */
    private DecimalFormat format = new DecimalFormat("#");

    @Override
    public String getPointLabel(Entry entry) {
        return Util.toBanglaDigit(format.format(entry.getY()));
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        return Util.toBanglaDigit(format.format(value));
    }
}
