/*
 * Formats bar chart labels in Bengali digits: bar values get one decimal place and a percent sign,
 * and axis values are rounded to whole numbers.
 */
package com.fenvitix.mmc.helper;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

public class MyBarChartValueFormatter extends ValueFormatter {
    /**
     * A value of 7 becomes "7.0", then Bengali digits followed by "%".
     */
    private DecimalFormat format = new DecimalFormat("#0.0");

    @Override
    public String getBarLabel(BarEntry barEntry) {
        return Util.toBanglaDigit(format.format(barEntry.getY())) + "%";
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        return Util.toBanglaDigit(new DecimalFormat("#").format(value));
    }
}
