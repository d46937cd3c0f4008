// Stand-in for com.github.mikephil.charting.data.LineDataSet (MPAndroidChart): the points of a line
// and how the line is to look. Every mode is drawn as straight lines.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.Collections;
import java.util.List;

public class LineDataSet extends DataSet<Entry> {

    /**
     * Only CUBIC_BEZIER exists in this stub, while MPAndroidChart's Mode also has LINEAR, STEPPED
     * and HORIZONTAL_BEZIER.
     */
    public enum Mode {
        CUBIC_BEZIER
    }

    private int mFillColor;
    private boolean mDrawFilled;
    private float mLineWidth = 2.5f;
    private float mCircleRadius = 8f;
    private List<Integer> mCircleColors = Collections.singletonList(Color.BLACK);

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    /**
     * The mode is dropped here, unlike MPAndroidChart, which stores it and returns it from
     * getMode.
     */
    public void setMode(Mode mode) {
    }

    public void setFillColor(int color) {
        mFillColor = color;
    }

    public int getFillColor() {
        return mFillColor;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setCircleRadius(float radius) {
        mCircleRadius = radius;
    }

    public float getCircleRadius() {
        return mCircleRadius;
    }

    public void setCircleColors(List<Integer> colors) {
        mCircleColors = colors;
    }

    public int getCircleColor(int index) {
        return mCircleColors.get(index % mCircleColors.size());
    }
}
