// Stand-in for com.github.mikephil.charting.components.Description (MPAndroidChart): the description
// text of a chart.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
