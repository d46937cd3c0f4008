// Stand-in for com.github.mikephil.charting.charts.LineChart (MPAndroidChart): see Chart. Each line
// is its entries' dots joined by straight lines, filled below when the data set asks for it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends Chart<LineData> {

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawEntries(Canvas canvas) {
        for (int i = 0; i < getData().getDataSetCount(); i++) {
            LineDataSet set = getData().getDataSetByIndex(i);
            if (set.getEntryCount() == 0) continue;
            Path line = new Path();
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                if (j == 0) line.moveTo(xPixel(e.getX()), yPixel(e.getY()));
                else line.lineTo(xPixel(e.getX()), yPixel(e.getY()));
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(xPixel(set.getEntryForIndex(set.getEntryCount() - 1).getX()), mContent.bottom);
                fill.lineTo(xPixel(set.getEntryForIndex(0).getX()), mContent.bottom);
                fill.close();
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getFillColor());
                canvas.drawPath(fill, mPaint);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            // Only the first colour strokes the whole line, unlike MPAndroidChart, which colours
            // each segment by its entry when a set has several colours.
            mPaint.setColor(set.getColor(0));
            canvas.drawPath(line, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float radius = dp(set.getCircleRadius());
                mPaint.setColor(set.getCircleColor(j));
                canvas.drawCircle(xPixel(e.getX()), yPixel(e.getY()), radius, mPaint);
                drawLabels(canvas, e.getX(), yPixel(e.getY()) - radius, set.getValueFormatter().getPointLabel(e));
            }
        }
    }
}
