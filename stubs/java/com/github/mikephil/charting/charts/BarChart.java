// Stand-in for com.github.mikephil.charting.charts.BarChart (MPAndroidChart): see Chart. Each entry is
// a filled bar four fifths of its slot wide, in the data set's colours in turn.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends Chart<BarData> {

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawEntries(Canvas canvas) {
        float half = 0.4f * slotWidth();
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < getData().getDataSetCount(); i++) {
            BarDataSet set = getData().getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry e = set.getEntryForIndex(j);
                float x = xPixel(e.getX()), top = yPixel(e.getY());
                mPaint.setColor(set.getColor(j));
                canvas.drawRect(x - half, top, x + half, mContent.bottom, mPaint);
                drawLabels(canvas, e.getX(), top, set.getValueFormatter().getBarLabel(e));
            }
        }
    }
}
