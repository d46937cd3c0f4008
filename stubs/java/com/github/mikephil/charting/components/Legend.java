// Stand-in for com.github.mikephil.charting.components.Legend (MPAndroidChart): the legend of a chart;
// the app switches it off, and none is drawn.
package com.github.mikephil.charting.components;

public class Legend {

    public void setEnabled(boolean enabled) {
    }
}
