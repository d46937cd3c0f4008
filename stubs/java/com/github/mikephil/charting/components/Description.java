// Stand-in for com.github.mikephil.charting.components.Description (MPAndroidChart): the description
// text of a chart; the app only takes it away, and none is drawn.
package com.github.mikephil.charting.components;

public class Description {
}
