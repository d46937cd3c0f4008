// Stand-in for com.github.mikephil.charting.data.LineDataSet (MPAndroidChart): the points of a line
// and how the line is to look.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {

    public enum Mode {
        LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER
    }

    private Mode mMode = Mode.LINEAR;
    private int mFillColor;
    private boolean mDrawFilled;
    private float mLineWidth = 2.5f;
    private float mCircleRadius = 8f;
    private List<Integer> mCircleColors;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setFillColor(int color) {
        mFillColor = color;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public void setCircleRadius(float radius) {
        mCircleRadius = radius;
    }

    public void setCircleColors(List<Integer> colors) {
        mCircleColors = colors;
    }
}
