// Stand-in for com.github.mikephil.charting.components.YAxis (MPAndroidChart): a y axis (left or
// right); the left one gives the value range drawn.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
